package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkStringOp;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A <code>String</code>-based type class for {@link AtkData}
 * and {@link AtkModel} objects.
 *
 * @see AtkData
 */
public class AtkDataType
{
    /**
     * Registry of types stored under their trimmed lower-case name, one instance per name.
     */
    private static Hashtable _types = new Hashtable();

    private String _type;

    private AtkDataType (String type) {
        _type = type;
    }

    public String toString () {
        return _type;
    }

    public boolean equals (Object object) {
        boolean isEqual = false;

        if(object!=null && object instanceof AtkDataType) {
            if(AtkStringOp.equals(toString(), object.toString()))
                isEqual = true;
        }

        return isEqual;
    }

    public static Enumeration types () {
        return _types.elements();
    }

    public boolean isA (String type) {
        boolean isA = false;

        // This is a plain prefix test, so "data.table" is a "data" and also a "dat"; a null type
        // is never matched.
        if(type!=null)
            isA = toString().startsWith(type);

        return isA;
    }

    public boolean isA (AtkDataType type) {
        return isA(type==null ? null : type.toString());
    }

    /**
     * Return the supertype for this AtkDataType, that is this
     * type without its last period-separated part.
     */
    public AtkDataType getSupertype () {
        try {
            // Separate this type by period (.)
            String[] parts = AtkStringOp.split(_type, '.');
            // For "a.b.c" there are three parts, len is 2 and the result is "a.b"; "a" gives len 0
            // and so no supertype.
            int len=parts.length-1;
            int last=len-1;

            // create the "super" type
            StringBuffer supertype = new StringBuffer();
            for(int i=0;i<len;i++) {
                supertype.append(parts[i]);

                if(i<last)
                    supertype.append(".");
            }

            // A type with a single part has no supertype
            return len <= 0 ? null : getType(supertype.toString());
        }
        catch(Exception ex) {
            return null;
        }
    }

    public String getType () {
        return _type;
    }

    /**
     * Return a static instance of the AtkDataType for this
     * string name
     */
    public final static AtkDataType getType (String type) {
        // Unlike AtkDataKey.getKey, a null name throws, with a localized message.
        if(type==null) {
            Object[] exArgs = {"null"};
            throw new RuntimeException(AtkRB.formatString("InvalidTypeEx", exArgs));
        }

        // " Data " and "data" become the same type.
        String iType = type.trim().toLowerCase();
        AtkDataType dataType = (AtkDataType)_types.get(iType);

        if(dataType==null) {
            dataType = new AtkDataType(iType);
            _types.put(iType, dataType);
        }

        return dataType;
    }
}
