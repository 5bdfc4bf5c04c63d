/*
 * Declares a named, labelled catalog that belongs to a library and a session; its members are
 * listed, fetched, tested for and removed by member name together with a Class, and listing and
 * fetching may throw AtkException.
 */
package com.ralnoro.atk.model;

import com.ralnoro.atk.AtkException;

import java.util.Enumeration;

public interface AtkCatalogProxy {

    public boolean contains (String name, Class clss);
    
    public Enumeration elements () throws AtkException;
    
    public Enumeration elements (Class clss) throws AtkException;
    
    public boolean exists ();
    
    public Object get (String name, Class clss) throws AtkException;
    
    public Object remove (String name, Class clss);

    public String getLabel ();

    public void setLabel (String label);

    public AtkLibraryProxy getLibrary ();

    public String getName ();

    public AtkSession getSession ();
}
