package com.ralnoro.atk.model;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A Hashtable-based implementation of AtkData.
 */
public class AtkDataObject
    implements AtkData
{

    private Hashtable _hash = new Hashtable();

    /**
     * Create a new instance of AtkDataObject.
     */
    public AtkDataObject () {
        this(null, (AtkDataType)null);
    }

    public AtkDataObject (String label, String type) {
        this(label, type==null ? (AtkDataType)null : AtkDataType.getType(type));
    }

    public AtkDataObject (String label, AtkDataType type) {
        // A null label is stored as "", because a null value would remove the LABEL entry.
        setValue(AtkDataKey.LABEL, label==null ? "" : label);
        // Every object starts with a TYPE; when none is given it is "data".
        setValue(AtkDataKey.TYPE, type==null ? AtkDataType.getType("data") : type);
    }

    /**
     * Copy this object, but only the exact memory contents.
     * Objects are not deeply created.
     */
    public synchronized Object clone () 
        throws CloneNotSupportedException
    {
        AtkDataObject clone = (AtkDataObject)super.clone();
        // The table is copied so the clone's entries can change on their own, but the values
        // themselves are shared.
        clone._hash = (Hashtable)_hash.clone();

        return clone;
    }

    /**
     * Return the user data's label as the string value for this object.
     * @return the user data's label
     */
    public String toString () {
        Object obj = getValue(AtkDataKey.LABEL);

        return obj != null ? obj.toString() : null;
    }

    /**
     * Return the number of keys in this hashtable.
     * @return  the number of keys in this hashtable.
     */
    public int size () {
        return _hash.size();
    }

    public boolean equals (Object object) {
        // The same reference is equal; otherwise both sizes must match and every value must equal
        // the other object's value for the same key.
        boolean isEqual = this==object;

        if(isEqual == false && object instanceof AtkDataObject) {
            AtkDataObject data = (AtkDataObject)object;

            if(size()==data.size()) {
                isEqual = true;

                for(Enumeration enumeration = _hash.keys();enumeration.hasMoreElements();) {
                    AtkDataKey key = (AtkDataKey)enumeration.nextElement();

                    // Values are never null here, since setValue removes a key on null, but a key
                    // missing from the other object gives null and fails the comparison.
                    if(getValue(key).equals(data.getValue(key))==false) {
                        isEqual = false;
                        break;
                    }
                }
            }
        }

        return isEqual;
    }

    /**
     * Equal objects hold equal key/value pairs, and so have equal hash codes.
     */
    public int hashCode () {
        return _hash.hashCode();
    }

    /**
     * Get all of the keys stored in this Hashtable.
     */
    public Enumeration keys () {
        return _hash.keys();
    }

    /**
     * For debugging purposes, list all of these elements
     */
    public void list (OutputStream out) {
        list(new PrintWriter(out, true));
    }

    /**
     * For debugging purposes, list all of these elements
     */
    public void list (PrintWriter out) {
        out.println("AtkData key/value pairs for "+toString());
        Object key = null;
        Object value = null;

        for(Enumeration enumeration = keys();enumeration.hasMoreElements();) {
            if( (key = enumeration.nextElement()) instanceof AtkDataKey) {
                // Passwords are listed as one '*' per character, so "abc" prints as "***".
                if(key.equals(AtkDataKey.PASSWORD)) {
                    StringBuffer sb = new StringBuffer();
                    String password = (String)getValue((AtkDataKey)key);
                    int len = password==null ? 0 : password.length();

                    for(int i=0;i<len;i++)
                        sb.append("*");

                    value = sb.toString();
                }
                else
                    value = getValue((AtkDataKey)key);
            }
            else
                value = null;

            out.println("  "+key+" = "+value);
        }
    }

    public AtkDataType getType () {
        // The cast cannot fail, because setValue admits only AtkDataType values for TYPE.
        return (AtkDataType) _hash.get(AtkDataKey.TYPE);
    }

    public Object getValue (AtkDataKey key) {
        return _hash.get(key);
    }

    public Object removeValue (AtkDataKey key) {
        return _hash.remove(key);
    }

    public Object setValue (AtkDataKey key, Object value) {
        // A null key is ignored and null is returned.
        if(key==null)
            return null;

        if(value!=null) {
            // TYPE is compared by reference, which works because getKey returns one instance per
            // name.
            if(key==AtkDataKey.TYPE && value instanceof AtkDataType==false)
                throw new RuntimeException("AtkDataKey.TYPE must be an AtkDataType");

            if(value==this)
                throw new RuntimeException("Can not add yourself as a key: "+key);

            return _hash.put(key, value);
        }
        else
            return _hash.remove(key);
    }
}
