package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkEnum;
import com.ralnoro.atk.util.AtkStringOp;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides default implementation of the <code>AtkTable</code> interface.
 */

public class AtkTableModel implements AtkTable
{

    // The rectangular data
    private RectangularData _data;
    
    // The Column data
    private Vector _column;
    
    // The property change support for listeners
    private PropertyChangeSupport _propertyChangeL;
    
    // The text data
    private String _label;
    
    // KeySet of column names
    private AtkEnum _subsetColumnNames;

    //Keyset of all columns 
    private AtkEnum _availableColumnNames;
    
    // True or False for Table Editable
    private boolean _tableEditable;

    //
    // Column Class
    //

    protected class Column 
    {
        /**
         * Declared type of the cell values in this column; setColumn substitutes Object.class when
         * it is given null.
         */
        private Class   _class;

        private String  _name;
        private String  _label;

        private boolean _editable; 
        private boolean _visible;

        public Column(
            Class   colClass,
            String  name,
            String  label,
            boolean editable,
            boolean visible)
        {
            setColumnClass(colClass);
            setName(name);
            setLabel(label);
            setEditable(editable);
            setVisible(visible);
        }

        public final Class getColumnClass()
        {
            return _class;
        }

        public final void setColumnClass(Class cClass) 
        {
            this._class = cClass;
        }
        
        public final String getName()
        {
            return _name;
        }

        public final void setName(String name)
        {
            this._name = name;
        }

        public final String getLabel() 
        {
            // An empty or null label falls back to the column name, so a column always shows some
            // text once it has a name.
            return !AtkStringOp.isEmpty(_label) ? _label : _name; 
        }
    
        public final void setLabel(String label) 
        {
            this._label = label;
        }

        public final boolean getEditable() 
        {
            return _editable;
        }

        public final void setEditable(boolean editable) 
        {
            this._editable = editable;
        }

        public final boolean getVisible() 
        {
            return _visible;
        }

        public final void setVisible(boolean visible)  
        {
            this._visible = visible;
        }
    }
    
    //
    // RectangularData Class
    //
    
    protected class RectangularData
    {
        // The column count
        private int _columnCount;

        // The row count
        private int _rowCount;
        
        // The data for the entrie table
        private Vector _rowData;
        
        /**
         * Constructor - for a 0 x 0 Table.
         *
         */
        public RectangularData()
        {
            // A 0 x 0 table starts with no rows and no columns; rows and columns are added on
            // demand by setCell and insertRow.
            this(0, 0);
        }
        
        /**
         * Constructor - <code>rowCount</code> by <code>columnCount</code>.
         *
         * @param rowCount the number of rows
         * @param columnCount the number of columns
         */
        public RectangularData(int rowCount, int columnCount)
        {
            // _rowData starts empty, and the rows asked for are made below by insertRow.
            _rowCount      = 0;
            _columnCount   = columnCount;

            // With no known row count the vector starts at 50 slots and grows 50 at a time;
            // otherwise it is sized to the expected rows.
            if (rowCount <= 0) 
            {
                _rowData = new Vector(50,50);
            }
            else 
            {
                _rowData = new Vector(rowCount);
            }
            while (_rowCount < rowCount)
            {
                insertRow(null, _rowCount);
            }
        }
        
        /**
         * Change the value of the cell at <code>columnIndex</code>,
         * <code>rowIndex</code> to <code>anObject</code>.
         *
         * @param anObject  the new value
         * @param rowIndex  the row whose value is to be changed
         * @param columnIndex  the column whose value is to be changed
         * @see #getCell
         */
        public final void setCell(Object anObject, int rowIndex, int columnIndex) 
        {

            // Widen first, so that any rows appended below already get the full column width.
            setColumnCount(Math.max(_columnCount, columnIndex+1));

            if (rowIndex >= _rowCount) 
            {
                // Appends empty rows until rowIndex exists. For example, with 2 rows and rowIndex
                // 4, rows are inserted at 2, 3 and 4, giving 5 rows.
                while (rowIndex >= _rowCount) {
                    insertRow(null, _rowCount);
                }
                // Trims spare slots so the vector size matches _rowCount again.
                _rowData.setSize(_rowCount);
            }
    
            Vector rowVector = (Vector)_rowData.elementAt(rowIndex);
            rowVector.setElementAt(anObject, columnIndex);
        }
    
        /**
         * Returns the value for the cell at <code>columnIndex</code> and
         * <code>rowIndex</code>.
         *
         * @param   rowIndex        the row whose value is to be queried
         * @param   columnIndex     the column whose value is to be queried
         * @return  the Object at the specified cell
         * @see #setCell
         */
        public final Object getCell(int rowIndex, int columnIndex)
        {
            // Indexes at or past the counts throw. A negative index, or a row not yet present in
            // _rowData, reaches the catch below and yields null instead.
            if ((rowIndex >= _rowCount) || (columnIndex >= _columnCount)) 
            {
                throw new ArrayIndexOutOfBoundsException();
            }
            
            try 
            {
                Vector row = (Vector)_rowData.elementAt(rowIndex);
                return row.elementAt(columnIndex);
            }
        
            catch (ArrayIndexOutOfBoundsException ex) 
            {
            }
            return null;
        }
        
        
        
        /**
         * Returns the number of columns in the table.
         *
         * @return the number of columns in the table
         * @see #setColumnCount
         * @see #getRowCount
         */
        public final int getColumnCount() 
        {
            return _columnCount;
        }
    
        /**
         * 
         * Sets the number of columns in the table; only grows the table.
         *
         * @param count the new column count
         * @see #getColumnCount
         */
        public final void setColumnCount(int count) 
        {

            // Only grows. Rows stored as null are replaced by a fresh row of the new width; other
            // rows are padded with nulls.
            if (count > _columnCount)  
            {
                _columnCount = count;
                for (int i=0; i < _rowCount ; i++) 
                {
                    Vector row = (Vector)_rowData.elementAt(i);
        
                    if (row == null) 
                    {
                        row = new Vector(_columnCount, 10);
                        row.setSize(_columnCount);
                        _rowData.setElementAt(row, i);
                    }
                    else 
                    {
                        row.setSize(_columnCount);
                    }
                }
            }       
        }
        
        /**
         * Returns the vector which contains the data for the row at
         * <code>row</code>.
         *
         * @param rowIndex the row for which to return the data
         * @return the Vector
         */
        public final Vector getRow(int rowIndex) 
        {
            // Same rule as getCell: past the count throws, while a negative index or a missing row
            // gives null.
            if (rowIndex >= _rowCount) 
            {
                throw new ArrayIndexOutOfBoundsException();
            }
            
            try 
            {
                return (Vector)_rowData.elementAt(rowIndex);        
            }
        
            catch (ArrayIndexOutOfBoundsException ex) 
            {
            }
            return null;
        }
        
        /**
         * Deletes the row at <code>row</code>.
         *
         * @param rowIndex one of nonnegative integer giving the row
         *      identifier
         * @throws ArrayIndexOutOfBoundsException  if the row is out of range
         */
        public void deleteRow(int rowIndex) 
        {
            // Update the rowData vector with the new row
            _rowData.removeElementAt(rowIndex);
            // Keeps _rowCount equal to the number of stored rows. removeElementAt has already
            // thrown if rowIndex was out of range.
            _rowCount--;
            _rowData.setSize(_rowCount);
        }
    
        /**
         * Insert a row at <code>row</code> in the model.  The new row
         * will contain <code>null</code> values unless <code>rowData</code>
         * is specified.
         *
         * @param rowData optional data of the row being added
         * @param rowIndex the row  
         */
        public void insertRow(Vector rowData, int rowIndex) 
        {
            // A longer rowData widens every row first, so the copy loop below never writes past a
            // row's end.
            if (rowData != null) 
            {
                setColumnCount(Math.max(_columnCount, rowData.size()));
            }
            
            // The new row always has exactly _columnCount slots, all null until filled.
            Vector newRow = new Vector(_columnCount, 10);
            newRow.setSize(_columnCount);
            _rowData.insertElementAt(newRow, rowIndex);
            _rowCount++;

            // rowData holds at most _columnCount elements; a shorter one leaves the rest null.
            for (int i=0; rowData != null  && i < rowData.size(); i++) 
            {
                // rowData is a whole row, so each value goes to its own column, whatever subset
                // of columns is set.
                setCell(rowData.elementAt(i), rowIndex, i);
            }
        }
    
        /**
         * Returns the number of rows in the table.
         *
         * @return the number of rows in the table
         * @see #getColumnCount
         */
        public final int getRowCount() 
        {
            return _rowCount;
        }   
    }
    
    /**
     * Creates an empty AtkTableModel.
     * <P>
     * The number of rows, columns, and the data set size are all set
     * to zero.
     */
    public AtkTableModel() 
    {
        // Zero columns gives column index -1 in the main constructor, so no default columns are
        // generated.
        this( 0, 0);
    }

    /**
     * Creates an empty <code>AtkTableModel</code>.
     *
     * The number of rows is set to zero number.
     *
     * @param columnCount The number of columns.
     */
    public AtkTableModel(int columnCount) 
    {
        this(0, columnCount);
    }

    /**
     * Creates an empty <code>AtkTableModel</code>.
     *
     * @param rowCount The number of rows.
     * @param columnCount The number of columns.
     */
    public AtkTableModel(int rowCount, int columnCount)
    {
        // With no columns given, the column list starts at 10 slots and grows by 10.
        if ( columnCount == 0 ) 
        {
            _column = new Vector( 10, 10);
        }
        else
        {
            _column = new Vector( columnCount);
        }
        // Initialize Data
        _data = new RectangularData(rowCount, columnCount);
        // Creates default columns 0..columnCount-1 named "A", "B", ... . Column 0 also gets its
        // final settings from this call.
        setColumn( null, null, null, false, columnCount - 1);
    }

    /**
     * Returns a string that represents the value of the object.
     *
     * @return A string that represents the value of this object.
     */
    public String toString()
    {
        // An unlabelled table falls back to Object's default text.
        return !AtkStringOp.isEmpty( _label) ? _label : super.toString();
    }    
    
    //
    // PROTECTED METHODS
    //
    
    protected final int convertColumnIndex(int columnIndex)
    {
        // With a subset active, a caller's index is a position in the subset. The name found there
        // is looked up in the full column list, so index 0 can map to column 3. Without both name
        // sets, the index is used unchanged.
        if (_subsetColumnNames != null && _availableColumnNames != null)
        {
            try
            {
                String columnName = _subsetColumnNames.value(columnIndex);
                return _availableColumnNames.value(columnName);
            }
            catch (IllegalArgumentException ex)
            {
                // A subset position, or a name, that is not found gives -1 rather than an
                // exception.
                return -1;
            }
        }
        else 
            return columnIndex;
    }
    
    /**
     * Returns an AtkEnum Object of all the Columns in the Table.
     *
     * The string is an array of all column names delimited by ";".
     *
     */
    protected final AtkEnum enumAvailableColumnNames()
    {
        // Builds a single ";"-delimited list such as "A;B;C" in column order. Because of this, a
        // name containing ";" would split into two entries.
        StringBuffer columnNames = new StringBuffer();

        int count = _column.size();
        for (int i = 0; i < count; i++)
        {
            Column column = (Column)_column.elementAt(i);
            if (columnNames.length() > 0)
                columnNames.append(";");
            columnNames.append(column.getName());
        }
        try
        {
            // Gives null when there are no columns, or when AtkEnum rejects the list.
            return columnNames.length() > 0 ? new AtkEnum(columnNames.toString()) : null;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
    
    /**
     * Returns the index for a column name.
     *
     * @param atkEnum The names to search, or null for the current ones.
     * @param columnName The column name.
     * @return The column index, or -1 if the column isn't found.
     */
    protected final int findColumn( AtkEnum atkEnum, String columnName)
    {
        try
        {
          // A null argument means: search the subset names if a subset is set, otherwise all
          // column names.
          atkEnum = atkEnum == null ? (_subsetColumnNames != null ? _subsetColumnNames : _availableColumnNames) : atkEnum;
          // The returned index is a position within the set that was searched. With a subset, that
          // position is in the subset, not in the full column list.
          return atkEnum.value( columnName);
        }
        
        catch(IllegalArgumentException ex)
        {
            // An unknown name gives -1. Callers that go straight on to elementAt(-1) will throw
            // there.
            return -1;
        }
        catch(NullPointerException npe)
        {
            // Both name sets are null (no columns yet), so the lookup cannot be made.
            throw new RuntimeException("");
        }
            
    }
    
    //
    // PUBLIC METHODS
    //

    /**
     * Creates a new AtkTableModel from the given subset table.
     *
     * @param start the starting position of the clone
     * @param end the ending position of the clone
     */
    public AtkTable create(int start, int end) 
    {
        // The clone is built with the same number of generated columns, which the loop below then
        // overwrites one by one.
        AtkTableModel clone = new AtkTableModel(_column.size());
        
        // Number of rows in the inclusive range. For example, start 2 and end 4 gives 3 rows;
        // start 3 and end 2 gives 0.
        int rowCount = end - start + 1;

        // Copy all fo the column objects
        for (int i = 0; i < _column.size(); i++)
        {
            Column column = (Column)_column.elementAt(i);
            Column cloneCol = new Column(
                column.getColumnClass(),
                column.getName(),
                column.getLabel(),
                column.getEditable(),
                column.getVisible());              
            // Columns are copied as new Column objects, so changing a label on the clone leaves
            // this model's columns unchanged.
            clone._column.setElementAt(cloneCol, i); 
        }
        
        // Copy the available column names
        clone._subsetColumnNames = _subsetColumnNames;
        // The name sets are shared with this model, not copied.
        clone._availableColumnNames = _availableColumnNames;

        if ((start > end) || (start < 0) || (end >= getRowCount())) 
        {
            // An invalid range is tolerated only when it is empty (end == start - 1). The clone
            // then keeps its constructor-made empty data.
            if (rowCount != 0)
            {
                throw new IndexOutOfBoundsException("");
            }              
        }
        else
        {
            // Copy Props now we copy the data...
            clone._data._rowData.removeAllElements();
            // The row and column counts are set directly rather than built up by insertRow. They
            // must match the rows added below.
            clone._data._columnCount = _data._columnCount;
            clone._data._rowCount = rowCount;

            for (int i = start; i <= end; i++)
            {
                // Each row Vector is cloned, but the cell objects inside are shared with this
                // model.
                clone._data._rowData.addElement
                    (((Vector)_data._rowData.elementAt(i)).clone());
                
            }
        }
        return clone;
    }

    /**
     * Creates a new <code>AtkTableModel</code> from the given subset table.
     *
     * @param rows  an array of ints specifying the rows to copy
     */
    public AtkTable create(int[] rows) 
    {
        // Columns are copied as in create(int, int).
        AtkTableModel clone = new AtkTableModel(_column.size());

        // Copy all fo the column objects
        for (int i = 0; i < _column.size(); i++)
        {
            Column column = (Column)_column.elementAt(i);
            Column cloneCol = new Column(
                column.getColumnClass(),
                column.getName(),
                column.getLabel(),
                column.getEditable(),
                column.getVisible());              
            clone._column.setElementAt(cloneCol, i); 
        }

        
        // A null array leaves the clone with no rows. Indexes may repeat, and rows are copied in
        // array order.
        if (rows != null) 
        {
            // Copy Props now we copy the data...
            clone._data._rowData.removeAllElements();
            clone._data._columnCount = _data._columnCount;
            clone._data._rowCount = rows.length;
            
            for (int i = 0; i < rows.length; i++) 
            {
                // An index outside the stored rows throws from elementAt. Cell objects are shared
                // as in create(int, int).
                clone._data._rowData.addElement
                    (((Vector)_data._rowData.elementAt(rows[i])).clone());
            }
        }
        
        // Copy the available column names
        clone._subsetColumnNames = _subsetColumnNames;
        clone._availableColumnNames = _availableColumnNames;
        
        return clone;
    }

    //
    // PROPERTY : CELL
    //
        
    /**
     * Returns the value for the cell in the table specified.
     *
     * @param rowIndex The row to retrieve.
     * @param columnIndex The column index.
     */
    public Object getCell(int rowIndex, int columnIndex)
    {          
        // columnIndex is a subset position when a subset is set.
        return _data.getCell(rowIndex, convertColumnIndex(columnIndex));
    }
      
    /**
     * Sets the value for the cell in the table specified.
     *
     * @param cellData The object to put into the cell.
     * @param rowIndex The row to set.
     * @param columnIndex The column index.
     */
    public void setCell(Object cellData, int rowIndex, int columnIndex)
    {
        // The data is written at the translated column, but the event below reports the caller's
        // untranslated columnIndex.
        _data.setCell( cellData, rowIndex, convertColumnIndex(columnIndex));
        
        if ( _propertyChangeL != null)
        {
            // The event object travels as the new value with a null old value. Because the two
            // differ, PropertyChangeSupport always delivers it.
            AtkTableModelProperty p = new AtkTableModelProperty(
                cellData, 
                rowIndex,
                columnIndex);
            _propertyChangeL.firePropertyChange( "TABLE_CELL", null, p);
        }
    }
        
    
    //
    // PROPERTY : COLUMN
    //
    
    /**
     * Returns true if the cell at <code>rowIndex</code> and 
     * <code>columnIndex</code> is editable.
     *
     * @param rowIndex the index of the row
     * @param columnIndex the index of the column
     * @return true if the cell is editable
     */ 
    public boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        // The table flag overrides the per-column flags: when the table is not editable, no cell
        // is editable.
        if (_tableEditable) 
        {
            Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
            return column.getEditable();
        }
        else 
        {
            return false;
        }
    }
        
    /**
     * Sets the properties of the specified column attriutes.
     * 
     * @param cClass The values for each row in the column.
     * @param name The name of the column.
     * @param label The label of the column.
     * @param editable is column editable or not.
     * @param columnIndex The column index.
     */
    public void setColumn(Class cClass, String name, String label, boolean editable, int columnIndex)
    {
        // Lets make sure there are enough spaces for it
        // Happens Normally with the defaultSize constructor...
        while (columnIndex > _column.size() - 1)
        {
            // Generated names run A..Z, then AA, AB, and so on. For example, index 26 gives "AA"
            // and 27 gives "AB". Each pass adds the next column, so all slots up to columnIndex
            // are filled.
            String newName = "";
            // The loop runs while idx >= 0. Stepping with idx/26-1 shifts the counting so there is
            // no zero digit: 26 becomes 0 and ends as "AA".
            for(int idx = _column.size(); idx >= 0; idx = idx/26-1)
            {
                int letter = idx % 26;
                newName = (char)('A' + letter) + newName;
            }    
            Column col = new Column(Object.class, newName, newName, false, true);

            // add the object to the _column table
            _column.addElement( col);
        }             
    
        // A negative columnIndex, including the -1 from an empty constructor, skips the update
        // entirely.
        if ((columnIndex > -1) && (columnIndex < _column.size()))
        {   
            // Arguments left null get defaults: Object.class for the type, and the generated
            // letter name for the name.
            cClass = cClass == null ? Object.class : cClass;
            
            if (name == null) 
            {
                String newName = "";
                for(int idx = columnIndex; idx >= 0; idx = idx/26-1)
                {
                    int letter = idx % 26;
                    newName = (char)('A' + letter) + newName;
                }    
                name = newName;
            }
            
            // Explicitly set columns are always visible.
            Column col = new Column(cClass, name, label, editable, true);

            // update the _column table with the object
            _column.setElementAt( col, columnIndex);
            
            // see if columnIndex is < last columnIndex
            // if it is this will be ignored
            _data.setColumnCount( Math.max(_data.getColumnCount(), columnIndex + 1));
            
            // Update the availableColumnNames AtkEnum object
            _availableColumnNames = enumAvailableColumnNames();
            
            // fire a property change to update
            if( _propertyChangeL != null)
            {
                // Fire a javabeans property change event
                AtkTableModelProperty p = new AtkTableModelProperty(null, 0, columnIndex);
                _propertyChangeL.firePropertyChange( "TABLE_COLUMN", null, p);
            }
        }    
    }
    
   /**
     * Returns the class for the column at <code>columnIndex</code>.
     *
     * @param columnIndex the index of the cell
     * @return a class being the class of the column
     */
    public Class getColumnClass(int columnIndex) 
    {
        Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
        return column.getColumnClass();
    }
        
    /**
     * Returns the number of columns in the table.
     *
     * @return The number of columns in the table.
     */
    public int getColumnCount()
    {
        // With a subset active, only the subset's columns are counted.
        return (_subsetColumnNames !=null) ? _subsetColumnNames.length() : _data.getColumnCount();
    }

    /**
     * Returns the index for the column.
     *
     * @param columnName The column name.
     * @return The column index, or -1 if the column isn't found.
     */
    public int getColumnIndex(String columnName)
    {
        // The result is a position in the subset when one is set, otherwise in the full list.
        return findColumn( _subsetColumnNames, columnName);
    }
        
    /**
     * Returns the label for the column at the specified index.
     *
     * @param columnIndex The column index.
     * @return The column label.
     */
    public String getColumnLabel(int columnIndex)
    {
        Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
        return column.getLabel();
    }

    /**
     * Sets the label for the column at the specified index.
     *
     * @param label The new column label. <em>Example:</em> "Column #1".
     * @param columnIndex The column index.
     */
    public void setColumnLabel(String label, int columnIndex)
    {
        Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
        column.setLabel(label);
        if ( _propertyChangeL != null)
        {
            // Fire a javabeans property change event
            AtkTableModelProperty p = new AtkTableModelProperty(label, 0, columnIndex);
            _propertyChangeL.firePropertyChange( "TABLE_COLUMN", null, p);
        }

    }
        
    /**
     * Returns the name for the column at the specified index.
     *
     * @param columnIndex The column index.
     * @return The column name.
     */
    public String getColumnName(int columnIndex)
    {
        // With a subset active, the index is a position in the subset, as for the other column
        // accessors.
        Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
        return column.getName();
    }
    
    /**
     * Returns the name of the column, given the label
     *
     * @param columnLabel The column label to search for
     * @return The column name.
     */
    public String getColumnName(String columnLabel) 
    {
        String colName = null;
        Enumeration e = getAvailableColumnNames();
        // Returns the first column whose label equals columnLabel, or null when none matches.
        while (colName == null && e.hasMoreElements())        
        {
            colName = e.nextElement().toString();
            // getColumnLabel throws when the name is not found, which cannot happen for names
            // taken from the available names.
            colName = getColumnLabel(colName).equals(columnLabel) ? colName : null;
        }
        return colName;
    }
        
    /**
     * Adds a property change listener to listen for column or cell changes.
     *
     * @param l The property change listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        // The listener support is created lazily, so no events are built until a listener has been
        // added.
        if ( _propertyChangeL == null)
        {
            _propertyChangeL = new PropertyChangeSupport(this);
        }
        _propertyChangeL.addPropertyChangeListener(l);
    }
        
    /**
     * Removes a property change listener.
     *
     * @param l The property change listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    { 
        if ( _propertyChangeL != null)
        {
            _propertyChangeL.removePropertyChangeListener(l);
        }
    }   
    
    //
    // PROPERTY:ROW
    //
        
    /** 
     * Deletes the row at <code>row</code>.
     *
     * @param rowIndex one of nonnegative integer giving the row
     *      identifier
     * @throws ArrayIndexOutOfBoundsException  if the row is out of range
     */
    public void deleteRow(int rowIndex)
    {
        _data.deleteRow(rowIndex);
    }
        
    /** 
     * Insert row at <code>row</code> in the model.  The new row 
     * will contain <code>null</code> values.
     *
     * @param rowIndex the number of the row to insert
     * @throws ArrayIndexOutOfBoundsException  if the row is out of range
     */
    public void insertRow(int rowIndex)
    {
        _data.insertRow(null, rowIndex);
    }
      
    /** 
     * Insert row at <code>row</code> in the model.  The new row 
     * will contain <code>null</code> values unless <code>rowData</code>
     * is specified.
     *
     * @param rowData optional data of the row being added
     * @param rowIndex the row  
     */
    public void insertRow(Vector rowData, int rowIndex)
    {
        _data.insertRow(rowData, rowIndex);
    }
        
    /**
     * Returns the data for row <code>rowIndex</code>.
     *
     * @param rowIndex The row number.
     *
     * @return The data for row <code>rowIndex</code>.
     */
    public Vector getRow(int rowIndex)
    {
        Vector row = _data.getRow(rowIndex);
        // Callers receive a copy of the row, so adding or removing elements does not change the
        // table. The cells themselves are still shared.
        return ( row == null) ? null : (Vector)row.clone();
    }
    
    /**
     * Returns the number of rows in the table.
     *
     * @return The number of rows in the table.
     */
    public int getRowCount()
    {
        return _data.getRowCount();
    }
    
    
    //
    // PROPERTY:LABEL
    //
    
    /**
     * Sets the label for the table.
     *
     * @param label The new table label.
     */
    public void setLabel(String label)
    {
        _label = label;
    }
        
    //
    // PUBLIC METHODS - by column name
    //
       
    /**
     * Returns true if the cell at <code>rowIndex</code> and 
     * <code>columnName</code> is editable.
     *
     * @param rowIndex the index of the row
     * @param columnName the name of the column
     * @return true if the cell is editable
     */ 
    public boolean isCellEditable(int rowIndex, String columnName)
    {
        if (_tableEditable)
        {
            // The name is looked up among all columns, so the result indexes _column directly with
            // no subset translation.
            int columnIndex = findColumn(_availableColumnNames, columnName);
            Column column = (Column)_column.elementAt(columnIndex);
            return column.getEditable();
        }
        else
        {
            return false;    
        }
    }
        
    /**
     * Returns the Editable property for the column at the specified index.
     *
     * @param columnIndex The column index.
     * @return the Editable property of the column.
     */
    public boolean getColumnEditable(int columnIndex)
    {
        Column column = (Column)_column.elementAt(convertColumnIndex(columnIndex));
        return column.getEditable();
    }

    /**
     * Returns the Editable property for the column with the specified column name.
     *
     * @param columnName The column which we retrieve the attribute for
     * @return the Editable property of the column.
     */
    public boolean getColumnEditable(String columnName)
    {
        int columnIndex = findColumn(_availableColumnNames, columnName);
        Column column = (Column)_column.elementAt(columnIndex);
        return column.getEditable();
    }
        
    /**
     * Sets the value for the cell in the column specified.
     *
     * @param cellData The object to set.
     * @param rowIndex The row to set.
     * @param columnName The column name.
     */
    public void setCell(Object cellData, int rowIndex, String columnName)
    {
        // An unknown name gives -1, which setCell then passes to setColumnCount and Vector, where
        // it throws.
        int columnIndex = findColumn(_availableColumnNames, columnName);
        _data.setCell( cellData, rowIndex, columnIndex);
        
        if ( _propertyChangeL != null)
        {
            AtkTableModelProperty p = new AtkTableModelProperty(
                cellData, 
                rowIndex,
                columnIndex);
            _propertyChangeL.firePropertyChange( "TABLE_CELL", null, p);
        }
    }
    
    /**
     * Returns the value for the cell in the columns specificed.
     *
     * @param rowIndex The row to retrieve.
     * @param columnName The column name.
     */
    public Object getCell(int rowIndex, String columnName)
    {
        int columnIndex = findColumn(_availableColumnNames, columnName);
        return _data.getCell( rowIndex, columnIndex);
    }
    
    /**
     * Sets the label for the column with the specified name.
     *
     * @param label The new column label. <em>Example:</em> "Column #1".
     * @param columnName The column name.
     */
    public void setColumnLabel(String label, String columnName)
    {
        int columnIndex = findColumn(_availableColumnNames, columnName);
        Column column = (Column)_column.elementAt(columnIndex);
        column.setLabel(label);
        if ( _propertyChangeL != null)
        {
            // Fire a javabeans property change event
            AtkTableModelProperty p = new AtkTableModelProperty(label, 0, columnIndex);
            _propertyChangeL.firePropertyChange( "TABLE_COLUMN", null, p);
        }
    }
        
    /**
     * Returns the label for the column at the specified name.
     *
     * @param columnName The column name.
     * @return The column label.
     */
    public String getColumnLabel(String columnName)
    {
        int columnIndex = findColumn(_availableColumnNames, columnName);
        Column column = (Column)_column.elementAt(columnIndex);
        return column.getLabel();
    }

   /**
     * Returns all the names for the columns as an Enumeration object
     */
    public Enumeration getAvailableColumnNames()
    {
        if ( _availableColumnNames != null )
        {
            // When no name set exists (no columns yet), the names are gathered from _column
            // instead.
            return _availableColumnNames.elements();
        }
        else
        {
            Vector v = new Vector();
            for (int i = 0; i < _column.size(); i++)
            {
                Column column = (Column)_column.elementAt(i);
                v.addElement(column.getName());
            }
            return v.elements();
        }
    }
         
   /**
     * Sets all the names for the subset of columns within the table model element
     *
     * @param columnNames array of the column names to process
     */
    public void setSubsetColumnNames(String[] columnNames)
    {
        try 
        {
            if (columnNames != null) 
            {
                // Order matters: subset position i refers to columnNames[i]. Names missing from
                // the full list make index lookups return -1.
                _subsetColumnNames = new AtkEnum(columnNames);
            }
            else 
            {
                // Null clears the subset, so indexes again refer directly to the full column list.
                _subsetColumnNames = null;
            }
        }
        catch (IllegalArgumentException e)
        {
            throw new RuntimeException("");
        }
    }
    
   /**
     * Returns the names of the subset columns.
     *
     * Returns null if no subset is set.
     */
    public Enumeration getSubsetColumnNames()
    {
        return _subsetColumnNames != null ? 
        _subsetColumnNames.elements() : null;
    }
    
    /**
     * Returns the class for the column with the specified name.
     * 
     * @param columnName The column name we wish to search by
     * @return a class being the class of the column
     */
    public Class getColumnClass(String columnName) 
    {
        int columnIndex = findColumn(_availableColumnNames, columnName);
        Column column = (Column)_column.elementAt(columnIndex);
        return column.getColumnClass();
    }
    
    /**
     * Returns the Editable property of the Table Model.
     *
     * @return the Editable property of the Table Model.
     */
    public boolean getTableEditable()
    {
        return _tableEditable;
    }

    /**
     * Sets the Editable property of the Table Model.
     *
     * @param tableEditable editable attribute
     */
    public void setTableEditable(boolean tableEditable)
    {
        // An event fires only on an actual change. It is reported as TABLE_COLUMN, with the new
        // Boolean as its data.
        if ( _tableEditable != tableEditable )
        {
            _tableEditable = tableEditable;
            if ( _propertyChangeL != null)
            {
                // Fire a javabeans property change event
                AtkTableModelProperty p = new AtkTableModelProperty(new Boolean(_tableEditable), 0, 0);
                _propertyChangeL.firePropertyChange( "TABLE_COLUMN", null, p);
            }
        }
    }

}
