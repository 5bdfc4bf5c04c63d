package com.ralnoro.atk.event;

import com.ralnoro.atk.util.AtkDebug;

import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.tree.TreePath;

/**
 * This handles the promoted Java UI events into ATK for all the UI
 * components.
 */
public class AtkJEventQueue extends AtkCoreEventQueue implements
  AncestorListener,
  CaretListener,
  CellEditorListener,
  ChangeListener,
  HyperlinkListener,
  InternalFrameListener,
  ListDataListener,
  ListSelectionListener,
  MenuListener,
  PopupMenuListener,
  TableColumnModelListener,
  TableModelListener,
  TreeExpansionListener,
  TreeModelListener,
  TreeSelectionListener,
  UndoableEditListener {

  /**
   * Just in case anything goes horribly wrong, set the objects to null
   * so garbage collection can properly occur and listener mem leaks won't
   * happen.
   */
  protected void finalize() throws Throwable {
    // Each loop ends only when its field becomes null. It therefore relies on removing the field's
    // current value from itself eventually leaving null. Every listener field here is cleared
    // before the superclass finalizer runs.
    while (_ancestorL != null) { removeAncestorListener(_ancestorL); }
    while (_caretL != null) { removeCaretListener(_caretL); }
    while (_cellEditorL != null) { removeCellEditorListener(_cellEditorL); }
    while (_changeL != null) { removeChangeListener(_changeL); }
    while (_hyperlinkL != null) { removeHyperlinkListener(_hyperlinkL); }
    while (_internalFrameL != null) { 
      removeInternalFrameListener(_internalFrameL);
    }
    while (_listDataL != null) { removeListDataListener(_listDataL); }
    while (_listSelectionL != null) {
       removeListSelectionListener(_listSelectionL);
    }
    while (_menuL != null) { removeMenuListener(_menuL); }
    while (_popupMenuL != null) { removePopupMenuListener(_popupMenuL); }
    while (_tableColumnModelL != null) {
      removeTableColumnModelListener(_tableColumnModelL);
    }
    while (_tableModelL != null) { removeTableModelListener(_tableModelL); }
    while (_treeExpansionL != null) {
      removeTreeExpansionListener(_treeExpansionL);
    }
    while (_treeModelL != null) { removeTreeModelListener(_treeModelL); }
    while (_treeSelectionL != null) {
      removeTreeSelectionListener(_treeSelectionL);
    }
    while (_undoableEditL != null) {
      removeUndoableEditListener(_undoableEditL);
    }
    // The superclass finalizer runs last, after every listener field of this class has been
    // emptied.
    super.finalize();
  }

  /**
   * Adds an ancestor listener to receive notification when <code>AncestorEvent</code>s
   * are received.
   *
   * @param   l  the listener that will receive the ancestor events.
   * @see javax.swing.event.AncestorEvent
   */
  public void addAncestorListener(AncestorListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addAncestorListener("+l+")"); }
    // The field is replaced by the chain the multicaster returns. To stop a listener receiving
    // events, remove the same instance through the matching remove method. The debug message is
    // written before the listener is added.
    _ancestorL = AtkJEventMulticaster.add(_ancestorL, l);
  }

  /**
   * Registers the specified <code>CaretListener</code> to receive caret events.
   *
   * @param l the <code>CaretListener</code>
   */
  public void addCaretListener(CaretListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addCaretListener("+l+")"); }
    _caretL = AtkJEventMulticaster.add(_caretL, l);
  }

  /**
   * Adds a listener to the list that's notified when editing of a cell
   * is stopped or canceled.
   *
   * @param 	l		the CellEditorListener
   */
  public void addCellEditorListener(CellEditorListener l) {
  if (AtkDebug.event()) { AtkDebug.msg(this, "addCellEditorListener("+l+")"); }
    _cellEditorL = AtkJEventMulticaster.add(_cellEditorL, l);
  }

  /**
   * Adds a ChangeListener.
   */
  public void addChangeListener(ChangeListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addChangeListener("+l+")"); }
    _changeL = AtkJEventMulticaster.add(_changeL, l);
  }

  /**
   * Adds a HyperlinkListener to the list.
   *
   * @param l the HyperlinkListener
   */
  public void addHyperlinkListener(HyperlinkListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addHyperlinkListener("+l+")"); }
    _hyperlinkL = AtkJEventMulticaster.add(_hyperlinkL, l);
  }

  /**
   * Adds the specified listener to receive internal frame events.
   * @param l the internal frame listener.
   */
  public void addInternalFrameListener(InternalFrameListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addInternalFrameListener("+l+")"); }
    _internalFrameL = AtkJEventMulticaster.add(_internalFrameL, l);
  }

  /**
   * Adds a listener to the list that's notified each time a change
   * to the data model occurs.
   */
  public void addListDataListener(ListDataListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addListDataListener("+l+")"); }
    _listDataL = AtkJEventMulticaster.add(_listDataL, l);
  }

  /**
   * Adds a listener to the list that's notified each time a change
   * to the selection occurs.
   *
   * @param l   the ListSelectionListener
   */
  public void addListSelectionListener(ListSelectionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addListSelectionListener("+l+")"); }
    _listSelectionL = AtkJEventMulticaster.add(_listSelectionL, l);
  }

  /**
   * Adds a listener that is notified each time the menu is selected or deselected.
   *
   * @param l a MenuListener
   */
  public void addMenuListener(MenuListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addMenuListener("+l+")"); }
    _menuL = AtkJEventMulticaster.add(_menuL, l);
  }

  /**
   * Adds a <code>PopupMenuListener</code> to this component's list
   * @param l        the <code>PopupMenuListener</code> to add
   */
  public void addPopupMenuListener(PopupMenuListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addPopupMenuListener("+l+")"); }
    _popupMenuL = AtkJEventMulticaster.add(_popupMenuL, l);
  }

  /**
   * Adds a listener to the list that's notified each time a change
   * to the table column model occurs.
   *
   * @param l   the TableColumnModelListener
   */
  public void addTableColumnModelListener(TableColumnModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addTableColumnModelListener("+l+")"); }
    _tableColumnModelL = AtkJEventMulticaster.add(_tableColumnModelL, l);
  }

  /**
   * Adds a listener to the list that's notified each time a change
   * to the data model occurs.
   *
   * @param l	the TableModelListener
   */
  public void addTableModelListener(TableModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addTableModelListener("+l+")"); }
    _tableModelL = AtkJEventMulticaster.add(_tableModelL, l);
  }

  /**
   * Adds a tree expansion listener for notification of events that occur.
   * @param l the tree expansion listener.
   */
  public void addTreeExpansionListener(TreeExpansionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addTreeExpansionListener("+l+")"); }
    _treeExpansionL = AtkJEventMulticaster.add(_treeExpansionL, l);
  }

  /**
   * Adds the specified tree model listener.
   * @param l the tree model listener.
   */
  public void addTreeModelListener(TreeModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addTreeModelListener("+l+")"); }
    _treeModelL = AtkJEventMulticaster.add(_treeModelL, l);
  }
    
  /**
   * Adds the specified tree selection listener.
   * @param l the tree selection listener.
   */
  public void addTreeSelectionListener(TreeSelectionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addTreeSelectionListener("+l+")"); }
    _treeSelectionL = AtkJEventMulticaster.add(_treeSelectionL, l);
  }

  /**
   * Adds a listener that is notified each time an undoable edit happens.
   *
   * @param l an UndoableEditListener
   */
  public void addUndoableEditListener(UndoableEditListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "addUndoableEditListener("+l+")"); }
    _undoableEditL = AtkJEventMulticaster.add(_undoableEditL, l);
  }

  /**
   * Forwards the event to the ancestor listeners and fires it as an ATK event.
   */
  public final void ancestorAdded(AncestorEvent event) {
    // Plain listeners are called before the ATK event is built. If one throws, the ATK event for
    // this call is not fired. The debug message is written only when a listener is registered, so
    // dispatch that reaches only ATK listeners leaves no trace in the debug log. These dispatch
    // methods are final, so subclasses cannot change this order.
    if (_ancestorL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "ancestorAdded("+event+")"); }
      _ancestorL.ancestorAdded(event);
    }
    // hasAtkEventListener keeps the AtkEvent from being allocated when nobody listens. The string
    // given to AtkEvent is the name ATK receivers use to tell events apart.
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "ancestorAdded"));
    }
  }

  /**
   * Forwards the event to the ancestor listeners and fires it as an ATK event.
   */
  public final void ancestorMoved(AncestorEvent event) {

    if (_ancestorL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "ancestorMoved("+event+")"); }
      _ancestorL.ancestorMoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "ancestorMoved"));
    }
  }
  /**
   * Forwards the event to the ancestor listeners and fires it as an ATK event.
   */
  public final void ancestorRemoved(AncestorEvent event) {

    if (_ancestorL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "ancestorRemoved("+event+")"); }
      _ancestorL.ancestorRemoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "ancestorRemoved"));
    }
  }

  /**
   * Called when the caret position is updated.
   *
   * @param event  the caret event
   */
  public final void caretUpdate(CaretEvent event) {

    if (_caretL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "caretUpdate("+event+")"); }
      _caretL.caretUpdate(event);
    }     
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "caretUpdate"));
    }
  }

  /**
   * Send a CellEditorListener the editingCanceled message.
   * @param event         the ChangeEvent to be passed out
   */
  public final void editingCanceled(ChangeEvent event) {

    // Both cell editor methods share one listener field, so a cell editor listener always receives
    // both editingCanceled and editingStopped.
    if (_cellEditorL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "editingCanceled("+event+")"); }
      _cellEditorL.editingCanceled(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "editingCanceled"));
    }
  }

  /**
   * Send a CellEditorListener the editingStopped message.
   * @param event         the ChangeEvent to be passed out
   */
  public final void editingStopped(ChangeEvent event) {

    if (_cellEditorL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "editingStopped("+event+")"); }
      _cellEditorL.editingStopped(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "editingStopped"));
    }
  }

  /* notify listeners that the state has changed */
  public final void stateChanged(ChangeEvent event) {

    if (_changeL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "stateChanged("+event+")"); }
      _changeL.stateChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "stateChanged"));
    }
  }

  /**
   * Called when a hypertext link is updated.
   *
   * @param event the event responsible for the update
   */
  public final void hyperlinkUpdate(HyperlinkEvent event) {

    if (_hyperlinkL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "hyperlinkUpdate("+event+")"); }
      _hyperlinkL.hyperlinkUpdate(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "hyperlinkUpdate"));
    }
  }

  /**
   * Forwards to the internal frame listeners, then fires an ATK event of the same name. The other
   * six internal frame methods below follow this same pattern.
   */
  public final void internalFrameActivated(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameActivated("+event+")"); }
      _internalFrameL.internalFrameActivated(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameActivated"));
    }
  }

  public final void internalFrameClosed(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameClosed("+event+")"); }
      _internalFrameL.internalFrameClosed(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameClosed"));
    }
  }

  public final void internalFrameClosing(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameClosing("+event+")"); }
      _internalFrameL.internalFrameClosing(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameClosing"));
    }
  }

  public final void internalFrameDeactivated(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameDeactivated("+event+")"); }
      _internalFrameL.internalFrameDeactivated(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameDeactivated"));
    }
  }

  public final void internalFrameIconified(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameIconified("+event+")"); }
      _internalFrameL.internalFrameIconified(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameIconified"));
    }
  }

  public final void internalFrameDeiconified(InternalFrameEvent event) {

    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameDeiconified("+event+")"); }
      _internalFrameL.internalFrameDeiconified(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameDeiconified"));
    }
  }

  public final void internalFrameOpened(InternalFrameEvent event) {
  
    if (_internalFrameL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "internalFrameOpened("+event+")"); }
      _internalFrameL.internalFrameOpened(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "internalFrameOpened"));
    }
  }


  /**
   * Forwards a <code>ListDataEvent</code> to the list data listeners
   * and fires it as an ATK event.
   * @param event event to handle
   */
  public final void contentsChanged(ListDataEvent event) {

    if (_listDataL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "contentsChanged("+event+")"); }
      _listDataL.contentsChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "contentsChanged"));
    }
  }

  /**
   * Forwards a <code>ListDataEvent</code> to the list data listeners
   * and fires it as an ATK event.
   * @param event event to handle
   */
  public final void intervalAdded(ListDataEvent event) {

    if (_listDataL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "intervalAdded("+event+")"); }
      _listDataL.intervalAdded(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "intervalAdded"));
    }
  }

  /**
   * Forwards a <code>ListDataEvent</code> to the list data listeners
   * and fires it as an ATK event.
   * @param event event to handle
   */
  public final void intervalRemoved(ListDataEvent event) {

    if (_listDataL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "intervalRemoved("+event+")"); }
      _listDataL.intervalRemoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "intervalRemoved"));
    }
  }

  /**
   * Called whenever the Menu's selection is canceled.
   * @param event  the event that canceled the Menu selection
   */
  public final void menuCanceled(MenuEvent event) {

    if (_menuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "menuCanceled("+event+")"); }
      _menuL.menuCanceled(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "menuCanceled"));
    }
  }

  /**
   * Called whenever the Menu is deselected.
   * @param event  the MenuEvent
   */
  public final void menuDeselected(MenuEvent event) {

    if (_menuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "menuDeselected("+event+")"); }
      _menuL.menuDeselected(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "menuDeselected"));
    }
  }

  /**
   * Called whenever the Menu is selected.
   * @param event  the MenuEvent
   */
  public final void menuSelected(MenuEvent event) {

    if (_menuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "menuSelected("+event+")"); }
      _menuL.menuSelected(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "menuSelected"));
    }
  }

  /**
   * Called whenever the JPopupMenu's selection is canceled.
   */
  public final void popupMenuCanceled(PopupMenuEvent event) {

    if (_popupMenuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "popupMenuCanceled("+event+")"); }
      _popupMenuL.popupMenuCanceled(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "popupMenuCanceled"));
    }
  }

  /**
   * Called whenever the JPopupMenu will become invisible.
   */
  public final void popupMenuWillBecomeInvisible(PopupMenuEvent event) {

    if (_popupMenuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "popupMenuWillBecomeInvisible("+event+")"); }
      _popupMenuL.popupMenuWillBecomeInvisible(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "popupMenuWillBecomeInvisible"));
    }
  }

  /**
   * Called before a JPopupMenu will become visible.
   */
  public final void popupMenuWillBecomeVisible(PopupMenuEvent event) {

    if (_popupMenuL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "popupMenuWillBecomeVisible("+event+")"); }
      _popupMenuL.popupMenuWillBecomeVisible(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "popupMenuWillBecomeVisible"));
    }
  }

  /**
   * Invoked when something in the table has changed.
   *
   * @param event  TableModelEvent to handle
   */
  public final void tableChanged(TableModelEvent event) {

    // The table model event is forwarded as is. No per-row ATK events are derived from it, unlike
    // list and tree selection.
    if (_tableModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "tableChanged("+event+")"); }
      _tableModelL.tableChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "tableChanged"));
    }
  }

    // --- TableColumnModelListener ---

    /**
    * Called by the column model when a column has been added.
    */
  public final void columnAdded(TableColumnModelEvent event) {

    // All five column model callbacks share one listener field. The ATK event name is the only
    // thing that tells them apart for ATK receivers.
    if (_tableColumnModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "columnAdded("+event+")"); }
      _tableColumnModelL.columnAdded(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "columnAdded"));
    }
  }
    /**
     * Called when a column margin has changed.
     *
     * @param event  event to handle
     */
  public final void columnMarginChanged(ChangeEvent event) {

    if (_tableColumnModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "columnMarginChanged("+event+")"); }
      // editingCanceled, editingStopped, stateChanged and columnMarginChanged all carry a plain
      // ChangeEvent. Only the name given to AtkEvent tells ATK receivers which one occurred.
      _tableColumnModelL.columnMarginChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "columnMarginChanged"));
    }
  }

  /**
   * Called by the column model when a column has been moved.
   */
  public final void columnMoved(TableColumnModelEvent event) {

    if (_tableColumnModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "columnMoved("+event+")"); }
      _tableColumnModelL.columnMoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "columnMoved"));
    }
  }

  /**
   * Called by the column model when a column has been removed.
   */
  public final void columnRemoved(TableColumnModelEvent event) {

    if (_tableColumnModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "columnRemoved("+event+")"); }
      _tableColumnModelL.columnRemoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "columnRemoved"));
    }
  }
  /**
   * Called by the selection model when a different set of columns
   * has been selected.
   *
   * @param event  the ListSelectionEvent to respond to
   */
  public final void columnSelectionChanged(ListSelectionEvent event) {

    // This event goes to the table column model listeners, not the list selection listeners.
    // Unlike valueChanged, it is forwarded while still adjusting and is not expanded into per-item
    // events.
    if (_tableColumnModelL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "columnSelectionChanged("+event+")"); }
      _tableColumnModelL.columnSelectionChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "columnSelectionChanged"));
    }
  }

  /**
   * Forwards finished selection changes, then fires an itemDeselected or
   * itemSelected ATK event for each index in the changed range.
   */
  public final void valueChanged(ListSelectionEvent event) {

    // Intermediate events from a drag or range gesture are dropped here, so neither the list
    // selection listeners nor ATK listeners ever see them. Only the final event, with
    // getValueIsAdjusting() false, is forwarded and expanded.
    if (event.getValueIsAdjusting()) 
      return;
    
    // List selection listeners registered here receive only non-adjusting events, unlike a column
    // model listener's columnSelectionChanged.
    if (_listSelectionL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "valueChanged("+event+")"); }
      _listSelectionL.valueChanged(event);
    }

    // Everything below runs only when some ATK listener exists. With none, the per-index loops and
    // event objects are skipped entirely.
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "valueChanged"));
      
      int i, first, last;
      ListSelectionEvent e = null;

      // The JList test comes first, so a JList is never treated as a ListSelectionModel. A source
      // that is neither gets only the valueChanged ATK event.
      if (event.getSource() instanceof JList) {
        JList list = (JList)event.getSource();

        // First and last are inclusive and cover every index whose state may have changed, not
        // only those that did. Each index in the range yields exactly one itemSelected or
        // itemDeselected. Example: first 2, last 5, with only 3 now selected, gives itemDeselected
        // for 2, 4 and 5, then itemSelected for 3, after the single valueChanged event.
        first = event.getFirstIndex();
        last = event.getLastIndex();

        // All deselections are fired before any selection, in two passes over the same range, so
        // receivers see old items leave before new ones arrive. In this branch the original event
        // is passed for every index, so a receiver cannot read the particular index from it.
        for (i = first; i <= last; i++) 
          if (!list.isSelectedIndex(i))
            atkEventFired(new AtkEvent(event, "itemDeselected"));

        for (i = first; i <= last; i++) 
          if (list.isSelectedIndex(i))
            atkEventFired(new AtkEvent(event, "itemSelected"));

      } else if (event.getSource() instanceof ListSelectionModel) {
        ListSelectionModel list = (ListSelectionModel)event.getSource();

        first = event.getFirstIndex();
        last = event.getLastIndex();

        // Here a fresh one-index event is built for each index. Its source is the model, first and
        // last are both i, and isAdjusting is false, so each ATK event names the single item it
        // reports. Deselections again come before selections.
        for (i = first; i <= last; i++) {
          e = new ListSelectionEvent(list, i , i, false);
          if (!list.isSelectedIndex(i))
            atkEventFired(new AtkEvent(e, "itemDeselected"));
        }
        for (i = first; i <= last; i++) {
          e = new ListSelectionEvent(list, i , i, false);
          if (list.isSelectedIndex(i))
            atkEventFired(new AtkEvent(e, "itemSelected"));
        }
      }// if ListSelectionModel
    } // if hasAtkEventListener
  }

  /**
   * Called whenever an item in the tree has been expanded.
   *
   * @param event  the tree expansion event
   */
  public final void treeExpanded(TreeExpansionEvent event) {
    if (_treeExpansionL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeExpanded("+event+")"); }
      _treeExpansionL.treeExpanded(event);
    }
    
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeExpanded"));
    }
  }

   /**
   * Called whenever an item in the tree has been collapsed.
   *
   * @param event  the tree expansion event
   */
  public final void treeCollapsed(TreeExpansionEvent event) {

    if (_treeExpansionL != null){
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeCollapsed("+event+")"); }
      _treeExpansionL.treeCollapsed(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeCollapsed"));
    }
  }

  /**
   * Called whenever the value of the selection changes.
   * @param event the event that characterizes the change.
   */
  public final void valueChanged(TreeSelectionEvent event) {
    // There is no adjusting check here, unlike the list variant; every tree selection event
    // reaches both the tree selection listeners and the ATK listeners.
    if (_treeSelectionL != null){
        if (AtkDebug.event()) { AtkDebug.msg(this, "valueChanged("+event+")"); }
        _treeSelectionL.valueChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "valueChanged"));
      // getPaths holds the paths whose selection changed in this event. An empty array yields the
      // valueChanged ATK event and nothing else.
      TreePath [] paths = event.getPaths();

      TreeSelectionEvent e = null;
      boolean isSelected;
      // Two passes over the same paths fire every itemDeselected before any itemSelected. Example:
      // three changed paths, one of them added, give two itemDeselected and then one itemSelected.
      for (int i = 0; i < paths.length; i++) {
        // isAddedPath is true when this path joined the selection and false when it left it.
        isSelected = event.isAddedPath(paths[i]);
        if (!isSelected) {
          // The synthetic event's source is the tree, so the node keeps its window; the node is the
          // last component of the path, which is used as the changed path and as both old and new
          // lead, so an ATK listener gets one node per event.
          e = new TreeSelectionEvent(event.getSource(), paths[i], isSelected,
                                     paths[i], paths[i]);
          atkEventFired(new AtkEvent(e, "itemDeselected"));
        }
      }
      for (int i = 0; i < paths.length; i++) {
        isSelected = event.isAddedPath(paths[i]);
        if (isSelected) {
          e = new TreeSelectionEvent(event.getSource(), paths[i], isSelected,
                                     paths[i], paths[i]);
          atkEventFired(new AtkEvent(e, "itemSelected"));
        }
      }
    }
  }

  /**
   * Invoked after a node (or a set of siblings) has changed in some way.
   *
   * @param event the node changes event
   */
  public final void treeNodesChanged(TreeModelEvent event) {

    // The four tree model callbacks share one listener field and forward the event unchanged. No
    // per-node ATK events are derived from it.
    if (_treeModelL != null){
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeNodesChanged("+event+")"); }
      _treeModelL.treeNodesChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeNodesChanged"));
    }
  }

  /**
   * Invoked after new nodes have been inserted into the tree.
   *
   * @param event the node changes event
   */
  public final void treeNodesInserted(TreeModelEvent event) {

    if (_treeModelL != null){
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeNodesInserted("+event+")"); }
      _treeModelL.treeNodesInserted(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeNodesInserted"));
    }
  }

  /**
   * Invoked after nodes have been removed from the tree. 
   *
   * @param event the node changes event
   */
  public final void treeNodesRemoved(TreeModelEvent event) {

    if (_treeModelL != null){
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeNodesRemoved("+event+")"); }
      _treeModelL.treeNodesRemoved(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeNodesRemoved"));
    }
  }

  /**
   * Invoked after the tree has drastically changed structure from a given node down. 
   *
   * @param event the node changes event
   */
  public final void treeStructureChanged(TreeModelEvent event) {

    if (_treeModelL != null){
      if (AtkDebug.event()) { AtkDebug.msg(this, "treeStructureChanged("+event+")"); }
      _treeModelL.treeStructureChanged(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "treeStructureChanged"));
    }
  }

  /**
   * An undoable edit happened.
   * @param event event
   */
  public final void undoableEditHappened(UndoableEditEvent event) {

    if (_undoableEditL != null) {
      if (AtkDebug.event()) { AtkDebug.msg(this, "undoableEditHappened("+event+")"); }
      _undoableEditL.undoableEditHappened(event);
    }
    if (hasAtkEventListener()) {
      atkEventFired(new AtkEvent(event, "undoableEditHappened"));
    }
  }

  public void removeAncestorListener(AncestorListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeAncestorListener("+l+")"); }
    // The field is replaced by the chain the multicaster returns. When the last listener of this
    // kind goes, dispatch skips the forwarding step, and the ATK event is still fired.
    _ancestorL = AtkJEventMulticaster.remove(_ancestorL, l);
  }

  /**
   * Removes the specified <code>CaretListener</code> so that it no longer
   * receives caret events.
   *
   * @param l the <code>CaretListener</code>
   */
  public void removeCaretListener(CaretListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeCaretListener("+l+")"); }
    _caretL = AtkJEventMulticaster.remove(_caretL, l);
  }

  /**
   * Removes an CellEditorListener from the listener list.
   *
   * @param 	l		the listener to remove
   */
  public void removeCellEditorListener(CellEditorListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeCellEditorListener("+l+")"); }
    _cellEditorL = AtkJEventMulticaster.remove(_cellEditorL, l);
  }

  /**
   * Removes a ChangeListener.
   */
  public void removeChangeListener(ChangeListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeChangeListener("+l+")"); }
    _changeL = AtkJEventMulticaster.remove(_changeL, l);
  }

  /**
   * Removes a HyperLinkListener from the list.
   *
   * @param l the HyperlinkListener to remove
   */
  public void removeHyperlinkListener(HyperlinkListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeHyperlinkListener("+l+")"); }
    _hyperlinkL = AtkJEventMulticaster.remove(_hyperlinkL, l);
  }

  /**
   * Removes the specified listener so that it no longer receives 
   * internal frame events.
   * @param l the internal frame listener.
   */
  public void removeInternalFrameListener(InternalFrameListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeInternalFrameListener("+l+")"); }
    _internalFrameL = AtkJEventMulticaster.remove(_internalFrameL, l);
  }

  /**
   * Removes a listener from the list that's notified each time a change
   * to the data model occurs.
   */
  public void removeListDataListener(ListDataListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeListDataListener("+l+")"); }
    _listDataL = AtkJEventMulticaster.remove(_listDataL, l);
  }

  /**
   * Removes a listener from the list that's notified each time a change
   * to the selection occurs.
   *
   * @param l   the ListSelectionListener
   */
  public void removeListSelectionListener(ListSelectionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeListSelectionListener("+l+")"); }
    _listSelectionL = AtkJEventMulticaster.remove(_listSelectionL, l);
  }

  /**
   * Removes a Listener to the list that is notified each time the menu
   * is selected or deselected.
   *
   * @param 	l	a MenuListener
   */
  public void removeMenuListener(MenuListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeMenuListener("+l+")"); }
    _menuL = AtkJEventMulticaster.remove(_menuL, l);
  }

  /**
   * Removes a <code>PopupMenuListener</code> from this component.
   *
   * @param 	l	the <code>PopupMenuListener</code> to remove
    */
  public void removePopupMenuListener(PopupMenuListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removePopupMenuListener("+l+")"); }
    _popupMenuL = AtkJEventMulticaster.remove(_popupMenuL, l);
  }

  /**
   * Removes a listener from the list that's notified each time a change
   * to the table column model occurs.
   *
   * @param l   the TableColumnModelListener
   */
  public void removeTableColumnModelListener(TableColumnModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeTableColumnModelListener("+l+")"); }
    _tableColumnModelL = AtkJEventMulticaster.remove(_tableColumnModelL, l);
  }

  /**
   * Removes a listener from the list that's notified each time a change
   * to the data model occurs.
   *
   * @param l 	the TableModelListener
   */
  public void removeTableModelListener(TableModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeTableModelListener("+l+")"); }
    _tableModelL = AtkJEventMulticaster.remove(_tableModelL, l);
  }

/**
   * Removes a tree expansion listener.
   * @param l the tree expansion listener.
   */
  public void removeTreeExpansionListener(TreeExpansionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeTreeExpansionListener("+l+")"); }
    _treeExpansionL = AtkJEventMulticaster.remove(_treeExpansionL, l);
  }

  /**
   * Removes the specified tree model listener.
   * @param l the tree model listener.
   */
  public void removeTreeModelListener(TreeModelListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeTreeModelListener("+l+")"); }
    _treeModelL = AtkJEventMulticaster.remove(_treeModelL, l);
  }

  /**
   * Removes the specified tree selection listener.
   * @param l the tree selection listener.
   */
  public void removeTreeSelectionListener(TreeSelectionListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeTreeSelectionListener("+l+")"); }
    _treeSelectionL = AtkJEventMulticaster.remove(_treeSelectionL, l);
  }


  /**
  * Removes an undoable edit listener from the listener list.
   * 
  * @param l	the UndoableEditListener to remove
  */
  public void removeUndoableEditListener(UndoableEditListener l) {
    if (AtkDebug.event()) { AtkDebug.msg(this, "removeUndoableEditListener("+l+")"); }
    _undoableEditL = AtkJEventMulticaster.remove(_undoableEditL, l);
  }

  //
  // Members & members methods.
  //
  /** Listeners. */
  private transient AncestorListener         _ancestorL;
  /**
   * Each field holds null, a single listener or a chain built by AtkJEventMulticaster. Null means
   * no listener of that kind, and it is what every dispatch method tests before forwarding. The
   * fields are transient, so a deserialized queue starts with none of these listeners until they
   * are added again.
   */
  private transient CaretListener            _caretL;
  private transient CellEditorListener       _cellEditorL;
  private transient ChangeListener           _changeL;
  private transient HyperlinkListener        _hyperlinkL;
  private transient InternalFrameListener    _internalFrameL;
  private transient ListDataListener         _listDataL;
  private transient ListSelectionListener    _listSelectionL;
  private transient MenuListener             _menuL;
  private transient PopupMenuListener        _popupMenuL;
  private transient TableColumnModelListener _tableColumnModelL;
  private transient TableModelListener       _tableModelL;
  private transient TreeExpansionListener    _treeExpansionL;
  private transient TreeModelListener        _treeModelL;
  private transient TreeSelectionListener    _treeSelectionL;
  private transient UndoableEditListener     _undoableEditL;
}
