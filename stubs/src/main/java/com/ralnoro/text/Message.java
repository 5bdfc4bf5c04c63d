/*
 * Stand-in for the maker's com.ralnoro.text.Message, which no package registry serves.
 * Only the members that ATK calls; formatting is handed on to java.text.MessageFormat.
 */
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class Message
{
    private Message() {}

    /**
     * Formats the pattern stored under key in the bundle.
     * @throws java.util.MissingResourceException when the bundle has no such key
     */
    public static String format(ResourceBundle bundle, String key, Object... args)
    {
        return format(bundle.getString(key), args);
    }

    public static String format(String pattern, Object... args)
    {
        return MessageFormat.format(pattern, args);
    }
}
