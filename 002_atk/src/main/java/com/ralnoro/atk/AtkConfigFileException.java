package com.ralnoro.atk;

import com.ralnoro.text.Message;

import java.util.MissingResourceException;

/**
 * Indicates that an exception occurred involving the AtkPropertiesFile.
 *
 */
public class AtkConfigFileException
	extends Exception
{
	/** Failure reason index - Cannot process file. */
	public static final int REASON_CANTPROCESSFILE				= 0;

	/** Failure reason strings. */
	private static final String[] REASONS =
								{
									"Unable to process configuration file"
								};

	/**
	 * The reason index always stays inside REASONS, so getMessage can index the array directly.
	 */
	private int _reasonIndex				= REASON_CANTPROCESSFILE;

	/**
	 * AtkConfigFileException constructor
	 */
	public AtkConfigFileException()
	{
		super();

	}

	/**
	 * AtkConfigFileException constructor
	 *
	 * @param reasonIndex Exception Reason index (REASON_*)
	 * @param filename Name of file attempting to read
	 */
	public AtkConfigFileException(int reasonIndex
								 ,String filename)
	{
		super(filename);

		setReason(reasonIndex);
	}

	/**
	 * Returns the detail message of this exception.
	 *
	 * @return  a formatted description of this exception, or empty string
	 */
	public String getMessage()
	{
		String message			= null;

		try
		{
			// The reason text comes first and the file name follows it. With the no-argument
			// constructor there is no file name, and the reason stands alone.
			message = (super.getMessage() == null) ? REASONS[_reasonIndex]
					: Message.format("{0}: {1}",
									 REASONS[_reasonIndex],
									 super.getMessage());
		}
		catch (MissingResourceException e)
		{
			message = "";
		}

		return message;
	}

	/**
	 * Sets the reason index to the specified index.
	 *
	 * @param reasonIndex Index into the REASONS -string array
	 */
	private void setReason(int reasonIndex)
	{
		// An out-of-range index, for example -1 or 1, falls back to REASON_CANTPROCESSFILE instead
		// of failing later with an array index error.
		if ((reasonIndex < 0) ||
			(reasonIndex >= REASONS.length))
		{
			_reasonIndex = REASON_CANTPROCESSFILE;
		}
		else
		{
			_reasonIndex = reasonIndex;
		}
	}
}
