package com.ralnoro.atk.visual;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * AtkJTreeCellRenderer renders JTree cells like DefaultTreeCellRenderer and, for every rendered cell,
 * fires a property change carrying an Item that describes the current state of the cell, so that
 * registered listeners can style themselves like the rendered tree cell.
 */
public class AtkJTreeCellRenderer
    extends DefaultTreeCellRenderer {

	
    //////////////////////////////////////
    //
    // Declarations
    //
    //////////////////////////////////////
    private static final DefaultTreeCellRenderer _default = new DefaultTreeCellRenderer ();

    /**
     * Set only while listeners are being notified inside getTreeCellRendererComponent, and cleared
     * again before the component is returned.
     */
    private boolean                              _firing;
    /**
     * A single Item is reused for every rendered cell, so listeners must copy any values they need
     * to keep past the property change.
     */
    private Item                                 _item;

    /**
     * Created lazily on the first addPropertyChangeListener; while it is null, rendering fires
     * nothing.
     */
    private PropertyChangeSupport                _propertyChangeL;
    private boolean                              drawsFocusBorderAroundIcon;

    /**
     *  Item contains the information about the rendered JTree cell that is handed off to
     *  the property change listeners.
     */ 
    public static class Item
        extends AtkJRendererItem {
        /** Current row coordinate */
        private int     _row;
        /** Indicates whether the current node is expanded */
        private boolean _expanded;
        /** Flag identifying leaf nodes */
        private boolean _leaf;


        /////////////////////////////////////////
        //
        // Constructors
        //
        /////////////////////////////////////////
        /**
         * Default Constructor
         */
        protected Item() {
        }
        
        /** 
         * 
         * @param component
         * @param value
         * @param selected
         * @param expanded
         * @param leaf
         * @param row
         * @param hasFocus
         */
        protected Item(JTree component, Object value, boolean selected, boolean expanded, boolean leaf, int row,
        		boolean hasFocus) {
            super(component, value, selected, hasFocus);
            this._expanded = expanded;
            this._leaf = leaf;
            this._row = row;
        }


        /////////////////////////////////////////
        //
        // Destructor and Resources
        //
        /////////////////////////////////////////
        protected void freeResources() {
            // The row is reset to -1, a value that marks no row, and the component and value
            // references are dropped.
            reset(null, null, false, false, false, -1, false);
        }

        /**
         * 
         * @param component
         * @param value
         * @param selected
         * @param expanded
         * @param leaf
         * @param row
         * @param hasFocus
         */
        protected void reset(Component component, Object value, boolean selected, boolean expanded, boolean leaf,
        		int row, boolean hasFocus) {
            // The state shared with the base item is reset first, and then the tree-specific
            // fields.
            reset(component, value, selected, hasFocus);
            _expanded = expanded;
            _leaf = leaf;
            _row = row;
        }


        /////////////////////////////////////////
        //
        // Public API
        //
        /////////////////////////////////////////
        /**
         * Returns _row
         */
        public int getRow() {

            return _row;
        }
        
        /**
         * Returns true if _expanded
         */
        public boolean isExpanded() {

            return _expanded;
        }
        
        /**
         * Returns true if _leaf
         */
        public boolean isLeaf() {

            return _leaf;
        }
    }


    //////////////////////////////////////
    //
    // Member Methods
    //
    //////////////////////////////////////
    /**
     * Constructs AtkJTreeCellRenderer Object
     */
    public AtkJTreeCellRenderer() {
         // The look and feel may not define this key, in which case the focus border defaults to
         // false.
         Object focus = UIManager.get ("Tree.drawsFocusBorderAroundIcon");          //$NON-NLS-1$
         setDrawsFocusBorderAroundIcon (focus == null ? false : (Boolean) focus);
    }

    /**
     * Returns JTree cell renderer component
     *
     * @param tree
     * @param value
     * @param selected
     * @param expanded
     * @param leaf
     * @param row
     * @param hasFocus
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
        // The default rendering runs first, so the component is fully configured before listeners
        // learn the state of the cell.
        Component component = getDefaultTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, 
        		hasFocus);

        // If a listener throws, the exception escapes before the flag is cleared and _firing stays
        // true.
        _firing = true;
        Item item = createItem(tree, value, selected, expanded, leaf, row, hasFocus);
        if (_propertyChangeL != null) {
            // The old value is always null, so PropertyChangeSupport never suppresses the event as
            // unchanged and it fires for every cell.
            _propertyChangeL.firePropertyChange(AtkJRendererItem.RENDER_INFORMATION, null, item);
        }
        _firing = false;
        return component;
    }

    /**
     * Returns Item
     *
     * @param component
     * @param value
     * @param selected
     * @param expanded
     * @param leaf
     * @param row
     * @param hasFocus
     */
    protected final Item createItem(JTree component, Object value, boolean selected, boolean expanded, boolean leaf, int row,
    		 boolean hasFocus) {
        // Built on first use and reset afterwards, so repeated renders allocate no new Item.
        if (_item == null) {
            _item = new Item(component, value, selected, expanded, leaf, row, hasFocus);
        } else {
            _item.reset(component, value, selected, expanded, leaf, row, hasFocus);
        }
        return _item;
    }

    /**
     * Returns the DefaultTreeCellRenderer component
     *
     * @param tree
     * @param value
     * @param selected
     * @param expanded
     * @param leaf
     * @param row
     * @param hasFocus
     */
    public Component getDefaultTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
        // Layout properties are copied from a plain shared renderer before each call, so a value a
        // listener changed on this renderer for one cell does not carry over to the next cell.
        DefaultTreeCellRenderer renderer = this;
        renderer.setDisabledIcon(_default.getDisabledIcon ());
        renderer.setHorizontalAlignment (_default.getHorizontalAlignment ());
        renderer.setHorizontalTextPosition (_default.getHorizontalTextPosition ());
        renderer.setIcon (_default.getIcon ());
        renderer.setIconTextGap (_default.getIconTextGap ());
        renderer.setVerticalAlignment (_default.getVerticalAlignment ());
        renderer.setVerticalTextPosition (_default.getVerticalTextPosition ());
        // The superclass returns this renderer itself, which is why the cast to
        // DefaultTreeCellRenderer holds.
        renderer = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, 
        		row, hasFocus);
        return renderer;
    }

    /**
     * Sets drawsFocusBorderAroundIcon
     *
     * @param istrue
     */
    public final void setDrawsFocusBorderAroundIcon(boolean istrue) {
    	drawsFocusBorderAroundIcon = istrue;
    }


    /**
     * Updates UI
     */
    public void updateUI() {
         // The tree and selection icons and colors are read again from the current look and feel,
         // so a change of look and feel replaces any values that were set earlier.
         super.updateUI ();
         setLeafIcon (UIManager.getIcon ("Tree.leafIcon")); //$NON-NLS-1$
         setClosedIcon (UIManager.getIcon ("Tree.closedIcon")); //$NON-NLS-1$
         setOpenIcon (UIManager.getIcon ("Tree.openIcon")); //$NON-NLS-1$
         setTextSelectionColor (UIManager.getColor ("Tree.selectionForeground")); //$NON-NLS-1$
         setTextNonSelectionColor (UIManager.getColor ("Tree.textForeground")); //$NON-NLS-1$
         setBackgroundSelectionColor (UIManager.getColor ("Tree.selectionBackground")); //$NON-NLS-1$
         setBackgroundNonSelectionColor (UIManager.getColor ("Tree.textBackground")); //$NON-NLS-1$
         setBorderSelectionColor (UIManager.getColor ("Tree.selectionBorderColor")); //$NON-NLS-1$
         Object focus = UIManager.get ("Tree.drawsFocusBorderAroundIcon");          //$NON-NLS-1$
         setDrawsFocusBorderAroundIcon (focus == null ? false : (Boolean) focus);
         // The shared template renderer is refreshed as well, so the values copied on each render
         // match the new look and feel.
         _default.updateUI ();
     }

    /**
     * Adds a property change listener
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (_propertyChangeL == null) {
            _propertyChangeL = new PropertyChangeSupport(this);
        }
        _propertyChangeL.addPropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (_propertyChangeL != null) {
            _propertyChangeL.removePropertyChangeListener(listener);
        }
    }
    
}
