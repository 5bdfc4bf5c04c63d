package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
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

			// The flag is transient and never set here, so it stays false unless a subclass or
			// init sets it, and then the driver is not stopped.
			if (!_isAnApplet)
			{
				AtkFactory factory = AtkFactory.getInstance();
				AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

				driver.stop();
			}

            setResults(results);
            setStatus(4);
		}
 		catch (Exception ex)
 		{
 			setStatus(16, ex);
 		}
	}
}
