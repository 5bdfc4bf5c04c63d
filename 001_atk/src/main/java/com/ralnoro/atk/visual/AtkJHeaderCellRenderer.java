package com.ralnoro.atk.visual;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * AtkJHeaderCellRenderer renders JTable column headers and, for every rendered header, fires a
 * RENDER_INFORMATION property change carrying an Item that describes it.
 */
public class AtkJHeaderCellRenderer
    extends DefaultTableCellRenderer {

    /** A single Item is reused for every rendered header. */
    private final Item _item = new Item();

    /**
     * Item describes a rendered column header; its component is the JTable, which may be null.
     */
    public static class Item
        extends AtkJRendererItem {
        private int _column;

        protected void reset(Component component, Object value, boolean selected, boolean hasFocus,
                int column) {
            reset(component, value, selected, hasFocus);
            _column = column;
        }

        public int getColumn() {
            return _column;
        }
    }

    public AtkJHeaderCellRenderer() {
        setHorizontalAlignment(CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        _item.reset(table, value, selected, hasFocus, column);
        AtkJRendererItem.fire(this, _item);
        return component;
    }
}
