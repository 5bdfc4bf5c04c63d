package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkRegistry;
import com.ralnoro.atk.AtkRegistryTemplate;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;

import java.lang.reflect.InvocationTargetException;
import java.util.EventObject;

/**
 * The AtkRegistryCmd is a base class for commands that select a template
 * from the registry using the type of the source.
 */

public abstract class AtkRegistryCmd extends AtkDataCmd
{
	//--- instance variables
	private String _typeMethod = "getType";
	/**
	 * Name the factory looks up in getTemplate to get the AtkRegistry; the object under this name
	 * must be an AtkRegistry or the cast fails.
	 */
	private String _registryName = "AtkRegistry";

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
		AtkRegistryCmd clone;

		clone = (AtkRegistryCmd) super.clone();
		clone._typeMethod = _typeMethod;
		clone._registryName = _registryName;

		return clone;
	}

	/**
	 * Return the AtkRegistryTemplate indicated by the source.
	 *
	 * @param source
	 * @exception Throws: InvocationTargetException, Exception
	 * @return
	 */
	public AtkRegistryTemplate getTemplate(Object source)
		throws InvocationTargetException, Exception
	{
		AtkDebug.commandMsg(this, "getTemplate(" + source + ")");
		AtkFactory factory = AtkFactory.getInstance();
		AtkRegistry reg = (AtkRegistry) factory.getObject(_registryName);
		AtkRegistryTemplate tmpl = null;
		Object type = null;

		boolean next;

		// Unwrap the source until it is neither AtkData, AtkEvent nor EventObject. AtkData records
		// its type but hands on its event's source when there is one, so a type read from an
		// object further down the chain replaces it.
		do
		{
			next = false;

			if (source instanceof AtkData)
			{
				//Case: AtkData passed to this command

				AtkData data = (AtkData) source;

				type = data.getType();

				//Follow AtkData -> AtkEvent -> EventObject if an event is stored

				AtkEvent atkEvent = (AtkEvent) data.getValue(
					AtkDataKey.EVENT);

				if (atkEvent != null)
				{
					// A source that is not an EventObject throws ClassCastException here, which
					// ends the lookup with an exception.
					EventObject obj = (EventObject)atkEvent.getSource();

					if (obj != null)
					{
						source = obj;
						next = true;
					}
				}

			} //if AtkData
			else if (source instanceof AtkEvent)
			{
				//Continue with the event's source.
				AtkEvent atkEvent = (AtkEvent)source;
				EventObject obj = (EventObject)atkEvent.getSource();

				if (obj != null)
				{
					source = obj;
					next = true;
				}
			} //if AtkEvent
			else if (source instanceof EventObject)
			{
				EventObject obj = (EventObject)source;

				// The next pass may receive null; null is not an instance of any tested type, so
				// the reflective call below then runs on null and any exception keeps the type
				// found so far.
				source = obj.getSource();
				next = true;
			} //if EventObject
			else
			{
				try
				{
					//Ask the source for its registry type.
					type = AtkReflectOp.runMethod(source, getRegistryTypeMethod());
				}
				catch (Exception ex)
				{
					//No registry type here: keep the one the data gave, if any.
				}
			}
		} while (next);

		//Try to find a template by the type of the source.
		if ( (tmpl == null) && (type != null))
		{
			// Registry keys are strings, so the type is looked up by its toString value.
			tmpl = reg.getTemplate(type.toString());
		}

		if (AtkDebug.command())
		{
			AtkDebug.msg(this, "    " + "Registry type = " + type);
			AtkDebug.msg(this, "    " + "Registry template = " + tmpl);
		}

		return tmpl;
	}

	//---- bean get/set properties

	/**
	 * Get value of registry name.
	 * @return
	 */
	public String getRegistryName()
	{
		return _registryName;
	}

	/**
	 * Set value of registry name.
	 * @param registryName
	 */
	public void setRegistryName(String registryName)
	{
		_registryName = registryName;
	}

	/**
	 * Method chain leading to the getXxx method to call to get the registry type/id.
	 * @return _typeMethod
	 */
	public String getRegistryTypeMethod()
	{
		return _typeMethod;
	}

	/**
	 * Set method chain leading to the method for getting the registry type/id.
	 * @param methodChain
	 */
	public void setRegistryTypeMethod(String methodChain)
	{
		_typeMethod = methodChain;
	}
}
