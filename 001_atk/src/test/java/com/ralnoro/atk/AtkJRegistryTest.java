/*
 * Exercises the registry. A combo item holding an AtkNameValuePair runs the message it names, a
 * data type's registry template runs its message, callbacks and popup, and popups open for the
 * tree node or table row under a right click. Events are wrapped in AtkEvent and stored under
 * AtkDataKey.EVENT before a message runs. The tests read the effects from the opened property, a
 * callback list and the visibility of folderPopup. The fixture, factory and director are shared by
 * all tests, so each test resets opened or hides the popup before checking it.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.command.AtkRegistryCallbackCmd;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkJTreeModel;
import com.ralnoro.atk.model.AtkTreeNode;
import com.ralnoro.atk.util.AtkNameValuePair;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJRegistryTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	private static AtkFactory factory;
	private static AtkCommandDirector commands;

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg,registry.cfg");
		factory = AtkFactory.getInstance();
		commands = AtkCommandDirector.getInstance();
	}

	/**
	 * Wraps an event under the given id in fresh data, since the callback and popup messages here
	 * get their event through AtkDataKey.EVENT.
	 */
	private static AtkData event(EventObject e, String id)
	{
		AtkData data = new AtkDataObject();
		data.setValue(AtkDataKey.EVENT, new AtkEvent(e, id));
		return data;
	}

	@Test
	public void aSelectedComboItemRunsTheMessageItNames() throws Exception
	{
		JComboBox combo = new JComboBox(new Object[] {
				new AtkNameValuePair("Nothing", "none"), new AtkNameValuePair("Open", "opened")});
		// The combo reports through the shared event queue, and the mapping ties its itemSelected
		// events to the item message.
		combo.addItemListener((ItemListener) factory.getObject("AtkEventQueue"));
		AtkEventDirector.getInstance().addMapping(combo, "itemSelected", "item");
		// Index 1 is the pair whose value is opened, which the test expects to end up as a true
		// property of that name.
		combo.setSelectedIndex(1);
		AtkJDriverFixture.flush();
		assertEquals(Boolean.TRUE, AtkPropertiesTable.getInstance().getProperty("opened"));
	}

	@Test
	public void theRegistryTemplateOfADataTypeRunsItsMessageCallbacksAndPopup() throws Exception
	{
		AtkData folder = new AtkDataObject("docs", "folder");
		// opened is cleared first because the combo test may already have set it to true.
		AtkPropertiesTable.getInstance().setProperty("opened", false);
		AtkCommand run = (AtkCommand) commands.runNow("run", folder);
		assertEquals(AtkCommand.SUCCESSFUL, run.getStatus());
		assertEquals(Boolean.TRUE, AtkPropertiesTable.getInstance().getProperty("opened"));

		List<Object> labels = new ArrayList<Object>();
		((AtkRegistryCallbackCmd) factory.getObject("callbackCmd")).addCallback("itemSelected", labels, "add", "Label");
		commands.runNow("callback", event(new EventObject(folder), "itemSelected"));
		assertEquals(Arrays.asList("A folder"), labels);

		final JTree tree = new JTree(new AtkJTreeModel(new AtkTreeNode(folder)));
		AtkJDriverFixture.driver().getContentPane().add(tree);
		AtkJDriverFixture.driver().validate();
		// The press lands two pixels inside the first row, which is the folder node; the true
		// argument marks it as a popup trigger, made with the right button.
		Rectangle row = tree.getRowBounds(0);
		MouseEvent click = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0,
				row.x + 2, row.y + 2, 1, true, MouseEvent.BUTTON3);
		commands.runNow("popup", event(click, "popupRequested"));
		assertTrue(((JPopupMenu) factory.getObject("folderPopup")).isVisible());
	}

	@Test
	public void aSortedTablesPopupIsTheClickedRowsAndADataTypeOutlivesItsEventSource() throws Exception
	{
		AtkData folder = new AtkDataObject("docs", "folder");
		JPopupMenu popup = (JPopupMenu) factory.getObject("folderPopup");
		popup.setVisible(false);
		final JTable table = new JTable(new DefaultTableModel(new Object[][] {{"z", folder}, {"a", "plain"}},
				new Object[] {"Name", "Item"}));
		table.setAutoCreateRowSorter(true);
		// Sorting on the Name column puts a before z, so the folder row, first in the model, is
		// shown second.
		table.getRowSorter().toggleSortOrder(0);
		AtkJDriverFixture.driver().getContentPane().add(table);
		AtkJDriverFixture.driver().validate();
		// The folder's row is shown second.
		Rectangle cell = table.getCellRect(1, 1, true);
		// Cell (1, 1) is view row 1 in the Item column; the popup can only appear if that view row
		// is taken back to model row 0, where the folder sits.
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0,
				cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3);
		commands.runNow("popup", event(click, "popupRequested"));
		assertTrue(popup.isVisible());

		// The data's type stands when the event's source has no registry type of its own.
		AtkData opened = new AtkDataObject("docs", "folder");
		opened.setValue(AtkDataKey.EVENT, new AtkEvent(
				new ActionEvent(new JButton("Open"), ActionEvent.ACTION_PERFORMED, "open"), "actionPerformed"));
		// opened is reset so that the true value read below can come only from this run.
		AtkPropertiesTable.getInstance().setProperty("opened", false);
		assertEquals(AtkCommand.SUCCESSFUL, ((AtkCommand) commands.runNow("run", opened)).getStatus());
		assertEquals(Boolean.TRUE, AtkPropertiesTable.getInstance().getProperty("opened"));
	}
}
