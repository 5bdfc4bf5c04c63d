/*
 * Checks that AtkJTreeModel passes changes to its AtkTreeNodes on to a JTree and its listeners:
 * inserted children, removals, insertion at an index, equal siblings, moves, a renamed root, a
 * null root and a replaced root. It also renders a tree cell through the decoder and paints a
 * two-sided AtkJCellBorder into an image. The node helper builds nodes from plain names, and the
 * rows helper reads the visible rows back so the expected order can be compared as a list.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkJTreeModel;
import com.ralnoro.atk.model.AtkTreeNode;
import com.ralnoro.atk.visual.AtkJCellBorder;
import com.ralnoro.atk.visual.AtkJCellDecoder;
import com.ralnoro.atk.visual.AtkJTreeCellRenderer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJTreeTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg");
	}

	@Test
	public void aTreeModelFollowsItsNodesAndItsCellsAreDecorated() throws Exception
	{
		AtkTreeNode root = new AtkTreeNode(new AtkDataObject("root", "folder"));
		AtkJTreeModel model = new AtkJTreeModel(root);
		final List<TreeModelEvent> inserted = new ArrayList<TreeModelEvent>();
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) { }
			public void treeNodesInserted(TreeModelEvent e) { inserted.add(e); }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { }
		});
		AtkTreeNode child = new AtkTreeNode(new AtkDataObject("child", "folder"));
		// The child is added to the node directly, not through the model, yet treeNodesInserted
		// must still fire with the root as path and the child as the only child.
		root.add(child);
		assertEquals(1, model.getChildCount(root));
		assertSame(child, model.getChild(root, 0));
		assertArrayEquals(new Object[] {root}, inserted.get(0).getPath());
		assertArrayEquals(new Object[] {child}, inserted.get(0).getChildren());

		JTree tree = new JTree(model);
		AtkJTreeCellRenderer renderer = new AtkJTreeCellRenderer();
		renderer.addPropertyChangeListener(new AtkJCellDecoder());
		// The arguments are the child node, not selected, not expanded, a leaf, row 1 and no
		// focus; the label must show the name from the child's data.
		JLabel label = (JLabel) renderer.getTreeCellRendererComponent(tree, child, false, false, true, 1, false);
		assertEquals("child", label.getText());

		AtkJCellBorder border = new AtkJCellBorder();
		// Only the top and left sides are set, so (5, 0) and (0, 5) turn red while (5, 9) on the
		// bottom edge keeps the black that a new RGB image starts with.
		border.addCellSide(AtkJCellBorder.TOP);
		border.addCellSide(AtkJCellBorder.LEFT);
		border.setLineColor(Color.RED);
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		border.paintBorder(label, image.getGraphics(), 0, 0, 10, 10);
		assertEquals(Color.RED.getRGB(), image.getRGB(5, 0));
		assertEquals(Color.RED.getRGB(), image.getRGB(0, 5));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(5, 9));
	}

	/**
	 * Builds a node named by a string and hangs it under parent when one is given; with a null
	 * parent the node stays loose for a later insert or as a root.
	 */
	private static AtkTreeNode node(String name, AtkTreeNode parent)
	{
		AtkTreeNode node = new AtkTreeNode(name);
		if (parent != null)
			parent.add(node);
		return node;
	}

	private static List<Object> rows(JTree tree)
	{
		List<Object> rows = new ArrayList<Object>();
		// getRowCount covers only visible rows, and the tests expect a new tree to show its root
		// with the children expanded.
		for (int i = 0; i < tree.getRowCount(); i++)
			rows.add(tree.getPathForRow(i).getLastPathComponent());
		return rows;
	}

	@Test
	public void aNodeRemovedFromItsParentLeavesTheTreeShownAndTheOtherRowsStay() throws Exception
	{
		AtkTreeNode root = node("Mailbox", null);
		AtkTreeNode inbox = node("Inbox", root), drafts = node("Drafts", root), sent = node("Sent", root);
		JTree tree = new JTree(new AtkJTreeModel(root));
		// Removing the middle child must drop only its row, leaving inbox and sent in order.
		root.remove(drafts);
		assertEquals(Arrays.asList(root, inbox, sent), rows(tree));
		// insert returns the node it placed, here at index 1 between inbox and sent.
		AtkTreeNode trash = root.insert(node("Trash", null), 1);
		assertEquals(Arrays.asList(root, inbox, trash, sent), rows(tree));
	}

	@Test
	public void equalSiblingsStayApartAndARootChangeOrANullRootReachesTheTree() throws Exception
	{
		AtkTreeNode root = node("Mailbox", null);
		AtkTreeNode first = node("Notes", root), second = node("Notes", root);
		AtkJTreeModel model = new AtkJTreeModel(root);
		JTree tree = new JTree(model);
		// The two siblings are equal by name, yet removing the second must leave the very first
		// object at row 1, so removal has to go by identity.
		root.remove(second);
		assertSame(first, rows(tree).get(1));

		// Adding a child to its own parent again moves it, rather than listing it twice.
		AtkTreeNode sent = node("Sent", root);
		root.add(first);
		// After first is moved behind sent, the root still has two children and first is the last
		// of them.
		assertEquals(2, root.getChildren().length);
		assertSame(first, root.getChildren()[1]);

		// The branch from an inner node down holds that node once.
		AtkTreeNode year = node("2026", sent);
		assertArrayEquals(new Object[] {sent, year}, root.getBranch(sent, year));

		// setData on the root changes what its row prints without replacing the node.
		root.setData("Post");
		assertEquals("Post", rows(tree).get(0).toString());
		// A null root must empty the tree, leaving no rows.
		model.setRoot(null);
		assertEquals(0, tree.getRowCount());
	}

	@Test
	public void aNewRootReplacesTheTreeEvenWithTheSameName() throws Exception
	{
		AtkJTreeModel model = new AtkJTreeModel(node("Mailbox", null));
		JTree tree = new JTree(model);
		AtkTreeNode root = node("Mailbox", null);
		AtkTreeNode inbox = node("Inbox", root);
		// The new root has the same name as the old one, yet the tree must switch to it and its
		// inbox child.
		model.setRoot(root);
		assertEquals(Arrays.asList(root, inbox), rows(tree));

		final List<TreeModelEvent> changed = new ArrayList<TreeModelEvent>();
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) { }
			public void treeNodesInserted(TreeModelEvent e) { }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { changed.add(e); }
		});
		// Setting the same root object again must fire no structure change.
		model.setRoot(root);
		assertTrue(changed.isEmpty());
	}
}
