package com.ralnoro.atk.command;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource Bundle for this package. The main purpose is to provide
 * internationalization capabilities.
 */
public final class RB extends RBBase
{
	/**
	 * One shared instance serves every static lookup.
	 */
	private static RB rb = new RB();

	public RB()
	{
		// Bundle base name used for this package's messages.
		super("Resources");
	}

	/* makeup the key by concatenating class key and sub key */
	public static String getStringResource(String classKey, String subKey)
	{
		// The key is made by joining the two parts directly, so any separator must already be in
		// one of them.
		return rb._getStringResource(classKey + subKey);
	}

	/* makeup the key by concatenating class key and sub key */
	public static String getStringResource(String classKey, String subKey, Locale locale)
	{
		return rb._getStringResource(classKey + subKey, locale);
	}

	/* get the key */
	public static String getStringResource(String key)
	{
		return rb._getStringResource(key);
	}

	/* get the key for locale */
	public static String getStringResource(String key, Locale locale)
	{
		return rb._getStringResource(key, locale);
	}

	public static ResourceBundle getResources()
	{
		return rb._getResources();
	}
}
