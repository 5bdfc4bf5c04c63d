package com.ralnoro.atk;

import com.ralnoro.atk.model.AtkDataType;
import com.ralnoro.atk.util.AtkStringOp;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A collection of <CODE>AtkRegistryTemplates</CODE>.
 *
 * @see	AtkRegistryTemplate
*/
public class AtkRegistry {

    /**
     * Keys are AtkDataType instances from template.getType(); lookups must use the same type
     * objects.
     */
    private Dictionary _templateTable = null;

    /**
     * Initialize data members.
    */
    public AtkRegistry() {
        _templateTable = new Hashtable();
    }

    /**
     * Set a template associated with a type.
     * @param template	AtkRegistryTemplate to associated with a type.
    */
    public final void addTemplate(AtkRegistryTemplate template) {
        // A second template with the same type replaces the first. A template with a null type
        // throws here, since Hashtable rejects null keys.
        _templateTable.put(template.getType(), template);
    }

    /**
     * Return the template associated with a type.
     * @param type	type of AtkRegistryTemplate to return.
     * @return		AtkRegistryTemplate associated with a <CODE>type</CODE>.
    */
    public final AtkRegistryTemplate getTemplate(String type) {
        // The string is resolved to an AtkDataType first, so lookup by name and by type both walk
        // the supertype chain.
        return getTemplate(AtkDataType.getType(type));
    }

    /**
     * Return the template associated with a type, or with the nearest
     * supertype that has one.
     * @param type	type of AtkRegistryTemplate to return.
     * @return		AtkRegistryTemplate associated with a <CODE>type</CODE>.
    */
    public final AtkRegistryTemplate getTemplate(AtkDataType type) {
        AtkRegistryTemplate tmpl = null;
        // Walks up the supertype chain until some type has a template or the chain ends; returns
        // null if no type in the chain has one, or if type is null.
        while(type != null && tmpl == null) {
            tmpl = (AtkRegistryTemplate) _templateTable.get(type);
            type = type.getSupertype();
        }
        return tmpl;
    }

    /**
     * Return a template associated with a property value.
     * @param property	property to search for to identify a template.
     * @param value	value to search for in the property to identify a template.
     * @return		first AtkRegistryTemplate found, that has a property with
     * a specified value.
    */
    public final AtkRegistryTemplate getTemplate(String property, String value) {
        // Hashtable enumeration order is unspecified, so with several matching templates, "first"
        // is whichever the table yields first.
        Enumeration enumeration = _templateTable.elements();
        AtkRegistryTemplate tmpl = null;
        String ext = null;
        while(enumeration.hasMoreElements()) {
            tmpl = (AtkRegistryTemplate) enumeration.nextElement();
            // getProperty also searches extended templates, so an inherited property value can
            // match here.
            ext = (String) tmpl.getProperty(property);
            // Case-insensitive match; whether a null property matches a null value depends on
            // AtkStringOp.equalsIgnoreCase.
            if(AtkStringOp.equalsIgnoreCase(ext, value)) {
                return tmpl;
            }
        }

        return null;
    }

} //end of AtkRegistry
