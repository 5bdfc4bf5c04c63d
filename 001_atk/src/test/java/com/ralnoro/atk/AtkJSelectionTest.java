/*
 * Tests how selections are tracked and acted on. A tree's selection is recorded by trackCmd and
 * handed back on Enter or by menu items; table Enter and selection adapters report and set rows
 * and cells; tool groups are disabled, hidden and shown. Tree selections go through the shared
 * event queue to select|track. Actions go to current|keep, which appends to the kept list that
 * each test clears before it acts. All tests share one driver and the selection configuration, and
 * trees added by one test stay in the driver's content pane for the others.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import com.ralnoro.atk.command.AtkTrackCommand;
import com.ralnoro.atk.event.AtkJTableActionAdapter;
import com.ralnoro.atk.event.AtkJTableSelectionAdapter;
import com.ralnoro.atk.event.AtkJTreeActionAdapter;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkJTreeModel;
import com.ralnoro.atk.model.AtkTreeNode;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJSelectionTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	private static AtkFactory factory;

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg,selection.cfg");
		factory = AtkFactory.getInstance();
	}

	/**
	 * Runs the component's own Enter key binding on the event thread and waits for it to finish,
	 * so the adapters hear the action as they would from a key press, with no real keyboard input.
	 */
	private static void enter(final JComponent c) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
				 .actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, null));
			}
		});
	}

	/** Shows a tree of a root and the leaf in the container, tracks its selection and selects the leaf. */
	private static JTree trackedTree(AtkData leafData, Container container) throws Exception
	{
		AtkTreeNode root = new AtkTreeNode(new AtkDataObject("root", "data"));
		AtkTreeNode leaf = new AtkTreeNode(leafData);
		root.add(leaf);
		JTree tree = new JTree(new AtkJTreeModel(root));
		container.add(tree);
		tree.addTreeSelectionListener((TreeSelectionListener) factory.getObject("AtkEventQueue"));
		// The tree's itemSelected events are mapped to select|track, which the tests expect to
		// leave the selected data in trackCmd.
		AtkEventDirector.getInstance().addMapping(tree, "itemSelected", "select|track");
		// The path holds both nodes because the leaf is selected under the root; flush lets the
		// selection reach the track command before the tree is returned.
		tree.setSelectionPath(new TreePath(new Object[] {root, leaf}));
		AtkJDriverFixture.flush();
		return tree;
	}

	@Test
	public void aTreeSelectionIsTrackedAndEnterGetsItBack() throws Exception
	{
		AtkData leafData = new AtkDataObject("leaf", "data");
		JTree tree = trackedTree(leafData, AtkJDriverFixture.driver().getContentPane());
		assertSame(leafData, ((AtkTrackCommand) factory.getObject("trackCmd")).getCurrentSelection());

		AtkJTreeActionAdapter enter = new AtkJTreeActionAdapter(tree);
		enter.addActionListener((ActionListener) factory.getObject("AtkEventQueue"));
		// Here the adapter, not the tree, is the event source that is mapped.
		AtkEventDirector.getInstance().addMapping(enter, "actionPerformed", "current|keep");
		((List<?>) factory.getObject("kept")).clear();
		// Enter on the tree with the leaf selected should make current|keep add the tracked leaf
		// data to kept exactly once.
		enter(tree);
		assertEquals(Arrays.asList(leafData), factory.getObject("kept"));
	}

	@Test
	public void menuItemsActOnTheSelectionOfTheWindowTheirMenuBelongsTo() throws Exception
	{
		AtkData mainData = new AtkDataObject("main", "data");
		AtkData otherData = new AtkDataObject("other", "data");
		trackedTree(mainData, AtkJDriverFixture.driver().getContentPane());
		// The second tree sits in a new frame, not the driver's window, so the two trees track
		// separate selections.
		JTree otherTree = trackedTree(otherData, new JFrame().getContentPane());
		JPopupMenu popup = new JPopupMenu();
		JMenuItem popupEntry = popup.add("Open");
		// Making the other tree the popup's invoker ties the popup entry to that tree's window
		// rather than the main one.
		popup.setInvoker(otherTree);
		popupEntry.addActionListener((ActionListener) factory.getObject("AtkEventQueue"));
		AtkEventDirector.getInstance().addMapping(popupEntry, "actionPerformed", "current|keep");

		((List<?>) factory.getObject("kept")).clear();
		((JMenuItem) factory.getObject("openSelectedItem")).doClick(0);
		popupEntry.doClick(0);
		AtkJDriverFixture.flush();
		// The order shows that the menu bar item acted on the main window's selection and the
		// popup entry acted on the other frame's.
		assertEquals(Arrays.asList(mainData, otherData), factory.getObject("kept"));
	}

	@Test
	public void enterOnATableReportsTheAdapterAndOnlyASelectedRow() throws Exception
	{
		JTable table = new JTable(3, 2);
		AtkJTableActionAdapter enter = new AtkJTableActionAdapter(table);
		final List<ActionEvent> heard = new ArrayList<ActionEvent>();
		enter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { heard.add(e); }
		});
		enter(table);
		// With no row selected, Enter reports nothing.
		assertTrue(heard.isEmpty());
		table.setRowSelectionInterval(1, 1);
		enter(table);
		assertSame(enter, heard.get(0).getSource());
		// The action command gives the selected cell as row,column text; for row 1 and column 0 it
		// reads 1,0.
		assertEquals("1,0", heard.get(0).getActionCommand());

		AtkJTableSelectionAdapter selection = new AtkJTableSelectionAdapter(table);
		// The point carries the row in x and the column in y, so (1, 0) clears row 1 and (2, 0)
		// selects row 2.
		selection.setSelected(new Point(1, 0), false);
		assertFalse(table.isRowSelected(1));
		selection.setSelected(new Point(2, 0), true);
		assertTrue(table.isRowSelected(2));

		// With cell selection, a change of the selected column alone is reported too.
		table.setCellSelectionEnabled(true);
		table.changeSelection(2, 0, false, false);
		final List<ItemEvent> items = new ArrayList<ItemEvent>();
		selection.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) { items.add(e); }
		});
		table.setColumnSelectionInterval(1, 1);
		assertEquals(ItemEvent.SELECTED, items.get(items.size() - 1).getStateChange());
		// The item is an array whose first element is the selected cell, as a Point of row 2 and
		// column 1.
		assertEquals(new Point(2, 1), ((Object[]) items.get(items.size() - 1).getItem())[0]);
	}

	@Test
	public void toolGroupsAreDisabledHiddenAndShown() throws Exception
	{
		AtkJDriver driver = AtkJDriverFixture.driver();
		JButton tool = (JButton) factory.getObject("toolButton");
		JToolBar bar = (JToolBar) factory.getObject("toolBar");
		// The group is named by the button's factory name; hiding takes the button out of the
		// toolbar's components rather than only making it invisible.
		driver.disableToolGroup("toolButton");
		assertFalse(tool.isEnabled());
		driver.enableToolGroup("toolButton");
		assertTrue(tool.isEnabled());
		driver.hideToolGroup("toolButton");
		assertFalse(Arrays.asList(bar.getComponents()).contains(tool));
		driver.showToolGroup("toolButton");
		assertTrue(Arrays.asList(bar.getComponents()).contains(tool));
	}
}
