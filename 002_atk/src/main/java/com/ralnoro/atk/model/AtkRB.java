package com.ralnoro.atk.model;

import com.ralnoro.atk.util.AtkRBBase;

/**
 * AtkRB
 * provides access to the ResourceBundle resources of this package
 */

public final class AtkRB 
    extends AtkRBBase
{

    /**
     * A single shared bundle holder; the static block loads its resources once when the class is
     * initialized.
     */
    private final static AtkRB _rb = new AtkRB();
    static {
        getResources(_rb);
    }

    // STATIC INTERFACE //

    /**
     * Obtain localized string resource given a string resource name.
     * @param key the name of the requested string resource.
     * @return the requested string
     */
    public static String getString (String key)
    {
	return AtkRB.getString(_rb, key);
    }

    /**
     * The args fill the placeholders of the message found under key.
     */
    public static String formatString (String key, Object[] args) {
	return AtkRB.formatString(_rb, key, args);
    }
}
