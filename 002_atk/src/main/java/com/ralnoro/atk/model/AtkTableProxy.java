package com.ralnoro.atk.model;

import com.ralnoro.atk.AtkException;

import java.util.Dictionary;

/**
 * Instances of this interface represent tables that are
 * connected to table data on a back end or server.
 */


public interface AtkTableProxy extends AtkTable
{
    /* Value for setMaxRows to indicate
       unlimited rows.
    */
    public static final int UNLIMITED = -1;
    
    /*
    Value for setMaxRows to indicate no rows
    */
    public static final int NONE = 0;
    
    /**
     * Loads the data table into the table model element.
     *
     */
    public void load() throws AtkException;
    
    /**
     * Determines whether the AtkTableProxy should be 
     * automatically closed when loading finishes or not. 
     *
     * @return true if the table will be closed after it has been loaded, 
     *         false if not.      
     */
    public boolean getAutoclose();
    
    /**
     * Sets whether the AtkTableProxy should be 
     * automatically closed when loading finishes or not. 
     *
     * @param autoclose true if the table will be closed after it has been loaded, 
     *                  false if not.      
     */
    public void setAutoclose(boolean autoclose);
    
    /**
     * Returns true if table exist.
     *
     * @return True if data table exists.
     */
    public boolean exists();
    
    
    
    /**
     * Returns the AtkLibraryProxy containing this table.
     *
     * @return The library.
     */
    public AtkLibraryProxy getLibrary();        
    
    /**
     * Sets the MaxRows property of the table implementation for the
     * number of rows to return. 
     *
     * @param maxRows The number of rows, UNLIMITED or NONE.
     */
    public void setMaxRows(int maxRows);
        
    /**
     * Returns the name for the table.
     *
     * @return The name of the table.
     */
    public String getName();

    /**
     * Returns the password for the table.
     *
     * @return The password for the table.
     */
    public String getPassword();

    /**
     * Sets the password for the table.
     *
     * @param password The table password.
     */
    public void setPassword(String password);

    /**
     * Returns the session object used to create the table.
     *
     * @return The AtkSession used to create the table.
     */
    public AtkSession getSession(); 

    /**
     * Returns the SQL query for this table, if any.
     *
     * @return The SQL object, or null if it is not available
     */
    public AtkSQL getSQL();

    /**
     * Sets the SQL query for this table.
     *
     * @param sql sql to run for this table.
     *
     */
    public void setSQL(AtkSQL sql);
    
    /**
     * Returns the total number of rows in the table.
     * 
     * @return total number of rows in the table.
     */
    public int getTotalRows();
    
    /**
     * Returns the formats used by the columns of this table. 
     */
    public Dictionary getFormats();
    
    /**
     * Returns the format for a given column in the table. 
     *
     * @param columnName The column name.
     *
     * @return The format used by the specified column of this table.
     */
    public String getFormat(String columnName);    
    
    /**
     * Returns the format for a given column in the table. 
     *
     * @param columnIndex The column index.     
     *
     * @return The format used by the specified column of this table.
     */
    public String getFormat(int columnIndex);
    
    /**
     * Returns the unformatted class for the column with the given name.
     *
     * @param columnName The column name
     * @return a class being the class of the unformatted data
     */
    public Class getUnformattedColumnClass(String columnName);
    
    /**
     * Returns the unformatted class for the column at <code>columnIndex</code>.
     *
     * @param columnIndex The column index.
     * @return a class being the class of the unformatted data
     */
    public Class getUnformattedColumnClass(int columnIndex);
}
