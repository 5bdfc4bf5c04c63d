/*
 * Stand-in for the maker's com.ralnoro.util.RBBase, which no package registry serves.
 * Only the members that ATK calls. The bundle is named after the subclass's package and loaded
 * on first use; a missing bundle or key throws MissingResourceException.
 */
package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class RBBase
{
    private final String _bundleName;
    private ResourceBundle _bundle;

    protected RBBase(String name)
    {
        String pkg = getClass().getName();
        int dot = pkg.lastIndexOf('.');
        _bundleName = (dot == -1) ? name : pkg.substring(0, dot + 1) + name;
    }

    protected synchronized ResourceBundle _getResources()
    {
        if (_bundle == null)
            _bundle = ResourceBundle.getBundle(_bundleName, Locale.getDefault(), getClass().getClassLoader());
        return _bundle;
    }

    protected String _getStringResource(String key)
    {
        return _getResources().getString(key);
    }

    protected String _getStringResource(String key, Locale locale)
    {
        return ResourceBundle.getBundle(_bundleName, locale, getClass().getClassLoader()).getString(key);
    }
}
