package com.ralnoro.atk.util;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class AtkJFCOp {

  /**
   * Both sentinels are public and not final, so assigning to either changes how every caller's -1
   * is compared.
   */
  public static int ALL_COLUMNS = -1;
  public static int ALL_ROWS = -1;

  /**
   * Returns the AtkData attached to the specific cell.
   *
   * @param table The JFC JTable containing the Atk information.
   * @param cell The specific cell to extract AtkData information.
   * @return AtkData The Atk data row associated with the cell.
   */
  public static final AtkData getAtkData(JTable table, Point cell) {
    TableModel model = table.getModel();
    Object cellData = null;
    int colCount = model.getColumnCount();

    for (int i = 0; i < colCount; i++) {
      // Scans the row given by cell.x across all columns and returns the first AtkData value
      // found; cell.y is not used.
      cellData = model.getValueAt(cell.x, i);
      if (cellData instanceof AtkData) {
        return (AtkData) cellData;
      }
    }

    return null;
  }

  /** 
   * Returns the AtkData attached to the specific node.
   *
   * @param tree The JFC JTree containing the Atk information.
   * @param node The specific node to extract AtkData information.
   * @return AtkData The Atk data row associated with the node.
   */
  public static final AtkData getAtkData(JTree tree, Object node) {
    if (node instanceof AtkTreeNode) {
      Object data = ((AtkTreeNode) node).getData();
      if (data instanceof AtkData) {
        return (AtkData) data;
      }
    }

    return null;
  }

  /**
   * Translates a tree path (actually, just the location at each node of the
   * path) into a string that represents this path. This allows a tree path
   * (also know as a branch) to be easily represented as a string.
   *
   * @param path The TreePath to be translated.
   * @param model The TreeModel containing this branch (from the root down).
   * @return A String object that represents this TreePath's.
   */
  public static final String treePathToString(TreePath path, TreeModel model) {
    StringBuffer buf = new StringBuffer();
    Object parent = null;
    Object node = null;
    boolean showComma = false;
    int pathCount = path.getPathCount();
    // The root contributes no index, so for the path root, A, B, where A is child 2 of the root
    // and B is child 0 of A, the result is "2, 0".
    for (int counter = 0; counter < pathCount; counter++) {
      node = path.getPathComponent(counter);
      if (showComma) {
        buf.append(", ");
      }
      // A child index is appended only once a parent exists, which skips the root.
      if (parent != null) {
        buf.append(model.getIndexOfChild(parent, node));
        showComma = true;
      }
      parent = node;
    }
    return buf.toString();
  }

  /**
   * Translates a string to a TreeNode from the tree {@link #treePathToString}.
   *
   * @param path The string version of the TreePath to be translated.
   * @param model The TreeModel containing this branch (from the root down).
   * @return An Object that represents this TreePath's terminal node.
   */
  public static final Object treePathStringToNode(String path, TreeModel model) {
    Object node = model.getRoot();
    // Inverse of treePathToString: each comma-separated index selects a child, starting at the
    // root. A part that is not a number throws NumberFormatException.
    String[] treePath = AtkStringOp.splitAndTrim(path, ',');
    for (int i = 0; i < treePath.length; i++) {
      // An index out of range makes getChild return null, and that null then becomes the parent
      // for the next step.
      node = model.getChild(node, Integer.parseInt(treePath[i]));
    }
    return node;
  }

  /**
   * Sizes JTable columns to best fit the data contained in the table.
   * Within the specified maximum number of rows starting from 0 (zero), the size 
   * of each column is determined to be the maximum of:
   * <ul>
   * <li> the width of the column header.
   * <li> the width of the largest cell's preferred size.
   * </ul>
   *
   * @param table      The JTable whose columns are to be sized.
   * @param rows       The maximum number of data rows to consider when sizing columns.
   *                   Specify AtkJFCOp.ALL_ROWS to consider all rows in the table.
   */

  public static final void sizeColumnsToFit(JTable table, int rows) {
    TableModel model = table.getModel();
    TableColumnModel columnModel = table.getColumnModel();
    TableColumn col = null;
    Component c = null;
    int headerWidth = 0;
    int cellWidth = 0;
    int columnCount = columnModel.getColumnCount();
    int rowCount = model.getRowCount();

    // calculate maximum number of rows
    rowCount = (rows < 0) ? rowCount : Math.min(rowCount, rows);

    for (int i = 0; i < columnCount; i++) {
      cellWidth = 0;

      // determine header width
      col = columnModel.getColumn(i);
      TableCellRenderer headerRenderer = col.getHeaderRenderer();
      if (headerRenderer == null) {
        // columns without their own header renderer use the table header's default
        headerRenderer = table.getTableHeader().getDefaultRenderer();
      }
      // A null table is passed because the header renderer is asked only for a preferred size.
      c = headerRenderer.getTableCellRendererComponent(null, col.getHeaderValue(), false, false, 0, 0);
      headerWidth = c.getPreferredSize().width;

      // determine largest cell width
      for (int j = 0; j < rowCount; j++) {
        // The renderer is chosen by column class, so columns that have their own cell renderer are
        // measured with the default one.
        c = table.getDefaultRenderer(model.getColumnClass(i))
                .getTableCellRendererComponent(table, model.getValueAt(j, i), false, false, j, i);
        cellWidth = Math.max(cellWidth, c.getPreferredSize().width);
      }

      // set column width to the larger of the header or cell width, plus some padding
      col.setPreferredWidth(Math.max(headerWidth, cellWidth) + 8);
    }
  }

  /** 
   * Set the desired viewport size for a JTable based on the model, screen 
   * resolution, and the number of rows and columns requested.  This method 
   * is useful when used in combination with <code>AtkJFCOp.sizeColumnsToFit()</code>.
   *
   * @param table The JTable whose preferred scrollable viewport size is being set.
   * @param rows The preferred number of rows to appear in the viewport.
   *             Specify AtkJFCOp.ALL_ROWS to show all rows in the table (up to 
   *             the maximum number of rows that will fit on the display screen). 
   * @param columns The preferred number of columns to appear in the viewport.
   *                Specify AtkJFCOp.ALL_COLUMNS to show all columns in the table.
   */
  public static final void setPreferredScrollableViewportSize(JTable table, int rows, int columns) {
    TableColumnModel columnModel = table.getColumnModel();
    Dimension screenSize = table.getToolkit().getScreenSize();
    Dimension spacing = table.getIntercellSpacing();
    Dimension size = new Dimension(0, 0);

    // calculate proposed viewport height based on number of rows, row height, and spacing
    final int rowHeight = table.getRowHeight() + spacing.height;
    int rowCount = table.getRowCount();
    int colCount = table.getColumnCount();
    // Any value other than ALL_ROWS caps the count, so a different negative value produces a
    // negative height.
    if (rows != ALL_ROWS)
      rowCount = Math.min(rows, rowCount);
    // For example, 16-pixel rows with 1-pixel spacing and 10 rows give a height of 170.
    size.height = rowHeight * rowCount;

    // calculate proposed viewport width based on number of columns, preferred column width, and spacing
    if (columns != ALL_COLUMNS)
      colCount = Math.min(columns, colCount);
    for (int i = 0; i < colCount; i++) {
      size.width += columnModel.getColumn(i).getPreferredWidth() + spacing.width;
    }

    // limit proposed size to available screen resolution
    size.height = Math.min(size.height, screenSize.height - 225);
    size.width = Math.min(size.width, screenSize.width - 50);

    // set the viewport size
    table.setPreferredScrollableViewportSize(size);
  }

  /**
   * Find the top level container (dialog frame, window, or internal frame), that
   * contains the passed Component.  It may return 'null' if the Component is not 
   * in a top level container (for example, is not yet displayed).
   *
   * @param component The Component to find the top level container for.
   * @return Container The requested top level Container (if any) that will contain the <I>component</I>.
   * The first Window or JInternalFrame found walking up from the component is returned.
   * This method returns 'null' if no top level container is found.
   */
  public static Container topLevelContainerFromComponent(Component component) {
    if (component == null) {
      return null;
    }
    // Walks up the parent chain and stops at the first Window or JInternalFrame; a popup menu
    // belongs to the window of its invoker. A component that is not yet added to one yields null.
    while (component != null) {
      if ((component instanceof Window) || (component instanceof JInternalFrame)) {
        break;
      }
      component = (component instanceof JPopupMenu) ? ((JPopupMenu) component).getInvoker()
          : component.getParent();
    }
    return (component != null) ? (Container) component : null;
  }
}
