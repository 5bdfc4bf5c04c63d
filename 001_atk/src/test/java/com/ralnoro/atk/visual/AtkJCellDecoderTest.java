/*
 * Checks that a table cell renderer passes the cell's row and column through its item to the
 * decoder listening to it, and that a numeric value is shown as text aligned right.
 */
package com.ralnoro.atk.visual;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.Test;

public class AtkJCellDecoderTest
{
	@Test
	public void aTableCellRenderReachesTheDecoderWithItsRowAndColumn()
	{
		final int[] cell = {-1, -1};
		// The subclass records the item's row and column before returning the normal text, so the
		// test can see what reached getText.
		AtkJCellDecoder decoder = new AtkJCellDecoder() {
			protected String getText(AtkJRendererItem item) {
				AtkJTableCellRenderer.Item i = (AtkJTableCellRenderer.Item) item;
				cell[0] = i.getRow();
				cell[1] = i.getColumn();
				return super.getText(item);
			}
		};
		AtkJTableCellRenderer renderer = new AtkJTableCellRenderer();
		renderer.addPropertyChangeListener(decoder);
		JTable table = new JTable(new Object[][] {{"a", 1}, {"b", 2}}, new Object[] {"N", "V"});
		JLabel label = (JLabel) renderer.getTableCellRendererComponent(table, 2, false, false, 1, 1);
		assertEquals(1, cell[0]);
		assertEquals(1, cell[1]);
		assertEquals("2", label.getText());
		assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
	}
}
