package com.ralnoro.atk.model;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The AtkTable represents a two-dimensional row-based table.  It stores an array of data for each row in a
 * Vector. It contains a JavaBeans property changed notification framework.
 */
public interface AtkTable {

	/**
	 * Create an uninitialized AtkTable object
	 * @param rowCount  number of rows in the table
	 * @param columnCount number of columns in the table
	 * @return A table array containing rowCount instances of HashMap
	 *
	 */
	AtkTable create( int rowCount, int columnCount );

  /**
   * Create an uninitialized n-dimensional table object.
   * @param dimensions The dimentions for the table.
   * @return Returns a table array containing dimensions[] instances of HashMap
   * with the first dimension being the number of rows of the table and the
   * last dimension is the number of columns in the table.
   *
   */
  AtkTable create( int[] dimensions );

  /**
	 * Return an object from the table
	 * @param row  row position in the table
	 * @param column column position in the table
	 * @return Object requested from the table
	 * @exception ArrayIndexOutOfBoundsException Indicates that row and column are outside the
	 * range of the array
	 */
	Object getCell( int row, int column );

  /**
   * Return an object from the table
   * @param row  row position in the table
   * @param columnLabel label position in the table
   * @return Object requested from the table
   * @exception ArrayIndexOutOfBoundsException Indicates that row and column
   * are outside the range of the array
   */
  Object getCell(int row, String columnLabel);

	/**
	 * Place an object in the data table at the requested
	 * @param data  object to place in the table cell
	 * @param row  row position in the table
	 * @param column column position in the table
	 * @exception ArrayIndexOutOfBoundsException Indicates that row and column are outside the
	 * range of the array
	 */
	void setCell( Object data, int row, int column );

  /**
   * Place an object in the data table at the requested
   * @param data  object to place in the table cell
   * @param row  row position in the table
   * @param column column position in the table
   * @exception ArrayIndexOutOfBoundsException Indicates that row and column are outside the
   * range of the array
   */
  void setCell( Object data, int row, String column );

	/**
	 * Get the editable attribute for a column
	 *
	 * @param column column to test
	 * @return True if the column contains an editable field
	 * @exception ArrayIndexOutOfBoundsException Indicates that column
	 * is outside the range of the array
	 *
	 */
	boolean isCellEditable( int row, int column );	

  /**
   * Get the editable attribute for a column
   *
   * @param column column to test
   * @return True if the column contains an editable field
   * @exception ArrayIndexOutOfBoundsException Indicates that column
   * is outside the range of the array
   *
   */
  boolean isCellEditable( int row, String column );

	/**
	 * Set the information associated with a table column.
	 * @param column Class containing data in the column
	 * @param label Column label
	 * @param editable True if the data is editable in the column
	 * @param columnPosition The position in the table where the cell is to go
	 */
	void setColumn( Class column, String label, String variableLabel, boolean editable,	int columnPosition );

	/**
	 * Return the class of a column
	 * @param column Index of the column in the class
	 * @return Returns the class of the requested column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column is outside the length of the array
	 *
	 */
	Class getColumnClass( int column );


  /**
   * Return the class of a column
   * @param column Name of the column in the class
   * @return Returns the class of the requested column
   * @exception ArrayIndexOutOfBoundsException Indicates that column is outside the length of the array
   *
   */
  Class getColumnClass( String column );

	/**
	 * Return the number of columns in a table
	 * @return Number of columns
	 */
	int getColumnCount();

	/**
	 * Get the editable attribute for a column
	 *
	 * @param column column to test
	 * @return True if the column contains an editable field
	 * @exception ArrayIndexOutOfBoundsException Indicates that column
	 * is outside the range of the array
	 *
	 */
	boolean getColumnEditable( int column );
	
	/**
	 * Get the editable attribute for a column
	 *
	 * @param column column to test
	 * @return True if the column contains an editable field
	 * @exception ArrayIndexOutOfBoundsException Indicates that column
	 * is outside the range of the array
	 *
	 */
	boolean getColumnEditable( String column );
	
	/**
	 * Get the index of a column from the column name
	 *
	 * @param column column name
	 * @return  The index of that table column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column  parameter is outside the range of the array
	 *
	 */
	int getColumnIndex( String column );
	
	/**
	 * Return the label of a column
	 *
	 * @param column Index of the column in the class
	 * @return Retn the label associate with the requested column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column is outside the length of the array
	 *
	 */
	String getColumnLabel( int column );
	
	/**
	 * Looks up a column label by column name; the index-based overload is described above.
	 */
	String getColumnLabel( String column );
	
	/**
	 * Set the label of a column
	 *
	 * @param label Label of the column
	 * @param column Index of the column in the table
	 * @exception ArrayIndexOutOfBoundsException Indicates that column is outside the length of the array
	 *
	 */
	void setColumnLabel( String label, int column );
	
	/**
	 * Set the label of a column
	 *
	 * @param column Name of the column in the table
	 * @param label Label of the column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column
	 * is outside the length of the array
	 *
	 */
	void setColumnLabel( String column, String label );

	/**
	 * Get the variable name associated with a label
	 *
	 * @param column Index of the column in the class
	 * @return Retn the variable name associate with the requested column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column is
	 * outside the length of the array
	 *
	 */
	String getColumnName( int column );
	
	/**
	 * Get the variable name associated with a label
	 *
	 * @param column Label of the column in the class
	 * @return Retn the variable name associate with the requested column
	 * @exception ArrayIndexOutOfBoundsException Indicates that column
	 * is outside the length of the array
	 *
	 */
	String getColumnName( String column );

	/**
	 * Return the column names contained in the table
	 * @return Enumeration of the column names from the table
	 *
	 */
	Enumeration getAvailableColumnNames();
	
	/**
	 * Sets the label assigned to the AtkTable object.
	 * @param label The text to assign as the label for this AtkTable object.
	 */
	void setLabel(String label);

	/**
	 * Add a PropertyChangeListener
	 * @param listener the listener to add to the table
	 */
	void addPropertyChangeListener( PropertyChangeListener listener );

	/**
	 * Remove a PropertyChangeListener
	 * @param listener the listener to remove to the table
	 */
	void removePropertyChangeListener( PropertyChangeListener listener );

	/**
	 * Delete a row from the table
	 * @param row The row to delete
	 */
	void deleteRow( int row );

	/**
	 * Insert row into the Array
	 * @param row The row number
	 */
	void insertRow( int row );

	/**
	 * Insert row into the Array
	 * @param row The row number
	 * @param data The data to put in the row
   */
	void insertRow( Vector data, int row );

	/**
	 * Return the row data from the table
	 * @param row Row number to be returned
	 *
	 */
	Vector getRow( int row );

	/**
	 * Get the number of rows in the table
	 * @return number of rows in the table
	 */
	int getRowCount();

  /**
   * Sets the subset of columns from a larger set to be displayed and/or processed by
   * columnNames.
   * @param columnNames An array of the column names representing the subset columns.
   */
  void setSubsetColumnNames(String[] columnNames);

  /**
   * Gets the subset of columns from a larger set to be displayed and/or processed.
   * @return The column names representing the subset columns.
   */
  Enumeration getSubsetColumnNames();

	/**
	 * Get the tableEditable setting. Valid values are true and false.
	 * @return tableEditable
	 */
	boolean getTableEditable();

	/**
	 * Set the tableEditable value.
	 * @param tableEditable the tableEditable value to set
	 */
	void setTableEditable( boolean tableEditable );

}
