package com.ralnoro.atk.model;

/**
 * The model property.
 * <br>
 * 
 */

public class AtkTableModelProperty 
{
    //
    // TYPE : NAME TYPES
    //
             
    /**
     * The names of the table change properties.
     */
    public static final String TABLE_CELL   = "TABLE_CELL";
    /**
     * These string values match the property names passed to firePropertyChange by AtkTableModel,
     * so listeners can compare them directly.
     */
    public static final String TABLE_COLUMN = "TABLE_COLUMN";
    public static final String TABLE_UPDATE = "TABLE_UPDATE";
    
    /**
     * Row 0 is also used for column-level events that have no row.
     */
    private int _rowIndex;
    /**
     * For cell events fired by index, this is the caller's column index, which is a subset
     * position when a subset is active.
     */
    private int _columnIndex;
    
    /**
     * Holds the new cell value, the new column label, or a Boolean for the editable flag. It is
     * null when a column is replaced.
     */
    private Object _data;


    /**
     * Creates an empty property.
     */
    public AtkTableModelProperty()
    {
    }

    /**
     * Constructor accepting the property's attributes.
     */
    public AtkTableModelProperty(Object data, int rowIndex, int columnIndex)
    {
        this._data = data;
        this._rowIndex = rowIndex;
        this._columnIndex = columnIndex;
    }

    //
    // PROPERTY: ROW_INDEX
    //

    /**
     * Gets the row index.
     *
     * @return Returns the row index.
     */
    public int getRowIndex() 
    {
        return _rowIndex;
    }
    
    /**
     * Sets the row index.
     *
     * @param rowIndex The row index.
     */
    public void setRowIndex(int rowIndex) 
    {
        _rowIndex = rowIndex;
    }
    
    /**
     * Gets the column index.
     *
     * @return Returns the column index.
     */
    public int getColumnIndex()
    {
        return _columnIndex;
    }
    
    /**
     * Sets the column index.
     *
     * @param columnIndex The column index.
     */
    public void setColumnIndex(int columnIndex) 
    {
        _columnIndex = columnIndex;
    }      

    
    /**
     * Gets the data in the cell.
     *
     * @return Returns the data in the cell.
     */
    public Object getData() 
    {
        return _data;
    }
    
    /**
     * Sets the data in the cell.
     *
     * @param data The data in the cell.
     */
    public void setData(Object data) 
    {
        _data = data;
    }   
}
