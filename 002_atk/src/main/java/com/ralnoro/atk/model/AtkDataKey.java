package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkStringOp;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A constant field used to define an object's property.
 * @see AtkDataType
 * @see AtkData
 * @see AtkDataObject
 */
public class AtkDataKey {
    /**
     * Registry of every key created by getKey, stored under its upper-case name, so each name maps
     * to one instance.
     */
    private static Hashtable _keys = new Hashtable();    
    
    public final static AtkDataKey BYTES = getKey("bytes");
    public final static AtkDataKey CATALOG = getKey("catalog");
    public final static AtkDataKey CATALOGENTRY = getKey("catalogentry");
    public final static AtkDataKey CODE = getKey("code");
    public final static AtkDataKey COMMAND = getKey("command");
    public final static AtkDataKey DATA = getKey("data");
    public final static AtkDataKey DESCRIPTION = getKey("description");
    public final static AtkDataKey DRIVER = getKey("driver");
    public final static AtkDataKey ENTRIES = getKey("entries");    
    public final static AtkDataKey EVENT = getKey("event");
    public final static AtkDataKey FILE = getKey("file");
    public final static AtkDataKey HELP = getKey("help");
    public final static AtkDataKey HOST = getKey("host");
    public final static AtkDataKey HTML = getKey("html");
    public final static AtkDataKey ICON = getKey("icon");
    public final static AtkDataKey INPUTSTREAM = getKey("inputstream");
    public final static AtkDataKey LABEL = getKey("label");
    public final static AtkDataKey LIBRARY = getKey("library");
    public final static AtkDataKey LOCATION = getKey("location");
    public final static AtkDataKey NAME = getKey("name");
    public final static AtkDataKey PASSWORD = getKey("password");
    public final static AtkDataKey PROTECTED = getKey("protected");
    public final static AtkDataKey READER = getKey("reader");
    public final static AtkDataKey RESULTS = getKey("results");
    public final static AtkDataKey SESSION = getKey("session");
    public final static AtkDataKey SOURCE = getKey("source");
    public final static AtkDataKey SQL = getKey("sql");
    public final static AtkDataKey TABLE = getKey("table");
    public final static AtkDataKey TEXT = getKey("text");    
    public final static AtkDataKey TYPE = getKey("type");
    public final static AtkDataKey URL = getKey("url");
    public final static AtkDataKey USER = getKey("user");
    public final static AtkDataKey USERDATA = getKey("userdata");

    private String _key;

    private AtkDataKey (String key) {
        _key = key;
    }

    public String toString () {
        return _key;
    }

    /**
     * Equality is by name, matching the one-instance-per-name registry; hashCode is inherited from
     * Object.
     */
    public boolean equals (Object object) {
        boolean isEqual = false;

        if(object!=null && object instanceof AtkDataKey) {
            if(AtkStringOp.equals(toString(), object.toString()))
                isEqual = true;
        }

        return isEqual;
    }
 
    /**
     * Return a static instance of the AtkDataKey for this
     * string name
     */
    public final static synchronized AtkDataKey getKey (String key) {
        // A null name gives null rather than a key.
        if(key==null)
            return null;

        // Names are upper-cased, so "label" and "LABEL" give the same instance and toString
        // returns the upper-case form.
        key = key.toUpperCase();
        AtkDataKey datakey = (AtkDataKey)_keys.get(key);
        // The method is synchronized, so two threads cannot each create a key for the same new
        // name.
        if(datakey==null) {
            datakey = new AtkDataKey(key);
            _keys.put(key, datakey);
        }

        return datakey;
    }

    /**
     * Return an Enumeration object that will enumerate all of the
     * intances of AtkDataKeys.
     * @return an Enumeration object that will enumerate all of the
     * intances of AtkDataKeys.
     */
    public static Enumeration keys () {
        // Enumerates the key instances, not their names.
        return _keys.elements();
    }
}
