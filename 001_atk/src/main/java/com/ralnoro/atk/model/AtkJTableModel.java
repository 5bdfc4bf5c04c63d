package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkStringOp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Adapts an AtkTable to the Swing TableModel interface; every read is delegated, so this class
 * holds no row data of its own.
 */
public class AtkJTableModel extends AbstractTableModel {
  private AtkTable _table;

  protected PropertyChangeListener _atkTableListener = new PropertyChangeListener() {
    /**
     * Invoked when a bound property is changed.
     * 
     * @param evt A PropertyChangeEvent object describing the event source and the property that has changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Only events raised by the AtkTable this model interfaces are acted on. The table already
      // holds the change, so the views are only told of it.
      if (evt.getSource() == _table) {
        String propName = evt.getPropertyName();

        if (AtkStringOp.equals(propName, "TABLE_CELL")) {
          // A cell on a row the views do not know yet may have appended rows.
          fireTableDataChanged();
        } else if (AtkStringOp.equals(propName, "TABLE_COLUMN")) {
          fireTableStructureChanged();
        }
      }
    }
  };

  public AtkJTableModel() {
    this(null);
  }

  public AtkJTableModel(AtkTable tableModel) {
    setAtkTableModel(tableModel);
  }

  @Override
  public String toString() {
    String label = null;
    if (_table != null) {
      label = _table.toString();
    }
    // An empty or null label from the table falls back to the default Object description.
    if (!AtkStringOp.isEmpty(label)) { // At least use the tableModel label
      return label;
    } else { // Default to AbstractTableModel
      return super.toString();
    }
  }

  /** Return the AtkTableModel that we are interfacing. */
  public AtkTable getAtkTableModel() {
    return _table;
  }

  /** Set the AtkTableModel we are interfacing to the JTable. */
  public void setAtkTableModel(AtkTable table) {
    // The listener is added to the new table but never removed from the previous one, so an old
    // table keeps notifying this model.
    _table = table;
    if (_table != null) {
      _table.addPropertyChangeListener(_atkTableListener);
    }
    // Views are told everything changed, including the column count, which drops to 0 when the
    // table is null.
    fireTableDataChanged();
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Unlike the getters below, this and getColumnClass and setValueAt have no null check and
    // throw NullPointerException while no table is set.
    return _table.isCellEditable(rowIndex, columnIndex);
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    return _table.getColumnClass(columnIndex);
  }

  @Override
  public int getColumnCount() {
    if (_table == null) {
      return 0;
    }
    return _table.getColumnCount();
  }

  @Override
  public String getColumnName(int columnIndex) {
    if (_table == null) {
      return null;
    }
    return _table.getColumnLabel(columnIndex);
  }

  public Vector getRow(int rowIndex) {
    if (_table == null) {
      return null;
    }
    return _table.getRow(rowIndex);
  }

  @Override
  public int getRowCount() {
    if (_table == null) {
      return 0;
    }
    return _table.getRowCount();
  }

  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    if (_table == null) {
      return null;
    }
    return _table.getCell(rowIndex, columnIndex);
  }

  @Override
  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    _table.setCell(value, rowIndex, columnIndex);
    // Fires a whole-table change rather than a single-cell update, so views repaint every cell
    // after one edit.
    this.fireTableDataChanged();
  }
}
