package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkPropertiesTable;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;

/**
 * Stop the driver.
 */
public class AtkStopCmd extends AtkDataCmd
{
	//--- instance variables
	private transient boolean _isAnApplet;

	//--- AtkCommand methods

	/**
	 * Create a new instance of an AtkStopCmd.
	 */
	public AtkStopCmd()
	{
		super();

		setDescription("AtkStopCmd");
	}

	/**
	 * Initialize this command.
	 */
	public void init()
		throws AtkCommandException
	{
		super.init();

		// The driver sets this property before any command runs, as AtkExitCmd reads it.
		Boolean isAnApplet = (Boolean) AtkPropertiesTable.getInstance().getProperty("ATKIsAnApplet");
		_isAnApplet = isAnApplet.booleanValue();
	}

	/**
	 * Run the command: stop the driver unless running as an applet.
	 */
	public void run()
	{
        try
        {
            // The input data is returned unchanged as the results.
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

			// init reads the flag from the ATKIsAnApplet property; an applet is not stopped.
			if (!_isAnApplet)
			{
				AtkFactory factory = AtkFactory.getInstance();
				AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

				driver.stop();
			}

            setResults(results);
            setStatus(SUCCESSFUL);
		}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
	}
}
