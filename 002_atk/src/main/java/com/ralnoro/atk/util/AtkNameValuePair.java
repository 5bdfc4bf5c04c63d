package com.ralnoro.atk.util;

/**
 * A name shown to the user paired with the value that stands behind it, such as an item of a
 * combo box whose value is the message of a command.
 */
public class AtkNameValuePair
{
	private String _name;
	private Object _value;

	/**
	 * Neither argument is checked; a null name makes toString return null.
	 */
	public AtkNameValuePair(String name, Object value)
	{
		_name = name;
		_value = value;
	}

	public String getName()
	{
		return _name;
	}

	public Object getValue()
	{
		return _value;
	}

	/**
	 * Returns the name, as a list or combo box shows it.
	 */
	public String toString()
	{
		return _name;
	}
}
