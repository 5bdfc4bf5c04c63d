/*
 * Mirrors an AtkTable inside a SimpleTable. setAtkTableModel copies the source's column classes,
 * labels and cells, then registers a listener so that later source cell and column events update
 * only this model. The setCell and setColumnLabel overrides write to both this model and the
 * source. This model counts rows and columns from 1 and the AtkTable from 0, so every crossing
 * shifts the index by one. setAtkTableModel must run before either override, because both write
 * through _table.
 */
package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.models.SimpleTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A subclass of the com.ralnoro.models.SimpleTable class that
 * mirrors the contents of an AtkTable.
 */
public class AtkSASTableModel 
    extends SimpleTable
{

    private AtkTable _table;

    public AtkSASTableModel () {

        this.initialize();

    }

    /**
     * Return the AtkTable model label
     * @return the label
     */
    public String toString () {

        String label = null;

        if( _table != null )
            label = _table.toString();

        return !AtkStringOp.isEmpty(label) ? label : super.toString();
 
    }

    // BEAN IMPLEMENTATIONS //

    public AtkTable getAtkTableModel () {
        return _table;
    }

    public void setAtkTableModel (AtkTable table) {

        _table = table;

        // The table must not be null, because its counts are read straight away.
        int columnCount = table.getColumnCount();
        int rowCount = table.getRowCount();
        

        for( int colIdx = 1; colIdx <= columnCount; colIdx++ ) {

            // For example, "class java.lang.Integer" contains "lang", so that column keeps Integer
            // as its class, while any class without "lang" in its name becomes a String column.
            String cc = table.getColumnClass(colIdx - 1).toString();

            if (cc.indexOf("lang") != -1) {

                addColumn( colIdx, table.getColumnClass( colIdx - 1 ), null );
            }

            else {

                addColumn( colIdx, String.class, null );
            }
            

            try {

                setColumnLabel( colIdx, table.getColumnLabel( colIdx - 1 ) );
            }

            catch( Exception ex ) {

                // Returning here leaves the rows uncopied and registers no listener.
                AtkDebug.printStackTrace(ex);
                return;
            }
        }

        for( int rowIdx = 1; rowIdx <= rowCount; rowIdx++ ) {

            // Row r of this model holds source row r-1, so source cell (0,0) lands at (1,1).
            addRow(rowIdx);

            for( int colIdx = 1; colIdx <= columnCount; colIdx++ ) {

                setCell( rowIdx, colIdx, table.getCell( rowIdx - 1, colIdx - 1 ) );
            }
        }

        _table.addPropertyChangeListener( new PropertyChangeListener() {

            public void propertyChange( PropertyChangeEvent e ) {

                // The cast throws ClassCastException if an event's new value is some other type.
                AtkTableModelProperty p = (AtkTableModelProperty) e.getNewValue();

                // Nothing to update
                if( p == null )
                    return;

                if( AtkStringOp.equals( e.getPropertyName(), "TABLE_CELL" ) ) {

                    // The property's indices are 0-based. Rows that the source table appended for
                    // the cell are added here first. Only this model is written, since the source
                    // table already holds the value.
                    while( getRowCount() <= p.getRowIndex() )
                        addRow( getRowCount() + 1 );

                    AtkSASTableModel.super.setCell( p.getRowIndex() + 1, p.getColumnIndex() + 1, p.getData() );
                }

                else if( AtkStringOp.equals( e.getPropertyName(), "TABLE_COLUMN" ) ) {

                    try {

                        // Not every column event carries a label, so the label is read from the
                        // source table.
                        AtkSASTableModel.super.setColumnLabel( p.getColumnIndex() + 1,
                            _table.getColumnLabel( p.getColumnIndex() ) );
                    }

                    catch( Exception exc ) {

                        AtkDebug.printStackTrace(exc);
                        // On failure the label is only logged and stays unchanged.
                        return;
                    }
                }
            }
        } );
    }

    public synchronized void setCell( int rowIndex, int columnIndex, Object data) {

        super.setCell( rowIndex, columnIndex, data );
        
        // The source receives the value first and the indices second, shifted down by one, so
        // (1,1) here becomes (0,0) there.
        _table.setCell( data, rowIndex - 1, columnIndex - 1 );
    }

    /**
     * rowIndex is not used, and data is cast to String before it reaches the source.
     */
    public synchronized void setColumnLabel( int rowIndex, int columnIndex, Object data) {

        try {

            super.setColumnLabel( columnIndex, data );
        }

        catch( Exception ex ) {

            AtkDebug.printStackTrace(ex);
            // If this model rejects the label, the source table is not updated.
            return;
        }

        _table.setColumnLabel( (String) data, columnIndex - 1 );
    }
}
