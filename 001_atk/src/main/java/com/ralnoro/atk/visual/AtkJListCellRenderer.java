package com.ralnoro.atk.visual;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * AtkJListCellRenderer renders JList and JComboBox cells like DefaultListCellRenderer and, for
 * every rendered cell, fires a RENDER_INFORMATION property change carrying an Item that describes
 * the cell.
 */
public class AtkJListCellRenderer
    extends DefaultListCellRenderer {

    /** A single Item is reused for every rendered cell. */
    private final Item _item = new Item();

    /**
     * Item describes a rendered list cell; its component is the JList, and its index is -1 for the
     * display cell of a combo box.
     */
    public static class Item
        extends AtkJRendererItem {
        private int _index;

        protected void reset(Component component, Object value, boolean selected, boolean hasFocus,
                int index) {
            reset(component, value, selected, hasFocus);
            _index = index;
        }

        public int getIndex() {
            return _index;
        }
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
            boolean hasFocus) {
        Component component = super.getListCellRendererComponent(list, value, index, selected, hasFocus);
        _item.reset(list, value, selected, hasFocus, index);
        AtkJRendererItem.fire(this, _item);
        return component;
    }
}
