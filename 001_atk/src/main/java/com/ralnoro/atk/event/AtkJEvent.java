/*
 * Names the Swing listener callbacks that an AtkEvent can report and wraps such a callback's event
 * as an AtkEvent. Each String constant is an event type whose value spells the listener method
 * that fired, so a type can be matched against a method name directly. The constructor hands the
 * original Swing EventObject and one of these type strings to AtkEvent, which keeps them.
 * Constants are grouped by the listener interface or component that declares the method.
 */
package com.ralnoro.atk.event;

import java.util.EventObject;

/**
 An AtkJEvent is semantic event which indicates that a component-defined
 action occurred in the Java Foundation Classes. Each constant below
 names the JFC listener method that reported the event.
*/ 
public class AtkJEvent extends AtkEvent {
  // javax.swing.text.JTextComponent caretUpdate --------------------------
  public static final String CARET_UPDATE = "caretUpdate";

  // javax.swing.JComboBox contentsChanged======
  public static final String CONTENTS_CHANGED = "contentsChanged";
  /**
   * Together with CONTENTS_CHANGED these spell the three ListDataListener callbacks a combo box
   * model fires, so list data changes need no separate names.
   */
  public static final String INTERVAL_ADDED = "intervalAdded";
  public static final String INTERVAL_REMOVED = "intervalRemoved";

  // javax.swing.JComponent ---------------------------
  // javax.swing.JComponent ancestorAdded
  public static final String ANCESTOR_ADDED = "ancestorAdded";
  // javax.swing.JComponent ancestorMoved
  public static final String ANCESTOR_MOVED = "ancestorMoved";
  // javax.swing.JComponent ancestorRemoved
  public static final String ANCESTOR_REMOVED = "ancestorRemoved";

  // javax.swing.text.JTextComponent changedUpdate --------------------------
  public static final String CHANGE_UPDATE = "changedUpdate";

  // javax.swing.JEditorPane hyperlinkUpdate --------------------------
  public static final String HYPERLINK_UPDATE = "hyperlinkUpdate";

  // javax.swing.event.CellEditorListener =====================
  public static final String EDITING_CANCELED = "editingCanceled";
  /**
   * The two CellEditorListener callbacks; a cell edit ends with exactly one of them.
   */
  public static final String EDITING_STOPPED = "editingStopped";

  // javax.swing.event.ChangeListener ========================================
  public static final String STATE_CHANGED = "stateChanged";

  // javax.swing.JInternalFrame / javax.swing.event.InternalFrameListener =====
  public static final String INTERNAL_FRAME_ACTIVATED = "internalFrameActivated";
  /**
   * These seven values match the seven InternalFrameListener methods one to one, so each frame
   * callback maps to its own type.
   */
  public static final String INTERNAL_FRAME_CLOSED = "internalFrameClosed";
  public static final String INTERNAL_FRAME_CLOSING = "internalFrameClosing";
  public static final String INTERNAL_FRAME_DEACTIVATED = "internalFrameDeactivated";
  public static final String INTERNAL_FRAME_ICONIFIED = "internalFrameIconified";
  public static final String INTERNAL_FRAME_DEICONIFIED = "internalFrameDeiconified";
  public static final String INTERNAL_FRAME_OPENED = "internalFrameOpened";

  // javax.swing.JMenu and javax.swing.event.MenuListener ======
  public static final String MENU_CANCELED = "menuCanceled";
  /**
   * The three MenuListener callbacks; a menu that opens is later reported as deselected or
   * canceled.
   */
  public static final String MENU_DESELECTED = "menuDeselected";
  public static final String MENU_SELECTED = "menuSelected";

  // javax.swing.event.PopupMenuListener ======================================
  public static final String POPUP_MENU_CANCELED = "popupMenuCanceled";
  /**
   * The three PopupMenuListener callbacks, spelled with the full method names including the
   * "WillBecome" prefix.
   */
  public static final String POPUP_MENU_WILL_BECOME_INVISIBLE = "popupMenuWillBecomeInvisible";
  public static final String POPUP_MENU_WILL_BECOME_VISIBLE = "popupMenuWillBecomeVisible";

  // javax.swing.JTable ================================================
  public static final String TABLE_CHANGED = "tableChanged";

  // javax.swing.event.TableColumnModelListener +++++++++++++++++++++++++++
  public static final String COLUMN_ADDED = "columnAdded";
  /**
   * These and COLUMN_ADDED cover the five TableColumnModelListener methods.
   */
  public static final String COLUMN_MARGIN_CHANGED = "columnMarginChanged";
  public static final String COLUMN_MOVED = "columnMoved";
  public static final String COLUMN_REMOVED = "columnRemoved";
  public static final String COLUMN_SELECTION_CHANGED = "columnSelectionChanged";

  // javax.swing.event.ListSelectionListener ============
  public static final String VALUE_CHANGED = "valueChanged";
  
  // javax.swing.event.TreeExpansionListener ============
  public static final String TREE_EXPANDED = "treeExpanded";
  /**
   * The two TreeExpansionListener callbacks.
   */
  public static final String TREE_COLLAPSED = "treeCollapsed";

  // javax.swing.event.TreeModelListener ============
  public static final String TREE_NODES_CHANGED = "treeNodesChanged";
  /**
   * With TREE_NODES_CHANGED these match the four TreeModelListener methods.
   */
  public static final String TREE_NODES_INSERTED = "treeNodesInserted";
  public static final String TREE_NODES_REMOVED = "treeNodesRemoved";
  public static final String TREE_STRUCTURE_CHANGED = "treeStructureChanged";

  // javax.swing.event.UndoableEditListener ============
  public static final String UNDOABLE_EDIT_HAPPENED = "undoableEditHappened";

  /**
   * The source is the Swing event itself rather than the component, so listeners can still read
   * the original event's details.
   */
  public AtkJEvent(EventObject source, String type) {
    // Both arguments are passed to AtkEvent as given.
    super(source, type);
  }
}
