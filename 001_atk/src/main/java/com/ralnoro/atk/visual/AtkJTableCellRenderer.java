package com.ralnoro.atk.visual;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * AtkJTableCellRenderer renders JTable cells like DefaultTableCellRenderer and, for every rendered
 * cell, fires a RENDER_INFORMATION property change carrying an Item that describes the cell.
 */
public class AtkJTableCellRenderer
    extends DefaultTableCellRenderer {

    /** A single Item is reused for every rendered cell. */
    private final Item _item = new Item();

    /**
     * Item describes a rendered JTable cell; its component is the JTable.
     */
    public static class Item
        extends AtkJRendererItem {
        private int _row;
        private int _column;

        protected void reset(Component component, Object value, boolean selected, boolean hasFocus,
                int row, int column) {
            reset(component, value, selected, hasFocus);
            _row = row;
            _column = column;
        }

        public int getRow() {
            return _row;
        }

        public int getColumn() {
            return _column;
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
            boolean hasFocus, int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
        _item.reset(table, value, selected, hasFocus, row, column);
        AtkJRendererItem.fire(this, _item);
        return component;
    }
}
