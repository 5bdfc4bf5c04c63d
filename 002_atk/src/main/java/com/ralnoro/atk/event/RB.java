package com.ralnoro.atk.event;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Access to the string resources of this package.
 * Use the following to access this file:<P>
 *
 * <code>ResourceBundle res = RB.getResources();</code><P>
 *
 */
public final class RB
    extends RBBase
{
    /**
     * One shared instance; all static lookups below go through it.
     */
    private static RB rb = new RB();

    /**
     * Caches the resource file in memory.
     */
    public RB() {
        // "Resources" is the bundle base name handed to RBBase.
        super("Resources");
    }

    /**
     * Returns the string for the key <em>classKey</em> + <em>subKey</em>.
     * @param classKey the first part of the key
     * @param subKey the rest of the key within the property file for the intended value.
     */
    public static String getStringResource (String classKey, String subKey) {
	// The two parts are joined with no separator, so "Foo" and ".bar" look up the key "Foo.bar".
	return rb._getStringResource(classKey+subKey);
    }

    /**
     * Returns the string for the key <em>classKey</em> + <em>subKey</em>
     * dependent upon the locale requested.
     * @param classKey the first part of the key
     * @param subKey the rest of the key within the property file for the intended value.
     * @param l the locale
     */
    public static String getStringResource (String classKey, String subKey, Locale l) {
	return rb._getStringResource(classKey+subKey,l);
    }

    /**
     * Returns a string for the <em>key</em> intended.
     * @param key the key within the property file for the intended value.
     */
    public static String getStringResource (String key) {
	return rb._getStringResource(key);
    }

    /**
     * Returns a string for the <em>key</em> intended dependent on Locale <em>l</em>.
     * @param key the key within the property file for the intended value.
     * @param l the locale
     */
    public static String getStringResource (String key, Locale l) {
	return rb._getStringResource(key,l);
    }

    /**
     * Return the internally held resources for the RB class.
     */
    public static ResourceBundle getResources() {
	// Returns the bundle held by the shared instance, so callers can read keys directly.
	return rb._getResources();
    }
}
