package com.ralnoro.atk.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//======================================================================================================================
/**	Base of resource bundle accessors.
	Each subclass uses the bundle named <code>Resources</code> in its own package.
*/
public abstract class AtkRBBase {

//== CLASS CONSTANTS == 
	// Handy error messages when there is a problem with resource files.
	/*** Message for a missing resource file ***/
	protected static final String MISSING_MSG_FILE = "Corrupt installation. Missing file {0}." ;
	/*** Message for a key missing in the resource file ***/
	protected static final String CORRUPT_MSG_FILE = "Corrupt installation. Missing key {0} in {1}." ;
	
//== INSTANCE VARIABLES ==
	private	String			_bundleName;
	private	String			_filename;
//== PROPERTY METHODS ==
	/**	Returns the string value associated with key.
		This value has already been localized.
		@throws	RuntimeException if the resource file or the key is missing
		@see	java.util.ResourceBundle									*/
	public static String getString(AtkRBBase rb,String key){
		ResourceBundle bundle = getResources(rb);

		try {
			return bundle.getString(key);
		} catch ( MissingResourceException e ) {
			// The key is missing, but the bundle loaded, so the message names the key and the
			// file.
			Object[] args = new Object[]{ key, rb.getFilename() };
			throw new RuntimeException(MessageFormat.format(CORRUPT_MSG_FILE, args));
		}
	}

	/**	Returns the string value associated with key, formatted with args.
		This value has already been localized and formatted.
		<p>
		Null elements of <code>args</code> are replaced by the String "null".
		<p>
		@return the formatted text, or the unformatted text if args is null or empty
		@throws	RuntimeException if the resource file or the key is missing
		@see	java.text.MessageFormat															*/
	public static String formatString(AtkRBBase rb,String key,Object[] args){
		ResourceBundle bundle = getResources(rb);
		String format		= "";
		try {
			// this should throw if not a String, as implied by return type.
			format	= bundle.getString(key);
			// With null or empty args the raw pattern is returned unformatted. Placeholders and
			// MessageFormat quoting stay as written.
			if ((args != null) && (args.length != 0)) {
				String text = null;
				for (int i = 0; i < args.length; i++) {
					if (args[i] == null) {
						// This replaces entries in the caller's own array, so the caller sees
						// "null" strings afterwards.
						args[i] = "null";
					}
				}
				text = MessageFormat.format(format, args);
				return text;
			}
		} catch ( MissingResourceException e ) {
			Object[] errArgs = new Object[]{ key, rb.getFilename() };
			throw new RuntimeException(MessageFormat.format(CORRUPT_MSG_FILE, errArgs));
		}
		return format;
	}

//== Implementation Methods ==
	/**	Return resources associated with this object. If it hasn't been set yet, do so here.
		@throws	RuntimeException if the resource file cannot be loaded
		@see	java.util.ResourceBundle*/
	static public ResourceBundle getResources(AtkRBBase rb){
		try {
			// The bundle is loaded once per instance and reused by later lookups.
			if  (rb.getResourceBundle() == null) {
				rb.setResourceBundle(ResourceBundle.getBundle(rb.getBundleName()));
			}
		} catch ( Exception e ) {
			Object[] args = new Object[]{ rb.getFilename() };
			throw new RuntimeException(MessageFormat.format(AtkRBBase.MISSING_MSG_FILE, args));
		}

		return rb.getResourceBundle();
	}

	/*** Simple name of the resource bundle ***/
	private static String MSG_FILE = "Resources";
	/*** Loaded Resource Bundle ***/
	private ResourceBundle	_bundle;
	/*** Derives bundle and file names from the package of the concrete class ***/
	protected AtkRBBase() {
		super		();
		String	classname			= this.getClass().getName();
		int		lastDotIndex		= classname.lastIndexOf('.');
		// For com.ralnoro.atk.util.AtkRB this gives the bundle com.ralnoro.atk.util.Resources and the file
		// com.ralnoro.atk.util.Resources.properties. The file name is used only in error messages.
		_bundleName						= (lastDotIndex == -1)?(MSG_FILE):(classname.substring(0,lastDotIndex));
		_bundleName						= _bundleName+"."+MSG_FILE;
		_filename						= _bundleName+".properties";
	}
	/*** Loaded Resource Bundle ***/
	protected ResourceBundle getResourceBundle() {
		return _bundle;
	}
	protected void setResourceBundle(ResourceBundle bundle) {
		_bundle = bundle;
	}
	/*** Bundle Name ***/
	protected String getBundleName() {
		return _bundleName;
	}
	/*** Full Resource File Name ***/
	public String getFilename() {
		return _filename;
	}
}
//======================================================================================================================
