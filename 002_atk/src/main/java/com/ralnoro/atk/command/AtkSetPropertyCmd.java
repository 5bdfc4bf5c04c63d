package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkPropertiesTable;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;

public class AtkSetPropertyCmd extends AtkDataCmd
{
	//--- instance variables
	private String _propertyName;
	private Object _propertyValue;

	public AtkSetPropertyCmd()
	{
		super();

		setDescription("AtkSetPropertyCmd");
	}

	//--- AtkCommand methods

	/**
	 * Clone this object so the clone and the original are independent of each other. Subclasses will
	 * add their own properties and states.
	 * @return Object
	 * @throws CloneNotSupportedException
	 */
	@Override
	synchronized public Object clone()
		throws CloneNotSupportedException
	{
		AtkSetPropertyCmd clone;

		clone = (AtkSetPropertyCmd) super.clone();
		clone._propertyName = _propertyName;
		clone._propertyValue = _propertyValue;

		return clone;
	}

	/**
	 * Run the command: set the property in the atk properties table.
	 */
	public void run()
	{
        try
        {
            // The results are a copy of the input, so callers get their data back unchanged.
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

			// A change to the shared properties table is seen by every user of that singleton, not
			// only this command.
			AtkPropertiesTable.getInstance().setProperty(_propertyName, _propertyValue);

            setResults(results);
            setStatus(SUCCESSFUL);
     	}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
	}

	//---  bean get/set properties

	/**
	 * Get value of property name.
	 * @return _propertyName
	 */
	public String getPropertyName()
	{
		return _propertyName;
	}

	/**
	 * Set value of property name.
	 * @param propertyName
	 */
	public void setPropertyName(String propertyName)
	{
		_propertyName = propertyName;
	}

	/**
	 * Get value of property value.
	 * @return
	 */
	public Object getPropertyValue()
	{
		return _propertyValue;
	}

	/**
	 * Set value of property value.
	 * @param propertyValue
	 */
	public void setPropertyValue(Object propertyValue)
	{
		_propertyValue = propertyValue;
	}
}
