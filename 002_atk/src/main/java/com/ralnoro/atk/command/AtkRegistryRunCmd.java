package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkCommandDirector;
import com.ralnoro.atk.AtkRegistryTemplate;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;

public class AtkRegistryRunCmd extends AtkRegistryCmd
{
	//--- instance variables
	private String _commandMessageProperty;

	//--- AtkCommand methods

	/**
	 * Create a new instance of an AtkRegistryRunCmd.
	 *
	 */
	public AtkRegistryRunCmd()
	{
		super();

		setDescription("AtkRegistryRunCmd");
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
		AtkRegistryRunCmd clone;

		clone = (AtkRegistryRunCmd) super.clone();
		clone._commandMessageProperty = _commandMessageProperty;

		return clone;
	}

	/**
	 * Run the command. The registry template for the data is looked up and
	 * the command message stored in its command message property is run by
	 * the command director. The results and status of that command become
	 * the results and status of this command.
	 */
	public void run()
	{
        try
        {
        	// The results start as a clone of the input so the sub-command cannot change this
        	// command's data.
        	AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

			AtkRegistryTemplate tmpl = getTemplate(_data);

			if (tmpl != null)
			{
				String msg = (String)tmpl.getProperty(_commandMessageProperty);

				//run this command message and propogate its results/status
				//if successful set results. else set this object failed with
				//the same failure status.

				AtkCommandDirector dir = AtkCommandDirector.getInstance();
				// A null result from runNow fails the instanceof test below and ends as FAILED.
				Object cmdObj = dir.runNow(msg, results);

				if ( !(cmdObj instanceof AtkCommand))
				{
					Object[] args = {cmdObj};
					setStatus(FAILED, AtkRB.formatString("UnknownEmbedCmdEx", args));

					return;
				}

				AtkCommand subcmd = (AtkCommand)cmdObj;

				if ( !subcmd.isSuccessful())
				{
				    // A failing sub-command's status and text are copied unchanged, so callers see
				    // the sub-command's failure.
				    setStatus(subcmd.getStatus(), subcmd.getStatusText());

					return;
				}

				Object res = subcmd.getResults();

				// A null result also fails this test, so the null branch of the line below is
				// never taken.
				if ( !(res instanceof AtkData))
				{
					Object[] args = {res};
					setStatus(FAILED, AtkRB.formatString("NoAtkDataEx", args));

					return;
				}

				results = (res == null) ? new AtkDataObject() : (AtkData)((AtkData)res).clone();
			}

			//Set the next results for the director to get.
 			setResults(results);

			// SUCCESSFUL is the value set after every successful run in this package; FAILED
			// marks failure.
			setStatus(SUCCESSFUL);
        }
        catch (Exception ex)
        {
        	setStatus(FAILED, ex);
        }
	}

	//--- bean get/set properties

	/**
	 * Command message stored in a property as a Java object. This property is looked for
	 * in a registry template attribute (registry entry).
	 * @return _commandMessageProperty
	 */
	public String getCommandMessageProperty()
	{
		return _commandMessageProperty;
	}

	/**
	 * Set the property name where the command message is stored in a registry template.
	 * @param property
	 */
	public void setCommandMessageProperty(String property)
	{
		_commandMessageProperty = property;
	}
}
