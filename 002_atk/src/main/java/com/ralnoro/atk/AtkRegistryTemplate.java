package com.ralnoro.atk;

import com.ralnoro.atk.model.AtkDataType;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Artifacts created by a text transcoder.
 *
 * @see	AtkRegistry
*/
public class AtkRegistryTemplate {

    /* pre-defined properties */
    public static final String BACKGROUND_COLOR = "BackgroundColor";
    public static final String FOREGROUND_COLOR = "ForegroundColor";
    public static final String PRIMARY_ICON_NAME = "PrimaryIconName";
    public static final String SECONDARY_ICON_NAME = "SecondaryIconName";
    public static final String SELECTION_BACKGROUND_COLOR = "SelectionBackgroundColor";
    public static final String SELECTION_FOREGROUND_COLOR = "SelectionForegroundColor";
    public static final String TOOL_TIP_TEXT = "ToolTipText";
    public static final String ICON_ACCESSIBILITY_RESOURCE_NAME = "IconAccessibilityResourceName";

    /* data members */
    private AtkDataType _type;
    private Dictionary _properties;

    /**
     * Initialize data members.
     */
    public AtkRegistryTemplate() {
        super();
        _properties = new Hashtable();
    }

    /**
     * Return a simple name for the template, not its identifying
     * property (i.e. object class, id, etc).
     * @return	string that represents the registry template.
     */
    public String toString() {
        if (_type != null) {
            return _type.toString();
        }
        else {
            return super.toString();
        }
    }
    
    /**
     * The template that the UserClassId extends.
     * @return	the template that this template extends (i.e. "like").
    */
    public final AtkRegistryTemplate getExtendedTemplate() {
        // Starts from this template's own type but moves to its supertype before the first lookup,
        // so this template is never returned as its own extension.
        AtkRegistryTemplate tmpl = null;
        AtkDataType type = _type;

        try {
            AtkFactory f = AtkFactory.getInstance();
            // The registry is taken from the factory, not from any registry this template was
            // added to.
            AtkRegistry reg = (AtkRegistry) f.getObject("AtkRegistry");
            do {
                // A null type ends the loop without a lookup, so a template with no type has no
                // extended template.
                type = type == null ? null : type.getSupertype();
                if(type != null) {
                    tmpl = reg.getTemplate(type);
                }
            }
            while(type != null && tmpl == null);
        }
        catch (Exception ex) {}

        // Any failure, including a missing factory or registry, yields null, which means "extends
        // nothing".
        return tmpl;
    }
    
    /**
     * Return an object stored with the template.
     * @param name	the property name to identify an object.
     * @return		the object associated with the <CODE>name</CODE>.
    */
    public final Object getProperty(String name) {
        Object value = null;
        // Hashtable.get throws on a null name, so callers must pass a non-null property name.
        value = _properties.get(name);
        // Missing local values fall back to the supertype chain; each level repeats this, so
        // lookup continues up the full chain.
        if(value == null) {
            AtkRegistryTemplate tmpl = getExtendedTemplate();
            if(tmpl != null) {
                value = tmpl.getProperty(name);
            }
        }
        return value;
    }

    /**
     * Remove a name/object pair from the template.
     * @param name	property name to remove.
     */
    public final void removeProperty(String name) {
        _properties.remove(name);
    }

    /**
     * Attach a name/object pair to the template.
     * @param name		name for the object, for use in later retrieval.
     * @param value	the object to store (e.g. a Property).
     */
    public final void setProperty(String name, Object value) {
        // Hashtable rejects null names and values, so neither can be used to clear a property; use
        // removeProperty instead.
        _properties.put(name, value);
    }

    /**
     * Return the object type, return null if not defined; (e.g. "SAS.Printer")
     * @return	object type.
    */
    public final AtkDataType getType() {
        return _type;        
    }

    /**
     * Set the object type; (e.g. "SAS.Printer").
     * @param type	the new object type.
     */
    public final void setType(String type) {
        setType(AtkDataType.getType(type));
    }

    /**
     * Set the object type; (e.g. "SAS.Printer").
     * @param type	the new object type.
     */
    public final void setType(AtkDataType type) {
        _type = type;
    }

} //end of AtkRegistryTemplate
