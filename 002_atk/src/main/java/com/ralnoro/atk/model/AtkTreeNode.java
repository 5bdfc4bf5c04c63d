package com.ralnoro.atk.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * <p>Title: AtkTreeNode</p>
 * <p>Description:
 * <i>A hierarchical tree node that infinitly extendable to any number of
 * branches or children, and records the links of parentage.  The terms "branch"
 * and "child" are interchangable in this class.</i>
 * </p>
 *
 */
public class AtkTreeNode
{
   
   public final static String addPropertyChange = "Add";
   public final static String removePropertyChange = "Remove";
   public final static String updatePropertyChange = "Update";
   
   /**
    * Only the node's own parent link is kept here; the parent's child list holds the other side,
    * so add, insert and remove change both together.
    */
   private AtkTreeNode _parent = null;
   private Object _data = null;
   private TreeChildren _children = new TreeChildren();
   private boolean _hasVirtualChildren;
   /**
    * Only a root keeps its own support; a non-root node's support is handed to the root the next
    * time it is asked for, so a parent's listeners also hear events fired by every descendant.
    */
   private transient TreePropertyChangeSupport _changes;
   
   @SuppressWarnings("serial")
   class TreePropertyChangeSupport extends PropertyChangeSupport
   {
      /**
       * Keeps its own copy of the registered listeners so they can be listed in order and passed
       * to another support object when this node stops being a root.
       */
      protected transient Vector _l;
      
      /**
       * Constructs a PropertyChangeSupport object.
       *
       * @param source The bean to be given as the source for any events.
       */
      TreePropertyChangeSupport(Object source)
      {
         super(source);
      }

      public synchronized void addPropertyChangeListener(
         PropertyChangeListener listener)
      {
         if (_l == null)
            _l = new Vector();
         _l.addElement(listener);
         super.addPropertyChangeListener(listener);
      }

      public synchronized void removePropertyChangeListener(
         PropertyChangeListener listener)
      {
         if (_l != null)
            _l.removeElement(listener);
         super.removePropertyChangeListener(listener);
      }

      public synchronized PropertyChangeListener[] getPropertyChangeListeners()
      {
         return (PropertyChangeListener[])
                   (_l == null ? new PropertyChangeListener[0] :
                    _l.toArray(new PropertyChangeListener[0]));
      }

      /**
       * Adds each of the passed in listeners that is not already registered.
       */
      public synchronized void setPropertyChangeListeners(
         PropertyChangeListener[] listeners)
      {
         for (int i = 0, numItems = listeners.length; i < numItems; i++)
            if (listeners[i] instanceof PropertyChangeListener)
            {
               // Skips listeners already present, so moving a support object onto a root twice
               // never registers the same listener twice.
               if (_l != null && !_l.contains(listeners[i]))
                  addPropertyChangeListener(listeners[i]);
               else if (_l == null)
                  addPropertyChangeListener(listeners[i]);
            }
      }
   }

   class TreeChildren
   {
      protected Vector _data = new Vector();

      public TreeChildren()
      {
      }

      public final AtkTreeNode add(AtkTreeNode tree)
      {
         _data.addElement(tree);
         return tree;
      }

      public final AtkTreeNode insert(AtkTreeNode tree, int i)
      {
         _data.insertElementAt(tree, i);
         return tree;
      }

      public final AtkTreeNode remove(AtkTreeNode tree)
      {
         // By identity, since a sibling may hold equal data and so be equal.
         for (int i = 0; i < _data.size(); i++)
            if (_data.elementAt(i) == tree)
            {
               _data.removeElementAt(i);
               break;
            }
         return tree;
      }

      /**
       * An out-of-range index gives null instead of throwing, as do getLastTree and getFirstTree
       * on an empty list.
       */
      public final AtkTreeNode getTree(int i)
      {
         AtkTreeNode tree = null;

         try
         {
            tree = (AtkTreeNode)_data.elementAt(i);
         }
         catch (Exception e)
         {
            tree = null;
         }
         return tree;
      }

      public final AtkTreeNode getLastTree()
      {
         AtkTreeNode tree = null;

         try
         {
            tree = (AtkTreeNode)_data.lastElement();
         }
         catch (Exception e)
         {
            tree = null;
         }
         return tree;
      }

      public final AtkTreeNode getFirstTree()
      {
         AtkTreeNode tree = null;
         try
         {
            tree = (AtkTreeNode)_data.firstElement();
         }
         catch (Exception e)
         {
         }
         return tree;
      }

      /**
       * Returns null, not an empty array, when there are no children; callers must check for null
       * before reading the length.
       */
      public final AtkTreeNode[] getTrees()
      {
         AtkTreeNode[] trees = null;
         int count = _data.size();

         if (count > 0)
         {
            trees = new AtkTreeNode[count];
            _data.copyInto(trees);
         }

         return trees;
      }

      public final int size()
      {
         return _data.size();
      }
   } /* TreeChildren */

   public AtkTreeNode()
   {
   }

   public AtkTreeNode(Object data)
   {
      this();
      setData(data);
   }

   /**
    * Two different nodes are equal when their data are equal and their parents are equal all the
    * way up to one side's root. A node with null data only equals itself.
    */
   public boolean equals(Object obj)
   {
      boolean eq = false;

      if (obj instanceof AtkTreeNode)
      {
         AtkTreeNode tree = (AtkTreeNode)obj;

         if (this == obj)
            eq = true;
         else
         {
            // Compare data object
            Object data = getData();
            if (data != null)
               eq = data.equals(tree.getData());

            // Compare parent
            if (eq)
            {
               AtkTreeNode parent = getParent();
               if (parent != null)
                  eq = parent.equals(tree.getParent());
               // Else I dont have a parent, so assume really good match
               // However do NOT do anything with eq
            }

            // But if there has been no comparison to this point,
            if (eq == false)
               // check if I actually am that object
               eq = this == tree;
         }
      }

      return eq;
   }

   public int hashCode()
   {
      // The hash comes from the children holder's identity rather than from the data or parent
      // used in equals, so two equal nodes can give different hash codes.
      return _children.hashCode();
   }

   /**
    * Sets the data object for this TreeNode.  If this is a re-set of data,
    * then a Update property change is fired.
    *
    * @param data Object
    */
   public void setData(Object data)
   {
      // Compares by reference, so setting data that is equal but not the same object still fires
      // an update.
      if (_data != data)
      {
         _data = data;
         firePropertyChange(updatePropertyChange, null, this);
      }
   }

   /**
    * Returns the data object.
    *
    * @return Object - returns the data object set for this TreeNode,
    * or null if not set
    */
   public Object getData()
   {
      return _data;
   }

   /**
    * Moving a node from another parent first removes it there, which fires a Remove on that tree
    * before the Add is fired here. Re-adding to the same parent removes it too, so the node moves
    * to its new place rather than being listed twice.
    */
   public AtkTreeNode add(AtkTreeNode tree)
   {
      AtkTreeNode parent = tree.getParent();

      // - If the tree has a parent, even this one (move or expand)
      if (parent != null)
         // Remove tree from its parent
         parent.remove(tree);

      // Add tree to children, I mean this
      parent = this;
      // The child is linked before the event fires, so the Add event reaches the listeners of the
      // tree the child has just joined.
      _children.add(tree);
      tree.setParent(parent);
      firePropertyChange(addPropertyChange, null, tree);
      return tree;
   }

   public AtkTreeNode insert(AtkTreeNode tree, int i)
   {
      AtkTreeNode parent = tree.getParent();

      // - If the tree has a parent, even this one (move or expand)
      if (parent != null)
         // Remove tree from its parent
         parent.remove(tree);

      // Add tree to children, I mean me, this
      parent = this;
      // The index follows Vector.insertElementAt: it must be from 0 to the child count, or the
      // insert throws.
      _children.insert(tree, i);
      tree.setParent(parent);
      firePropertyChange(addPropertyChange, null, tree);
      return tree;
   }

   /**
    * Removing a node that is not a child still clears its parent link and still fires a Remove
    * event.
    */
   public AtkTreeNode remove(AtkTreeNode tree)
   {
      // Fired while the node is still linked, so listeners can find its parent and its index.
      firePropertyChange(removePropertyChange, null, tree);

      // Then remove tree from children
      _children.remove(tree);

      // Then cut relationship with tree
      tree.setParent(null);
      return tree;
   }

   /**
    * Returns the result of the data object's toString method.  If the data
    * is null, then this method returns an empty string.
    *
    * @return String
    */
   public String toString()
   {
      Object data = getData();
      return (data == null) ? "" : data.toString();
   }

   /**
    * Returns true if there are any treenodes under this current one
    *
    * @return boolean
    */
   public boolean hasChildren()
   {
      // Virtual children count as children, so traversals treat such a node as a branch even when
      // getChildren returns null.
      return (_children.size() > 0) || hasVirtualChildren();
   }

   /**
    * Returns true if this treenode has a parent
    *
    * @return boolean
    */
   public boolean hasParent()
   {
      return getParent() != null;
   }

   /**
    * Sets the parent of this current TreeNode tree
    * @param parent AtkTreeNode parent to set
    */
   protected AtkTreeNode setParent(AtkTreeNode parent)
   {
      // A parent that equals the current one by equals() is not stored, so the old parent object
      // stays in place.
      if (parent == null || (parent.equals(_parent) == false))
         _parent = parent;
      return parent;
   }

   /**
    * Returns the parent TreeNode of this current TreeNode tree.  If this
    * TreeNode is the root TreeNode, then null is returned.  If this TreeNode
    * is a newly created TreeNode, then null is returned.
    *
    * @return AtkTreeNode
    */
   public AtkTreeNode getParent()
   {
      return _parent;
   }

   /**
    * Sets/unsets if there are virtual children of this node.
    *
    * @param virtual boolean - sets/unset virtual children
    */
   public void setVirtualChildren(boolean virtual)
   {
      _hasVirtualChildren = virtual;
   }

   /**
    * Returns TRUE if there are virtual children of this node
    *
    * @return boolean - if there are virtual children
    */
   public boolean hasVirtualChildren()
   {
      return _hasVirtualChildren;
   }

   /**
    * A root has no parent, so the null pointer is caught and null is returned. The result includes
    * this node itself.
    */
   public AtkTreeNode[] getSiblings()
   {
      try
      {
         return getParent().getChildren();
      }
      catch (NullPointerException ex)
      {
      }
      return null;
   }

   public AtkTreeNode[] getChildren()
   {
      return _children.getTrees();
   }

   /**
    * Returns the root of the current TreeNode.
    * @return AtkTreeNode
    */
   public AtkTreeNode getRoot()
   {
      return getRoot(this);
   }

   /**
    * Returns the root from the passed in AtkTreeNode.
    * @param me AtkTreeNode to find the root of
    * @return AtkTreeNode
    */
   public AtkTreeNode getRoot(AtkTreeNode me)
   {
      // Walks up the parent links until there is none. A null start gives null.
      AtkTreeNode parent = null;
      AtkTreeNode child = me;

      // Find the parent of myself until there is no parent (root node)
      while (child != null)
      {
         parent = child;
         child = child.getParent();
      }
      return parent;
   }

   /**
    * Returns an enumeration of this and all children of this, level by level.
    *
    * @return Enumeration
    */
   public Enumeration depthEnumeration()
   {
      return depthEnumeration(this);
   }

   /**
    *
    * @param me AtkTreeNode
    * @return Enumeration
    */
   public Enumeration depthEnumeration(AtkTreeNode me)
   {
      Vector queue = new Vector();
      AtkTreeNode[] children;

      queue.addElement(me);
      // The size is read again on every pass because the loop appends to the list it is reading.
      for (int i = 0; i < queue.size(); i++)
      {
         // Get myself
         me = (AtkTreeNode)queue.elementAt(i);
         // Get my children
         children = me.getChildren();

         // For each child of myself, add the child (or children) to the list
         for (int j = 0; children != null && j < children.length; j++)
            queue.addElement(children[j]);
      }
      return queue.elements();
   }

   public Enumeration breadthEnumeration()
   {
      return breadthEnumeration(this);
   }

   /**
    * Despite the name, this is a pre-order walk: each node comes before its own subtree. The same
    * tree gives R, A, C, B.
    */
   public Enumeration breadthEnumeration(AtkTreeNode me)
   {
      Vector queue = new Vector();
      walker(me, queue);
      return queue.elements();
   }

   public Enumeration elements()
   {
      return elements(this);
   }

   /**
    * Returns an enumeration of the tree elements in pre-order traversal.
    * The first returned element is the passed in AtkTreeNode,
    * then the subtree of each of its children in turn.
    *
    * @return Enumeration
    */
   public Enumeration elements(AtkTreeNode me)
   {
      return breadthEnumeration(me);
   }

   protected void walker(AtkTreeNode root, Vector queue)
   {
      if (root.hasChildren())
         // It has children, so get them
         walkChildren(root, queue);
      else
         walkTree(root, queue);
   }

   protected void walkChildren(AtkTreeNode root, Vector queue)
   {
      AtkTreeNode[] children = root.getChildren();
      walkTree(root, queue);

      for (int i = 0; children != null && i < children.length; i++)
         walker(children[i], queue);
   }

   protected void walkTree(AtkTreeNode root, Vector queue)
   {
      // Add the current tree to the queue
      queue.addElement(root);
   }

   /**
    * Finds all tree nodes whose data equals the passed in data.
    *
    * @param data Object
    * @return Enumeration - null if nothing matches
    */
   public Enumeration findAll(Object data)
   {
      Vector queue = new Vector();
      AtkTreeNode root = getRoot();

      // A node passed as the query is matched by its data, not by node equality.
      data = (data instanceof AtkTreeNode) ? ((AtkTreeNode)data).getData() : data;
      // The search always starts at the root, whatever node it is called on.
      finder(root, data, queue, true);

      return (queue.isEmpty()) ? null : queue.elements();
   }

   /**
    * Searches the whole tree, starting at the root, for the first tree node
    * whose data matches the query.
    *
    * @param data Object
    * @return AtkTreeNode
    */
   public AtkTreeNode findTree(Object data)
   {
      return findTree(data, getRoot());
   }

   /**
    * Searches for the first occurrence of the passed in data, starting at
    * root, or at its nearest ancestor that has children.  If no result is
    * found there, the entire tree is searched.
    *
    * @param data Object
    * @param root AtkTreeNode
    * @return AtkTreeNode
    */
   public AtkTreeNode findTree(Object data, AtkTreeNode root)
   {
      AtkTreeNode parent = root;
      Vector queue = new Vector();

      data = (data instanceof AtkTreeNode) ? ((AtkTreeNode)data).getData() : data;

      // Move up to the nearest node that has children
      while (parent != null && !parent.hasChildren())
         parent = parent.getParent();
      parent = (parent == null) ? getRoot() : parent;

      // Tell the walker to stop, NOT continue searching if it found
      // the first result
      finder(parent, data, queue, false);

      // If nothing is found in this branch, look for it in total tree
      if (queue.isEmpty() && !parent.equals(getRoot()))
         finder(getRoot(), data, queue, false);

      return (queue.isEmpty()) ? null : (AtkTreeNode)queue.firstElement();
   }

   protected void finder(AtkTreeNode root, Object data, Vector queue,
                         boolean continueSearch)
   {
      if (root.hasChildren())
         findChildren(root, data, queue, continueSearch);
      else
         findTree(root, data, queue, continueSearch);
   }

   /**
    * Checks this node first, then searches each child branch in turn.
    * @param root AtkTreeNode
    * @param data Object
    * @param queue Vector
    * @param continueSearch boolean
    */
   protected void findChildren(AtkTreeNode root, Object data, Vector queue,
                               boolean continueSearch)
   {
      AtkTreeNode[] children = root.getChildren();
      findTree(root, data, queue, continueSearch);

      // Search this current branch of the tree for the first match
      for (int i = 0; children != null && i < children.length &&
           ((queue.isEmpty() && !continueSearch) || continueSearch); i++)
      {
         finder(children[i], data, queue, continueSearch);
      }
   }

   protected void findTree(AtkTreeNode root, Object data, Vector queue,
                           boolean continueSearch)
   {
      // Add the current tree to the queue of results
      if ((queue.isEmpty() && !continueSearch) || continueSearch)
         if (data.equals(root.getData()))
            queue.addElement(root);
   }

   /**
    * Returns AtkTreeNode array of nodes from the root down to and
    * including this current node.
    *
    * @return AtkTreeNode[]
    */
   public AtkTreeNode[] getBranch()
   {
      return getBranch(this);
   }

   public AtkTreeNode[] getBranch(AtkTreeNode end)
   {
      return getBranch(getRoot(), end);
   }

   public AtkTreeNode[] getBranch(AtkTreeNode root, AtkTreeNode end)
   {
      Vector v = new Vector();
      AtkTreeNode[] branch = null;

      while (end != null)
      {
         // Prepending keeps the array ordered from root to end, for example [root, A, C].
         v.insertElementAt(end, 0);
         if (end.equals(root))
            break;
         end = end.getParent();
      }

      int size = v.size();
      if (size > 0)
      {
         branch = new AtkTreeNode[size];
         v.copyInto(branch);
      }
      return branch;
   }

   /**
    * Returns an AtkTreeNode array of indexed children, starting from the
    * tree's root, following the passed in (tree)node path integers.
    *
    * @param path int[]
    * @return AtkTreeNode[]
    */
   public AtkTreeNode[] getBranch(int[] path)
   {
      AtkTreeNode[] branch = new AtkTreeNode[path.length];
      AtkTreeNode[] children;
      AtkTreeNode parent = getRoot();

      try
      {
         for (int i = 0; i < branch.length; i++)
         {
            // getChildren returns null for a leaf, so a path that goes too deep lands in the null
            // branch. An index outside the children array throws ArrayIndexOutOfBoundsException
            // instead, which is not caught.
            children = parent.getChildren();
            branch[i] = children[path[i]];
            parent = branch[i];
         }
      }
      catch (NullPointerException ex)
      {
         // Some children are null or have not been initialized
         // hence cannot construct an array of tree nodes
         branch = null;
      }
      return branch;
   }

   /**
    * Returns the PropertyChangeSupport held by the tree's root node.
    * Listeners registered with this node while it was a root are moved
    * to the root's PropertyChangeSupport.
    *
    * @return PropertyChangeSupport in a TreeNode's root
    */
   public PropertyChangeSupport getPropertyChangeSupport()
   {
      PropertyChangeSupport retValue;
      AtkTreeNode root = getRoot();

      // For everyone else: register the listeners with the
      // TreeNode's root or me
      if (equals(root))
      {
         // Case 1: I am the root
         if (_changes == null)
            _changes = new TreePropertyChangeSupport(root);

         retValue = _changes;
      }
      else
      {
         // Case 2: Use the root's support
         TreePropertyChangeSupport revised = (TreePropertyChangeSupport)
            root.getPropertyChangeSupport();

         // A node that was a root and has since been attached hands its listeners to the new root
         // once. It then drops its own support, so later events all go through the root.
         if (_changes != null)
         {
            revised.setPropertyChangeListeners(_changes.getPropertyChangeListeners());
            // Clean up initial PropertyChangeSupport
            _changes = null;
         }

         // Return the root's PropertyChangeSupport
         retValue = revised;
      }
      return retValue;
   }

   protected void firePropertyChange(String name, Object oldValue, Object newValue)
   {
      // Every change, even on a deep node, is fired through the root's support, with the root
      // object as the event source.
      getPropertyChangeSupport().firePropertyChange(name, oldValue, newValue);
   }
}
