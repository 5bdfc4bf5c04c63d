package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;

import java.util.Locale;

public class AtkSetLocaleCmd extends AtkDataCmd
{
	//--- instance variables
	private Locale _locale;

	public AtkSetLocaleCmd()
	{
		super();

		setDescription("AtkSetLocaleCmd");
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
		AtkSetLocaleCmd clone;

		clone = (AtkSetLocaleCmd) super.clone();
		clone._locale = _locale;

		return clone;
	}

	/**
	 * Run the command: set the locale of the driver.
	 */
	public void run()
	{
        try
        {
            // The input data passes through unchanged as the results; only the driver is changed.
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();
			AtkFactory factory = AtkFactory.getInstance();
			AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

			// A null locale is passed on as is; what the driver does with it decides the outcome.
			driver.setLocale(getLocale());

            setResults(results);
            setStatus(SUCCESSFUL);
     	}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
    }

	//--- bean properties

	/**
	 * Get value of locale.
	 * @return _locale
	 */
	public Locale getLocale()
	{
		return _locale;
	}

	/**
	 * Set value of locale.
	 * @param locale
	 */
	public void setLocale(Locale locale)
	{
		_locale = locale;
	}
}
