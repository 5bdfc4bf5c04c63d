package com.ralnoro.atk.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Adapts an AtkTreeNode hierarchy to Swing's TreeModel, turning node property changes named "Add",
 * "Update" and "Remove" into TreeModelEvents.
 */
public class AtkJTreeModel implements TreeModel {

  private AtkTreeNode _root;
  private EventListenerList _listenerList;

  private PropertyChangeListener _treeChangeListener = new PropertyChangeListener() {
    @Override
    public void propertyChange(PropertyChangeEvent e) {
      AtkJTreeModel.this.processPropertyChange(e);
    }
  };

  public AtkJTreeModel() {
    _listenerList = new EventListenerList();
    setRoot(new AtkTreeNode("Default Root"));
  }

  public AtkJTreeModel(AtkTreeNode tree) {
    _listenerList = new EventListenerList();
    setRoot(tree);
  }

  public void setRoot(AtkTreeNode root) {
    // Setting the same root object again does nothing, so no structure-changed event fires.
    if (_root != root) {
      AtkTreeNode oldValue = _root;
      if (_root != null) {
        // The listener moves to the new root so that changes from the old tree no longer reach
        // this model's listeners.
        _root.getPropertyChangeSupport().removePropertyChangeListener(_treeChangeListener);
      }
      _root = root;
      if (_root != null) {
        _root.getPropertyChangeSupport().addPropertyChangeListener(_treeChangeListener);
      }
      if (root == null) {
        // With a null root there is no branch to report, so the event is built from a property
        // change whose new value is null, which treeEventFromPropertyEvent turns into an event
        // with no path.
        fireTreeStructureChanged(new PropertyChangeEvent(this, "Update", oldValue, _root));
      } else {
        fireTreeStructureChanged(new TreeModelEvent(this, root.getBranch(), null, null));
      }
    }
  }

  @Override
  public int getChildCount(Object parent) {
    if (parent instanceof AtkTreeNode) {
      try {
        // Any failure while reading children, such as a null array, is reported as 0 children.
        return ((AtkTreeNode) parent).getChildren().length;
      } catch (Exception e) {
      }
    }
    return 0;
  }

  @Override
  public Object getChild(Object parent, int index) {
    if (parent instanceof AtkTreeNode) {
      AtkTreeNode node = (AtkTreeNode) parent;
      try {
        // An index out of range, or any other failure, yields null instead of an exception.
        return node.getChildren()[index];
      } catch (Exception e) {
      }
    }
    return null;
  }

  @Override
  public int getIndexOfChild(Object parent, Object child) {
    if (parent instanceof AtkTreeNode) {
      AtkTreeNode node = (AtkTreeNode) parent;
      int index = -1;
      AtkTreeNode[] children = node.getChildren();
      if (children != null) {
        for (int i = 0; i < children.length; i++) {
          // Uses equals, not identity, so the first equal child wins when there are duplicates; a
          // null entry in the array throws.
          if (children[i].equals(child)) {
            index = i;
            break;
          }
        }
      }
      return index;
    }
    return -1;
  }

  @Override
  public Object getRoot() {
    return _root;
  }

  @Override
  public boolean isLeaf(Object node) {
    // Anything that is not an AtkTreeNode is reported as a non-leaf.
    boolean leaf = false;

    if (node instanceof AtkTreeNode) {
      leaf = !((AtkTreeNode) node).hasChildren();
    }
    return leaf;
  }

  @Override
  public void addTreeModelListener(TreeModelListener l) {
    _listenerList.add(TreeModelListener.class, l);
  }

  @Override
  public void removeTreeModelListener(TreeModelListener l) {
    _listenerList.remove(TreeModelListener.class, l);
  }

  /** Interface callback, but we don't need it. */
  @Override
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  /** Look at the type of event and decide how to process it. */
  protected void processPropertyChange(PropertyChangeEvent e) {
    if (e != null) {
      String name = e.getPropertyName();
      // The property name must not be null; other names are ignored.
      if (name.equals("Add")) {
        fireTreeNodesInserted(e);
      } else if (name.equals("Update")) {
        fireTreeNodesChanged(e);
      } else if (name.equals("Remove")) {
        fireTreeNodesRemoved(e);
      }
    }
  }

  /** Notify all listeners that node(s) have changed */
  protected void fireTreeNodesChanged(java.beans.PropertyChangeEvent e) {
    Object[] listenerList = _listenerList.getListenerList();
    TreeModelEvent te = treeEventFromPropertyEvent(e);
    // EventListenerList stores class/listener pairs, so the instanceof test picks the listener
    // entries and skips the Class entries.
    for (int i = 0; i < listenerList.length; i++) {
      if (listenerList[i] instanceof TreeModelListener) {
        TreeModelListener l = (TreeModelListener) listenerList[i];
        l.treeNodesChanged(te);
      }
    }
  }

  /** Notify all listeners that node(s) have been inserted */
  protected void fireTreeNodesInserted(java.beans.PropertyChangeEvent e) {
    Object[] listenerList = _listenerList.getListenerList();
    TreeModelEvent te = treeEventFromPropertyEvent(e);
    for (int i = 0; i < listenerList.length; i++) {
      if (listenerList[i] instanceof TreeModelListener) {
        TreeModelListener l = (TreeModelListener) listenerList[i];
        l.treeNodesInserted(te);
      }
    }
  }

  /** Notify all listeners that node(s) have been removed */
  protected void fireTreeNodesRemoved(java.beans.PropertyChangeEvent e) {
    Object[] listenerList = _listenerList.getListenerList();
    TreeModelEvent te = treeEventFromPropertyEvent(e);
    for (int i = 0; i < listenerList.length; i++) {
      if (listenerList[i] instanceof TreeModelListener) {
        TreeModelListener l = (TreeModelListener) listenerList[i];
        l.treeNodesRemoved(te);
      }
    }
  }

  /** Notify all listeners that the tree structure has changed */
  protected void fireTreeStructureChanged(java.beans.PropertyChangeEvent e) {
    TreeModelEvent te = treeEventFromPropertyEvent(e);
    fireTreeStructureChanged(te);
  }

  private void fireTreeStructureChanged(TreeModelEvent te) {
    Object[] listenerList;
    listenerList = _listenerList.getListenerList();
    for (int i = 0; i < listenerList.length; i++) {
      if (listenerList[i] instanceof TreeModelListener) {
        TreeModelListener l = (TreeModelListener) listenerList[i];
        l.treeStructureChanged(te);
      }
    }
  }

  /** Convert a property change event into a TreeModelEvent */
  public TreeModelEvent treeEventFromPropertyEvent(java.beans.PropertyChangeEvent e) {
    // The new value must be an AtkTreeNode; a null value, such as a null root, gives no path.
    AtkTreeNode node = (AtkTreeNode) e.getNewValue();
    if (node == null) {
      return new TreeModelEvent(this, (TreePath) null);
    }
    AtkTreeNode parent = node.getParent();
    AtkTreeNode[] branch = null;
    AtkTreeNode[] children = new AtkTreeNode[1];
    int[] index = new int[children.length];
    children[0] = node;
    // Stays 0 if the node is not found among its parent's children by identity.
    index[0] = 0;
    if (parent != null) {
      branch = parent.getBranch();
      AtkTreeNode[] all = parent.getChildren();
      for (int i = 0; i < all.length; i++) {
        if (all[i] == node) {
          index[0] = i;
          break;
        }
      }
    }
    // A node without a parent is the root: the event's path is the node itself, with no children.
    if (branch == null) { // At the root
      branch = new AtkTreeNode[1];
      branch[0] = node;
      index = null;
      children = null;
    }
    TreeModelEvent te = new TreeModelEvent(this, branch, index, children);
    return te;
  }
}
