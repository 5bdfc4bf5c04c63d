package com.ralnoro.atk.util;

import com.ralnoro.text.Message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

// A class that implements the traditional programmatic enum style of
// representing names in the form of localeable strings and the 
// integer values they correspond to.  This class requires a non-default
// contstructor.  It is not required to be the same as another enum's
// values.  However, the first value index is 0.  The order of the values
// in the enum is not guarenteed.
//
public class AtkEnum {
    // Private wrapper class
    private class Key {
        // Construction
        // ---------------------------------------------------------------------
        public Key(Object key) {
            // Names are trimmed, so " Red " and "Red" are the same key. A null key throws
            // NullPointerException.
            _key = key.toString().trim();
        }

        // Public methods
        // ---------------------------------------------------------------------

        // Returns the key/value as a string.
        public String toString() {
            return(_key);
        }

        // Determines if the key is equal to the specified object.  This method
        // is overridden to make sure that hash tables using this as a key
        // are compared on a case-insensitive basis unless the enum is set to
        // case-sensitive (which it isn't by default).  If the specified object
        // is an instance of this class, the two keys are evaluated by comparing
        // the string representations of the two objects.
        public boolean equals(Object object) {
            // Case sensitivity is read from the enclosing enum at comparison time, so a lookup
            // follows the current flag.
            boolean equals = this == object;
            if (!equals && object instanceof Key) {
                if(_caseSensitive) {
                    equals = toString().equals(object.toString());
                }
                else {
                    equals = toString().equalsIgnoreCase(object.toString());
                }
            }
            return(equals);
        }

        // Returns the hash code for this key.
        public int hashCode() {
            // The same in both modes, since keys are stored before the mode may change.
            return(_key.toUpperCase().hashCode());
        }

        // Private members
        // ---------------------------------------------------------------------

        // The tokenized key text
        private String _key;
    }

    // Construction
    // --------------------------------------------------------------------------

    // Default constructor.  Sets all the member variables to their default
    // settings.
    protected AtkEnum() {
        // Subclasses using this constructor must supply values through setValues. The other
        // constructors do not call it.
        _values = new Hashtable();
        _stringValue = null;
        _caseSensitive = false;
    }

    // Overridable method used to temporarily set the values bound to this
    // enum.  Extending classes are expected to override.
    protected void setValues(Hashtable values) {
        // Every public constructor passes its parsed table here before the empty check, so an
        // override sees the table, even an empty one.
        _values = values;
    }

    // Constructs a new instance of this class.  A new Hashtable is create to
    // store the enum values.
    //
    // Both character and string arrays can specify an identifier followed by
    // an equals sign followed by a value. If a value is not specified, then
    // the descriptor index that it appears in will be used as the value.
    // Duplicate identifiers are not allowed, and null is not a valid value.
    // For example:
    //
    //		String color1 = "Red",
    //	    String color2 = "Green",
    //	    String color3 = "Blue";
    //		AtkEnum enum = new AtkEnum( color1 + "," + color2 + ", " + 
    //	        color3 + " = 100");
    //	 	result:
    //	        "Red", "Green", "Blue" where Red=0, Green=1, and Blue=100
    //
    // Commas and semicolons are interchangeable and the test is trimmed
    // before comparison.
    //
    // Note: Case-sensitivity is turned to OFF by default.
    //
    public AtkEnum(String values) throws IllegalArgumentException {

        // Init the tokenizer
        StringTokenizer stValues = new StringTokenizer(values, ",;");

        // Local data used in parsing
        Object key, value;
        // StringTokenizer skips empty tokens. "Red,,Green" gives two names with values 0 and 1.
        Hashtable enumeration = new Hashtable();
        int index = 0;

        // Loop through the pairs
        while(stValues.hasMoreTokens()) {

            // A token consisting only of '=' makes nextToken below throw NoSuchElementException.
            // "=5" yields the name "5" with the running index as value.
            String token = stValues.nextToken();

            // Tokenize the pair attributes
            StringTokenizer stValue = new StringTokenizer(token, "=");

            // Get the key and value if it exists.
            key = stValue.nextToken();
            if(stValue.hasMoreTokens()) {
                // Only the first two '=' parts are read; in "Red=1=2" the "2" is ignored.
                value = stValue.nextToken();
            }
            else {
                value = new Integer(index);
            }

            // Convert the value to an Integer object
            if(!(value instanceof Integer)) {
                try {
                    // An explicit value resets the running index, so "Red, Green=5, Blue" gives 0,
                    // 5, 6. Negative values are accepted.
                    index = Integer.parseInt(value.toString().trim());
                    value = new Integer(index);
                }

                // Throw the illegal argument exception
                catch(NumberFormatException e) {
                    String msg = null;
                    try {
                        msg = Message.format(RB.getResources(),
                         "AtkEnum.illegalValue.ex.fmt.txt", getClass().getName(), value);
                    }
                    catch(MissingResourceException mre) {
                        msg = "";
                    }
                    // The message falls back to empty when the resource is missing; the exception
                    // is still thrown.
                    throw new IllegalArgumentException(msg);
                }
            }

            // Increment the index value
            index += 1;

            // Encapsulate the key so that there are no case comparisons
            key = new Key(key);

            // Add the pair unless it is a duplicate key
            if(enumeration.put(key, value) != null) {
                // Reached for a repeated name. The flag is still false during construction, so
                // "Red" and "red" count as duplicates. Repeated values are allowed.
                String msg = null;
                try {
                    msg = Message.format(RB.getResources(),
                     "AtkEnum.duplicateName.ex.fmt.txt", getClass().getName(), key);
                }
                catch(MissingResourceException mre) {
                    msg = "";
                }
                throw new IllegalArgumentException(msg);
            }
        }

        // Init the enum values
        setValues(enumeration);

        // Validate that there is at least one element
        if(length() < 1) {
            // An empty string or one of delimiters only ends up here.
            String msg = null;
            try {
                msg = Message.format(RB.getResources(),
                 "AtkEnum.noElementsInAtkEnum.ex.fmt.txt", getClass().getName());
            }
            catch(MissingResourceException mre) {
                msg = "";
            }
            throw new IllegalArgumentException(msg);
        }
    }

    // Constructs a new instance of this class.  This enum is exactly equal
    // to the enum passed in the constructor.  The value objects are validated
    // to make sure that they can be converted to integers.  The key objects
    // are also validated to make sure that they are unique.
    //
    // Note: Case-sensitivity is turned to OFF by default.
    //
    public AtkEnum(Hashtable values) throws IllegalArgumentException {

        // Loop through the pairs
        Object key, value;
        // Keys may be any objects; their trimmed string forms must be unique ignoring case, so "
        // Red" and "red" collide.
        Hashtable enumeration = new Hashtable();
        Enumeration keys = values.keys();
        int index;

        // Validate the values
        while(keys.hasMoreElements()) {

            // Get the key and value
            key = keys.nextElement();
            value = values.get(key);

            // Convert the value to an integer
            if(!(value instanceof Integer)) {
                try {
                    // String values such as " 3 " are accepted after trimming.
                    index = Integer.parseInt(value.toString().trim());
                    value = new Integer(index);
                }

                // Throw the illegal argument exception
                catch(NumberFormatException e) {
                    String msg = null;
                    try {
                        msg = Message.format(RB.getResources(),
                         "AtkEnum.illegalValue.ex.fmt.txt", getClass().getName(), value);
                    }
                    catch(MissingResourceException mre) {
                        msg = "";
                    }
                    throw new IllegalArgumentException(msg);
                }
            }

            // Get the current index
            else {
                index = ((Integer)value).intValue();
            }

            // Increment the index value
            index += 1;

            // Encapsulate the key so that there are no case comparisons
            key = new Key(key);

            // Add the pair unless it is a duplicate key
            if(enumeration.put(key, value) != null) {
                String msg = null;
                try {
                    msg = Message.format(RB.getResources(),
                     "AtkEnum.duplicateName.ex.fmt.txt", getClass().getName(), key);
                }
                catch(MissingResourceException mre) {
                    msg = "";
                }
                throw new IllegalArgumentException(msg);
            }
        }

        // Init the enum values
        setValues(enumeration);

        // Validate that there is at least one element
        if(length() < 1) {
            String msg = null;
            try {
                msg = Message.format(RB.getResources(),
                 "AtkEnum.noElementsInAtkEnum.ex.fmt.txt", getClass().getName());
            }
            catch(MissingResourceException mre) {
                msg = "";
            }
            throw new IllegalArgumentException(msg);
        }
    }

    // Constructs a new instance of this class.  A new Hashtable is created to
    // store the enum values.
    //
    // Based on the comma or semicolon delimited string defined in AtkEnum(String)
    // above, listed here are the results for each case.
    //
    // Example 1:
    //    String colors[] = new String[]{"Red", "Green", "Blue"};
    //    AtkEnum enum = new AtkEnum(colors);
    //  results:
    //      "Red", "Green", "Blue" where Red=0, Green=1, and Blue=2
    //
    // Example 2:
    //    String colors[] = new String[]{"Red", "Green=5", "Blue"};
    //    AtkEnum enum = new AtkEnum(colors);
    //  results:
    //      "Red", "Green", "Blue" where Red=0, Green=5, and Blue=6
    //
    // Example 3:
    //    String colors[] = new String[]{"Red=1", "Green=5", "Blue"};
    //    AtkEnum enum = new AtkEnum(colors);
    //  results:
    //      "Red", "Green", "Blue" where Red=1, Green=5, and Blue=6
    //
    // Example 4:
    //    String colors[] = new String[]{"Red=1", "Green=1", "Blue"};
    //    AtkEnum enum = new AtkEnum(colors);
    //  results:
    //      "Red", "Green", "Blue" where Red=1, Green=1, and Blue=2
    //
    // Note that in example 3, no validation is done to ensure that no skipped
    // indices are created.  This is in line with the C traditional enum and
    // also allows enums with negative values.  Users of this class must not
    // perform a value(int) operation on any of the skipped indices as
    // there is no such value mapped.
    //
    // Note: Case-sensitivity is turned to OFF by default.
    //
    public AtkEnum(String[] values) throws IllegalArgumentException {
        // Local data used in parsing
        Object key, value;
        Hashtable enumeration = new Hashtable();
        int index = 0;

        // Loop through the pairs
        for(int i = 0; i < values.length; i++) {
            // Each array element is one entry and is not split on commas; "Red,Green" becomes a
            // single name. An empty element throws NoSuchElementException.
            StringTokenizer stValue = new StringTokenizer(values[i], "=");

            // Get the key and value if it exists.
            key = stValue.nextToken();
            if(stValue.hasMoreTokens()) {
                value = stValue.nextToken();
            }
            else {
                value = new Integer(index);
            }

            // Convert the value to an Integer object
            if(!(value instanceof Integer)) {
                try {
                    index = Integer.parseInt(value.toString().trim());
                    value = new Integer(index);
                }

                // Throw the illegal argument exception
                catch(NumberFormatException e) {
                    String msg = null;
                    try {
                        msg = Message.format(RB.getResources(),
                         "AtkEnum.illegalValue.ex.fmt.txt", getClass().getName(), value);
                    }
                    catch(MissingResourceException mre) {
                        msg = "";
                    }
                    throw new IllegalArgumentException(msg);
                }
            }
            else {
                // The running index follows the last value, so {"Red=1", "Green=5", "Blue"} gives
                // Blue=6.
                index = ((Integer)value).intValue();
            }
            // Increment the index value
            index += 1;

            // Encapsulate the key so that there are no case comparisons
            key = new Key(key);

            // Add the pair unless it is a duplicate key
            if(enumeration.put(key, value) != null) {
                String msg = null;
                try {
                    msg = Message.format(RB.getResources(),
                     "AtkEnum.duplicateName.ex.fmt.txt", getClass().getName(), key);
                }
                catch(MissingResourceException mre) {
                    msg = "";
                }
                throw new IllegalArgumentException(msg);
            }
        }

        // Init the enum values
        setValues(enumeration);

        // Validate that there is at least one element
        if(length() < 1) {
            String msg = null;
            try {
                msg = Message.format(RB.getResources(),
                 "AtkEnum.noElementsInAtkEnum.ex.fmt.txt", getClass().getName());
            }
            catch(MissingResourceException mre) {
                msg = "";
            }
            throw new IllegalArgumentException(msg);
        }
    }

    // Public methods
    // --------------------------------------------------------------------------

    // Returns the state of the enum.
    public final boolean isCaseSensitive() {
        return(_caseSensitive);
    }

    // Sets the state of the enum to either case-sensitive or case-insensitive.
    // The default state is false (case-insensitive).
    public final void setCaseSensitive(boolean caseSensitive) {
        // The hash code ignores case in both modes, so the flag can be switched at any time
        // without rehashing the table.
        _caseSensitive = caseSensitive;
    }


    // The value methods.
    //
    // These methods handle the string to index and index to string mapping.
    // They are bi-directional so the string values can be queried by the
    // index value and vice-versa.  The mapping is static so there are no
    // modifications to the enum after it is created.
    //
    // Note that neither the string nor the index are required to be consecutive
    // in their sequence.  Operations on AtkEnum are not permitted on skipped
    // values or skipped indices.
    //
    // Note also that in case-insensitive mode, the case used for the key when
    // the enum was created will be returned regardless of the case used while
    // querying.  When case sensitivity is on, all string values will compare 
    // exactly.

    // Returns the index for the string value.
    // @throws IllegalArgumentException if the name is not in the enum
    public final int value(String key) throws IndexOutOfBoundsException {

        // Get the Integer object bound to the key
        Object value = _values.get(new Key(key.trim()));
        // A missing name makes get return null, and the NullPointerException from intValue is what
        // turns into IllegalArgumentException. A null key throws NullPointerException before this
        // try.
        try {
            return(((Integer)value).intValue());
        }

        // Throw the IllegalArgumentException
        catch(NullPointerException e) {
            // Trying to diffirentiate between IndexOutOfBounds and the name
            // not being in the list.
            String msg = null;
            try {
                msg = Message.format(RB.getResources(),
                 "AtkEnum.illegalName.ex.fmt.txt", getClass().getName(), key);
            }
            catch(MissingResourceException mre) {
                msg = "";
            }
            throw new IllegalArgumentException(msg);
        }
    }

    // Returns the index for the string value.
    // @throws IllegalArgumentException if the name is not in the enum
    public final int value(String key, boolean caseSensitive)
      throws IndexOutOfBoundsException {
        // The flag is restored in finally, even when the name is missing.
        boolean oldCaseSensitive = _caseSensitive;
        try {
            _caseSensitive = caseSensitive;
            return(value(key));
        }

        // Rethrow the IllegalArgumentException
        catch(IllegalArgumentException e) {
            throw(e);
        }
        finally {
            _caseSensitive = oldCaseSensitive;
        }
    }

    // Returns the string value for a given index.
    // @throws IllegalArgumentException if the index is not in the enum
    public final String value(int value)
      throws IndexOutOfBoundsException {

        // Init local data
        Object key = null;

        // Enumerate through the elements until it is found
        for(Enumeration keys = _values.keys();
         key == null && keys.hasMoreElements(); ) {
            // Linear search. When several names share a value, the name returned depends on
            // hashtable iteration order.
            int i = ((Integer)_values.get(key = keys.nextElement())).intValue();
            // Keeping key non-null stops the loop at the first match.
            key = (i == value ? key : null);
        }

        // Throw the illegal argument exception
        if(key == null) {
            String msg = null;
            try {
                msg = Message.format(RB.getResources(),
                 "AtkEnum.illegalValue.ex.fmt.txt", getClass().getName(),
                 new Integer(value));
            }
            catch(MissingResourceException mre) {
                msg = "";
            }
            throw new IllegalArgumentException(msg);
        }

        // Return the key as a string
        return(key.toString());
    }

    // Returns an enumeration of all of the keys as they were specified.
    public final Enumeration elements() {
        // Move the keys from the hashtable into the vector in order
        Vector v = new Vector(_values.size());
        // Insertion sort by value, ascending; Red=1, Green=5, Blue=6 gives Red, Green, Blue. Among
        // equal values the order follows hashtable iteration.
        for(Enumeration keys = _values.keys(); keys.hasMoreElements(); ) {
            // Determine the size of the enumeration.
            int size = v.size();

            // Get the key and bound value for the specifies hashtable key/value pair
            Object key1 = keys.nextElement();
            Integer value1 = (Integer)_values.get(key1);

            // Enumerate the existing set for the current position to place the
            // key.
            int i = size - 1;
            for(; i > -1; i--) {
                Object key2 = v.elementAt(i);
                Integer value2 = (Integer)_values.get(key2);

                // Bail loop when the current key/values should be inserted.
                if(value1.intValue() > value2.intValue()) {
                    break;
                }
            }

            // Finally, insert the element.
            v.insertElementAt(key1, i + 1);
        }

        // now convert list to strings only for enumeration
        for(int i = 0; i < v.size(); i++) {
            // Names are returned trimmed, in the case they were created with.
            v.setElementAt(v.elementAt(i).toString(), i);
        }

        // Return the sorted vector as an enumeration
        return(v.elements());
    }


    // Returns the number of elements in this enum.
    public final int length() {
        return(_values.size());
    }

    // Returns the enum in the form:
    // Character1 = value1; Character2 = Value2
    public final String toString() {
        // Built on the first call and reused afterward. Pairs appear in hashtable iteration order,
        // and an empty table yields null.
        if (_stringValue == null) {

            // Enumerate the elements to create the string value
            Enumeration keys = _values.keys();
            StringBuffer buffer = new StringBuffer();
            while(keys.hasMoreElements()) {
                Object key = keys.nextElement();
                buffer.append(buffer.length() > 0 ? "; " : "");
                buffer.append(key.toString());
                buffer.append(" = ");
                buffer.append(_values.get(key).toString());
            }

            // Create the string value
            _stringValue = (buffer.length() > 0 ? buffer.toString() : null);
        }

        // Return the string
        return(_stringValue);
    }

    // Indicates if the enum contains the specified value.
    public final boolean contains(String key) {
        // Follows the current case-sensitivity flag; a null key throws NullPointerException.
        return(_values.containsKey(new Key(key.trim())));
    }

    // Indicates if the enum contains the specified value.
    public final boolean contains(int i) {
        // Linear in the number of names, through the failing lookup of value(int).
        try {
            value(i);
        }
        catch(IllegalArgumentException e) {
            return(false);
        }
        return(true);
    }

    // Determines if the enum is equal to the specified object.  If this method
    // is overridden, this instance of the enum must be equal to the specified
    // object to return true.  The two are compared by using the string 
    // representation of the AtkEnum object.  The character(s) and integer
    // values must be the same.  They must also be in the same order.  Whether
    // this enum is case-sensitive is irrelevant.
    public final boolean equals(Object object) {
        // Compares string forms, so names differing only in case make enums unequal even when
        // lookups ignore case.
        return((object instanceof AtkEnum && object != null) ? toString()
         .equals(object.toString()) : false);
    }

    // Equal enums have the same string representation, and so the same hash code.
    public final int hashCode() {
        return(toString().hashCode());
    }

    // Private  members
    // --------------------------------------------------------------------------

    // The keys are the names in case sensitive form and the Values are the
    // integer values of the names.
    private Hashtable _values;

    // A string representation of this enum
    private String _stringValue;

    // Contains a flag that describes if the enum is case sensitive.  By
    // default, the enum is NOT case sensitive.
    private boolean _caseSensitive;

}
