package com.ralnoro.atk.model;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * An AtkData object is a hash-table-like representation of user-defined
 * data.  The main purpose of the object is to convey data between the
 * model, controller, and views of the system with the purpose of deriving
 * all information from the model without any bindings to the extended
 * object.  That is, to place all possible method calls onto the model's
 * methods and put all content into the <i>atkData</i> object with the
 * method returning an <i>AtkData</i> object.
 *
 * @see AtkDataObject
 * @see AtkDataKey
 * @see AtkDataType
 */
public interface AtkData 
    extends Cloneable
{

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone () throws CloneNotSupportedException;

    /**
     * @see java.lang.Object#toString()
     */
    public String toString ();

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals (Object object);

    /**
     * Get all of the keys stored in this object.
     */
    public Enumeration keys ();

    /**
     * List this object's name/value pairs to this OutputStream.
     */
    public void list (OutputStream out);

    /**
     * List this object's name/value pairs to this
     * PrintWriter passed.
     */
    public void list (PrintWriter out);

    /**
     * Return {@link AtkDataType} object that is this object's type.
     */
    public AtkDataType getType ();

    /**
     * Return the data record bound to this key.
     * @param key the key of the field
     * @return the record
     */
    public Object getValue (AtkDataKey key);
    
    /**
     * Remove the data record bound to this key.
     * @param key the key of the field
     * @return the record
     */
    public Object removeValue (AtkDataKey key);

    /**
     * Assign a value to the indicated field.  If you set the TYPE key to
     * something other than an AtkDataType or if you try to set a key's
     * value to yourself, you will be generating an exception thrown from
     * this method.
     * @return The return value is the old value, similar to the 
     * java.util.Hashtable's method signature.
     * @param key the key of the field to be associated
     * @param value the object to be assigned to this field
     */
    public Object setValue (AtkDataKey key, Object value);
}
