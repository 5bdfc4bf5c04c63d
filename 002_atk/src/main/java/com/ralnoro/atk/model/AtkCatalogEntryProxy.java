package com.ralnoro.atk.model;

import com.ralnoro.atk.AtkException;

import java.io.InputStream;
import java.io.Reader;

/**
 * Handle to one catalog entry whose contents can be read as binary or text.
 */
public interface AtkCatalogEntryProxy {
    /**
     * Return the contents of the binary entry as an InputStream.
     * @return the contents of the entry
     */
    public InputStream getBinaryData () throws AtkException;

    /**
     * Return the Catalog parent of this Entry.
     */
    public AtkCatalogProxy getCatalog ();


    /**
     * Whether the entry this handle names is present.
     */
    public boolean exists ();

    public String getLabel ();

    public void setLabel (String label);

    public String getName ();

    public AtkSession getSession ();

    /**
     * Return the contents of the text entry as a Reader.
     * @return the contents of the entry
     */
    public Reader getTextData () throws AtkException;
}
