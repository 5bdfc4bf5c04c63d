package com.ralnoro.atk.model;

import com.ralnoro.atk.AtkException;

import java.io.InputStream;
import java.io.Reader;

public interface AtkFilerefProxy {

    /**
     * Content kind constants, binary and text.
     */
    public static final int BINARY = 1;
    public static final int TEXT = 2;

    /**
     * Allocate this file for reading.
     * @exception AtkException the file could not be allocated
     */
    public void allocate () throws AtkException;

    /**
     * Deallocate this file.
     * @exception AtkException the file could not be deallocated
     */
    public void deallocate () throws AtkException;
    
    /**
     * Whether the contents are to be read as binary instead of text.
     */
    public boolean getBinary();

    public void setBinary(boolean b);

    /**
     * Return an InputStream to read the contents of this fileref.
     * @return an InputStream to read the contents of this fileref.
     */
    public InputStream getBinaryData () throws AtkException;

    public boolean isCatalog ();

    public void setCatalog (boolean isCatalog);

    /**
     * Gets the CatalogName member variable which specifies the Catalog.
     * @return the CatalogName member variable which specifies the Catalog.
     */
    public String getCatalogName ();

    /**
     * Sets the CatalogName member variable which specifies the Catalog.
     * @param catalogName the CatalogName member variable which specifies the Catalog.
     */
    public void setCatalogName (String catalogName);

    /**
     * Whether the file is temporary; getTemporaryFile returns the name of that file.
     */
    public boolean isTemporary();
    
    public void setTemporary(boolean b);
    
    public String getTemporaryFile();

    public void setTemporaryFile(String f);

    
    /**
     * Return a Reader to read the contents of this FilerefProxy
     * @return the content of this file to read.
     */
    public Reader getTextData () throws AtkException;

    public String getLabel ();

    public void setLabel (String label);

    public String getName ();

    public AtkSession getSession ();
}
