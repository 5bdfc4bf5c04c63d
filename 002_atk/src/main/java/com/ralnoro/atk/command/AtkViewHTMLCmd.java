package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

import java.net.URL;

/**
 * View an HTML document. Either in an internal or external browser.
 */
public class AtkViewHTMLCmd extends AtkViewCmd
{
	//--- instance variables
	private String _location;
	private String _target;
	private boolean _showInternal;

	//--- AtkCommand methods

	/**
	 * Create a new instance of an AtkViewHTMLCmd.
	 */
	public AtkViewHTMLCmd()
	{
		super();

		setDescription("AtkViewHTMLCmd");

		// The target is used only for external display.
		_target = "_blank";
		setShowInternal(true);
	}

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
		AtkViewHTMLCmd clone;

		clone = (AtkViewHTMLCmd)super.clone();
		clone._location = _location;
		clone._target = _target;
		clone._showInternal = _showInternal;

		return clone;
	}

	/**
	 * Initialize this command.
	 */
	public void init()
		throws AtkCommandException
	{
		super.init();

		// An explicit location wins over the data. The LOCATION key is tried before the HELP key;
		// if both are missing, init fails.
		if (_location == null)
		{
			if (_data == null)
			{
				Object[] args = {_data};
				throw new AtkCommandException(AtkRB.formatString("CmdSourceEx", args));
			}

			Object obj = _data.getValue(AtkDataKey.LOCATION);

			if (obj == null)
			{
				obj = _data.getValue(AtkDataKey.HELP);
			}

			if (obj == null)
			{
				Object[] args = {_data, AtkDataKey.LOCATION};
				throw new AtkCommandException(AtkRB.formatString("CmdSourceKeyEx",
					args));
			}

			// A value that is not a String throws ClassCastException here.
			_location = (String)obj;
		}
	}

	/**
	 * Run the command: show the document at the location either in an
	 * external browser or in an internal view.
	 */
	public void run()
	{
		try
		{
			AtkFactory factory = AtkFactory.getInstance();
			AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

			if (!getShowInternal())
			{
				// A relative location resolves against the driver's document base.
				driver.showDocument(new URL(driver.getDocumentBase(),
					_location), _target);
			}
			else
			{
				URL url = null;

				url = driver.getResourceURL(_location);

				// AtkViewCmd will get the _data as it's _object to create our
				// View from; with no data source, a new data object carries the URL.

				if (_data == null)
				{
					_data = new AtkDataObject();
				}
				_data.setValue(AtkDataKey.URL, url);

				showView(createView(_data));
			}

            // The results are cloned after the URL is set, so they include it.
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

            setResults(results);
            setStatus(SUCCESSFUL);
     	}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
    }

	/**
	 * Get the location - the URL as a String.
	 * @return
	 */
	public String getLocation()
	{
		return _location;
	}

	/**
	 * Intialize the location.
	 * @param location
	 */
	public void setLocation(String location)
	{
		_location = location;
	}

	/**
	 * Should the web view be shown internally?
	 * @return
	 */
	public boolean getShowInternal()
	{
		return _showInternal;
	}

	public void setShowInternal(boolean showInternal)
	{
		_showInternal = showInternal;
	}
}
