package com.ralnoro.atk.command;

/**
 * Exception thrown when a command submission fails.
 */
public class AtkSubmitException
	extends Exception
{
	/**
	 * Default constructor.
	 */
	public AtkSubmitException()
	{
		// Carries no message; use the String constructor to give a reason.
		super();
	}

	/**
	 * Build an AtkSubmitException with a known error message (s).
	 * 	@param s the error message to use.
	 */
	public AtkSubmitException(String s)
	{
		super(s);
	}
}
