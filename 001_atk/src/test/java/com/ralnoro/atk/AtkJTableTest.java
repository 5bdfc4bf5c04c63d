/*
 * Builds an AtkTableModel of people, wraps it in an AtkJTableModel for a JTable, and checks that
 * columns, labels and cells show through and that later changes reach the table and its header. It
 * then renders a header cell and a list cell with renderers whose property changes go to one
 * AtkJCellDecoder, and checks the text and border each produces.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkJTableModel;
import com.ralnoro.atk.model.AtkTableModel;
import com.ralnoro.atk.visual.AtkJCellDecoder;
import com.ralnoro.atk.visual.AtkJHeaderCellRenderer;
import com.ralnoro.atk.visual.AtkJListCellRenderer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJTableTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg");
	}

	@Test
	public void aJTableShowsAnAtkTableWithDecoratedHeadersAndLists() throws Exception
	{
		AtkTableModel people = new AtkTableModel();
		// Each column gets a type, a name, a label and a position; cells are then set by row and
		// column name, while the JTable shows the label.
		people.setColumn(String.class, "NAME", "Name", true, 0);
		people.setColumn(Integer.class, "AGE", "Age", true, 1);
		people.insertRow(0);
		people.setCell("Bob", 0, "NAME");
		people.setCell(41, 0, "AGE");
		JTable table = new JTable(new AtkJTableModel(people));
		assertEquals(2, table.getColumnCount());
		assertEquals("Age", table.getColumnName(1));
		assertEquals(41, table.getValueAt(0, 1));

		// Changes made to the AtkTable reach the JTable.
		final List<TableModelEvent> heard = new ArrayList<TableModelEvent>();
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) { heard.add(e); }
		});
		// A single cell change must reach the JTable's listener as exactly one table event.
		people.setCell("Ann", 1, "NAME");
		assertEquals(1, heard.size());
		people.setColumnLabel("Years", 1);
		// The header value must follow the new label, so a label change on the AtkTable has to
		// update the JTable's column model too.
		assertEquals("Years", table.getColumnModel().getColumn(1).getHeaderValue());

		AtkJCellDecoder decoder = new AtkJCellDecoder();
		AtkJHeaderCellRenderer header = new AtkJHeaderCellRenderer();
		header.addPropertyChangeListener(decoder);
		// Row -1 is what a JTable passes when it renders header cells, and the header renderer is
		// expected to give them a raised bevel border.
		JLabel label = (JLabel) header.getTableCellRendererComponent(table, "Age", false, false, -1, 1);
		assertEquals("Age", label.getText());
		assertEquals(BevelBorder.RAISED, ((BevelBorder) label.getBorder()).getBevelType());

		AtkJListCellRenderer cells = new AtkJListCellRenderer();
		cells.addPropertyChangeListener(decoder);
		JList list = new JList(new Object[] {new AtkDataObject("docs", "folder")});
		label = (JLabel) cells.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, true, false);
		// The list cell shows the data object's first constructor argument, docs, not its type.
		assertEquals("docs", label.getText());
	}
}
