package com.ralnoro.atk.event;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.util.AtkJFCOp;

import java.awt.event.ItemEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
   The AtkJTreeSelectionAdapter translates JFC AWT tree selection group
   events into an ItemEvent that is passed to AtkItemListeners. Each
   ItemEvent can describe more than one object which is passed as
   an array of objects from the TreeModel.
 */
public class AtkJTreeSelectionAdapter extends AtkItemEventAdapter {
  /**
     Construct an adapter for a javax.swing.JTree object.
     @param jTree the tree to monitor for ItemEvents.
  */
  public AtkJTreeSelectionAdapter(JTree jTree) {
    super(jTree);

    jTree.addTreeSelectionListener((TreeSelectionListener)getEventListener());
  }

  /** Get the objects currently selected in the tree selection view.*/
  public Object[] getSelectedObjects() {
    Object[] items = null;
    TreePath[] paths = ((JTree)getEventSource()).getSelectionPaths();
    Vector v = new Vector();

    for (int i=0; paths != null && i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();
      v.addElement(o);
    }

    int size = v.size();

    if (size > 0) {
      items = new Object[size];
      v.copyInto(items);
    }

    return items;
  }

  /** Get an array of AtkData objects that underly the Tree view that
    * are currently selected.
    */
  public AtkData[] getSelectedAtkData() {
    AtkData[] data = null;

    JTree jTree = (JTree)getEventSource();
    Object[] selections = getSelectedObjects();
    int len = (selections == null) ? 0 : selections.length;
    data = new AtkData[len];

    for (int i=0; i < len; i++) {
      data[i] = getAtkData(jTree, selections[i]);
    }

    return data;
  }

  /** Get AtkData accessibility information for a TreeModel object.*/
  public AtkData getAtkData(Object o) {
    return AtkJFCOp.getAtkData((JTree)getEventSource(), o);
  }

  public AtkData getAtkData(JTree c, Object o) {
    return AtkJFCOp.getAtkData(c, o);
  }

  public EventListener getEventListener() {
    EventListener l = _eventListener;
    if (l == null) {
      l = new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
          processSelectionChange(e);
        }
      };
    }

    return l;
  }

  /**
     Selects or deselects the object in the tree view. The object is
     either a javax.swing.tree.TreePath or a TreeModel node, whose path
     is looked up from the root of the model.
  */
  public void setSelected(Object object, boolean state) {
    JTree jTree = (JTree)getEventSource();
    TreePath path = getTreePath(jTree, object);

    if (path != null) {
      if (state) {
        // Selecting replaces the whole tree selection with this single path, while deselecting
        // removes only this path.
        jTree.setSelectionPath(path);
      } else {
        jTree.removeSelectionPath(path);
      }
    }
  }

  /** The default implementation method responsible for handling a SelectionEvent when
    * JFC models change the states of items within the
    * data model. The default method for this adapter fires one
    * ItemEvent for the deselected and one for the selected nodes.
    */
  protected void processSelectionChange(EventObject e) {
    TreeSelectionEvent event = (TreeSelectionEvent)e;
    TreePath[] paths = event.getPaths();
    // The capacity follows the number of changed paths; 10 is used when there are none.
    Vector v = new Vector((paths != null) ? paths.length : 10);

    // send deselects
    v.removeAllElements();
    for (int i=0; paths != null && i < paths.length; i++) {
      // isAddedPath false means the path left the selection in this event. The event lists only
      // changed paths, not the full selection.
      if (!event.isAddedPath(paths[i])) {
        v.addElement(paths[i].getLastPathComponent());
      }
    }

    if (! v.isEmpty()) {
      Object[] changes = new Object[v.size()];
      v.copyInto(changes);
      // Deselected nodes are fired before selected ones, matching the table adapter.
      processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, changes, ItemEvent.DESELECTED));
    }

    // send selects
    v.removeAllElements();
    for (int i=0; paths != null && i < paths.length; i++) {
      if (event.isAddedPath(paths[i])) {
        v.addElement(paths[i].getLastPathComponent());
      }
    }

    if (! v.isEmpty()) {
      Object[] changes = new Object[v.size()];
      v.copyInto(changes);

      processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, changes, ItemEvent.SELECTED));
    }
  }

  // --------------------------------------------------------------------------

  public static final TreePath getTreePath(JTree jTree, Object object) {
    // A TreePath is used as given; any other object is treated as a model node and searched for
    // from the root.
    TreePath path = (object instanceof TreePath) ? (TreePath)object : null;

    if (path == null) {
      TreeModel model = jTree.getModel();
      // The search is depth-first and matches with equals(), so the first equal node in pre-order
      // wins. The result is null when no node matches.
      path = findObject(model, model.getRoot(), object, new Vector());
    }

    return path;
  }

  // --------------------------------------------------------------------------
    
  protected static final TreePath findObject(TreeModel model, Object root, Object target, Vector v) {
    int cnt = model.getChildCount(root);
    TreePath path = null;

    // v works as a stack holding the path from the root to the current node. It is copied into the
    // TreePath on a match.
    v.addElement(root);

    if (root.equals(target)) {
      Object[] objects = new Object[v.size()];
      v.copyInto(objects);
      path = new TreePath(objects);
    }

    // The loop stops at the first match, so later subtrees are not searched.
    for (int i=0; path == null && i < cnt; i++) {
      Object o = model.getChild(root, i);
      path = findObject(model, o, target, v);
    }

    // The current node is popped whether or not it matched, so the caller's v is restored to its
    // own path.
    v.removeElementAt(v.size() - 1);

    return path;
  }
}
