package com.ralnoro.atk.model;

import java.util.Dictionary;

/**
 * An SQL query definition.
 */
public interface AtkSQL
    extends Cloneable
{
    /**
     * The max-rows value meaning no limit.
     */
    public final static int UNLIMITED = -1;
    public final static int NONE = 0;
    /**
     * NONE and DEFAULT share the value 0, so a caller cannot tell them apart by value.
     */
    public final static int DEFAULT = 0;
    public final static int JDBC = 1;
    
    public Object clone () throws CloneNotSupportedException;
    
    public boolean getDistinct ();

    public void setDistinct (boolean value);
    
    public boolean hasFormats();
    
    public String getFormat(String select);

    public void setFormat(String select, String format);

    public Dictionary getFormats();
    
    public void setFormats(Dictionary formats);
    
    /**
     * Get the SQL From clause.
     */
    public Object[] getFrom ();

    /**
     * Set the SQL From clause.
     * <tt>from</tt> can be a String, AtkCatalogEntryProxy[], a single AtkCatalogEntryProxy or null.
     * @param from the from clause
     */
    public void setFrom (Object from);

    /**
     * Set the SQL From clause as an array of sources.
     */
    public void setFrom (Object[] catalogs);

    /**
     * Get the SQL Group By clause as a string.
     */
    public String getGroupBy ();

    /**
     * Set the SQL Group By clause string.
     */
    public void setGroupBy (String groupBy);

    /**
     * Get the SQL Having clause as a string.
     */
    public String getHaving ();

    /**
     * Set the SQL Having clause string.
     */
    public void setHaving (String having);

    /**
     * Takes an int even though it is a getter.
     */
    public int getMaxRows (int maxRows);

    public void setMaxRows (int maxRows);

    /**
     * Get the SQL Order By clause as a string.
     */
    public String getOrderBy ();

    /**
     * Set the SQL Order By clause string.
     */
    public void setOrderBy (String orderBy);

    /**
     * Get the Password as a string.
     */
    public String getPassword ();

    /**
     * Set the Refresh/Select password.
     */
    public void setPassword (String password);

    /**
     * Get the SQL Select clause.
     */
    public Object[] getSelect ();

    /**
     * Set the SQL Select clause.
     * @param select the select clause
     */
    public void setSelect (Object select);
    
    /**
     * Set the SQL Select clause.
     * @param select the select clause
     */
    public void setSelect (Object[] select);

    public String getSQLString();

    /**
     * Return this SQL fully qualified
     * @return this SQL fully qualified
     */
    public String getSQLString(String driverType);

    /**
     * Get the SQL Where clause as a string.
     */
    public String getWhere ();

    /**
     * Set the SQL Where clause string.
     */
    public void setWhere (String where);
}
