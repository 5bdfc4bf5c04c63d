package com.ralnoro.atk.util;

//======================================================================================================================
/**	Resource bundle accessor for this package.
*/
public final class AtkRB extends AtkRBBase {

//== INSTANCE CONSTANTS ==
	/*** The ResBundle File Named to Match this Class's Package ***/
	private static final AtkRB _rb = new AtkRB();
//== CLASS INITIALIZATION ==
	/*** Class static initialization ***/
	static {
		/*** Standard Extension Accesses Resources ***/
		AtkRB.getResources(_rb);
	}

//== PROPERTY METHODS ==

	/**	Returns the string value associated with key.
		This value has already been localized.
		@see AtkRBBase#getString(AtkRBBase rb, String key)								*/
	public static String getString(String key) {
		return AtkRB.getString(_rb, key);
	}
	/**	Returns the string value associated with key.
		This value has already been localized and formatted
		@see	java.text.MessageFormat#format(String pattern,Object[] arguments)*/
	public static String formatString(String key,Object[] args) {
		return AtkRB.formatString(_rb, key, args);
	}
}
//======================================================================================================================
