package com.ralnoro.atk;

/**
 * Interface defining a number of standard actions that may be generically
 * processed by controllers and adapters. Adapters and components designed
 * to work with it may operate without concern for the original meaning
 * ascribed to the action.
 *
 */
public interface ActionIf
{
	/**
	 * Generic Action String for "OK" processing. Typically used when a
	 * single action, such as an OK button, is needed to signal both
	 * the application and a window-closing operation.
	 */
	public static final String OK				= "ATK_OK";

	/**
	 * Generic Action String for "CANCEL" processing. Typically used when a
	 * single action, such as an CANCEL button, is needed to signal both
	 * the application and a window-closing operations.
	 */
	public static final String CANCEL			= "ATK_CANCEL";

	/**
	 * Generic Action String for "WINDOW_CLOSING" processing. Typically used
	 * when a single action, such as a window-closing operation, is needed to
	 * signal both the application and the user-interface.
	 */
	public static final String WINDOW_CLOSING	= "ATK_WINDOW_CLOSING";
}
