package com.ralnoro.atk.visual;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * This class provides access to the default resource bundle
 *
 */
public final class RB extends RBBase {
    /**
     * A single shared instance serves all the static lookups.
     */
    private static RB rb = new RB();

    public RB() {
        // The bundle base name is fixed, so every lookup resolves against the same "Resources"
        // bundle.
        super("Resources");   // Note: hard coded bundle name
    }

    /**
     * Returns the string resource for the key classkey + key
     */
    public static String getStringResource(String classkey, String key) {
        // The two keys are joined without a separator, so classkey must carry its own delimiter if
        // one is wanted.
        return rb._getStringResource(classkey + key);
    }

    /**
     * Returns the string resource for the key classkey + key in the given locale
     */
    public static String getStringResource(String classkey, String key, Locale l) {
        return rb._getStringResource(classkey + key, l);
    }

    /**
     * returns the string resource
     */
    public static String getStringResource(String key) {
        return rb._getStringResource(key);
    }

    /**
     * returns the string resource
     */
    public static String getStringResource(String key, Locale l) {
        return rb._getStringResource(key, l);
    }

    /**
     * returns the resource bundle
     */
    public static ResourceBundle getResources() {
        return rb._getResources();
    }

}
