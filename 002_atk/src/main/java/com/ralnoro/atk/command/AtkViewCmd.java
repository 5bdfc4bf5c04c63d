package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkReflectOp;

import java.awt.Container;
import java.awt.Frame;
import java.util.MissingResourceException;

/**
 * Create a View of the class given as a parameter.
 */
public class AtkViewCmd extends AtkDataCmd
{
	//--- instance variables
	private String _viewName;
	private String _setModelMethod;
	private String _getVisualMethod;
	private String _sourceKey;

	//--- AtkCommand methods

	/**
	 * Create a new instance of an AtkViewCmd.
	 */
	public AtkViewCmd()
	{
		super();

		setDescription("AtkViewCmd");

		// Default method names that are called by reflection on the view object.
		_setModelMethod = "setModel";
		_getVisualMethod = "getWindow";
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
		AtkViewCmd clone;

		clone = (AtkViewCmd) super.clone();
		clone._getVisualMethod = _getVisualMethod;
		clone._setModelMethod = _setModelMethod;
		clone._viewName = _viewName;
		clone._sourceKey = _sourceKey;

		return clone;
	}

	/**
	 * Run the command: create the view for the model and show it.
	 */
	public void run()
	{
        try
        {
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

			Object model = _data;
			// Unlike AtkUpdateModelCmd, an empty but non-null source key is still used for the
			// lookup.
			if (_sourceKey != null)
			{
				model = _data.getValue(AtkDataKey.getKey(_sourceKey));

				// A key that is present but has no value fails the command rather than creating a
				// view without a model.
				if (model == null)
				{
					Object[] args = {_data, _sourceKey};
					setStatus(FAILED, AtkRB.formatString("CmdSourceEx", args));

					return;
				}
			}

			//Create the view type and show it. If this creation/showing fails,
			//kill the entire Command! The whole point of the command is the
			//GUI interaction.

			showView(createView(model));

            setResults(results);
            setStatus(SUCCESSFUL);
     	}
 		catch (AtkCommandException ex)
 		{
 			// A command exception keeps its own status instead of being turned into the generic
 			// 16.
 			setStatus(ex.getStatus(), ex);
 		}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
    }

	/**
	 * Create a new view of class type using model.
	 */
	protected Object createView(Object model)
		throws Exception
	{
		AtkFactory factory = AtkFactory.getInstance();
		AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

		return createView(model, driver.getFrame());
	}

	/**
	 * Create a new view of class type using model and parent frame for this
	 * action.
	 */
	protected Object createView(Object model, Frame parent)
		throws Exception
	{
		AtkFactory factory = AtkFactory.getInstance();
		Object view = null;

		// The view class needs a constructor that takes a Frame when the driver has a frame, and a
		// no-argument constructor otherwise.
		if (parent != null)
		{
			//use the parent.
			Object[] args = {parent};

			view = factory.newObject(getViewName(), args);
		}
		else
		{
			view = factory.newObject(getViewName());
		}

		// With a null model the set model method is not called.
		if ((view != null) && (model != null))
		{
			Object[] args = {model};

			//If this fails: you may not have the right method name for your
			//view class.

			AtkReflectOp.runMethod(view, getSetModelMethod(), args);
		}

		return view;
	}

	/**
	 * Show a view. The view itself is shown if it is a container, otherwise
	 * the container returned by the get visual method is shown.
	 */
	protected void showView(Object view)
		throws Exception
	{
		Container window = null;

		try
		{
			// pack is optional; only a missing method is ignored, and any other failure
			// propagates.
			AtkReflectOp.runMethod(view, "pack");
		}
		catch (NoSuchMethodException ex) {}

		if (view instanceof Container)
		{
			window = (Container)view;
		}
		else
		{
			Object visual = AtkReflectOp.runMethod(view, getGetVisualMethod());

			if (!(visual instanceof Container))
			{
				String msg = null;

				try
				{
					msg = RB.getStringResource("AtkViewCmd.viewMustExtendWindow.ex.txt");
				}
				catch (MissingResourceException e)
				{
					msg = "";
				}

				// An empty message is used when the resource is missing, so the error still stops
				// the command.
				throw new RuntimeException(msg);
			}

			window = (Container)visual;
		}

		AtkFactory factory = AtkFactory.getInstance();
		AtkDriver driver = (AtkDriver)factory.getObject("AtkDriver");

		// The view name is passed as the window's name to the driver.
		driver.showWindow(window, getViewName());
	}

	/**
	 * get value of set model method.
	 * @return _setModelMethod
	 */
	public String getSetModelMethod()
	{
		return _setModelMethod;
	}

	/**
	 * Set value of method used for telling view about model.
	 * @param method
	 */
	public void setSetModelMethod(String method)
	{
		_setModelMethod = method;
	}

	/**
	 * Get the get visual method to retrieve the window once an internal view
	 * has been created.
	 * @return _getVisualMethod
	 */
	public String getGetVisualMethod()
	{
		return _getVisualMethod;
	}

	/**
	 * Set value of get visual method for internal view.
	 * @param method
	 */
	public void setGetVisualMethod(String method)
	{
		_getVisualMethod = method;
	}

	/**
	 * Get value of view name.
	 * @return _viewName
	 */
	public String getViewName()
	{
		return _viewName;
	}

	/**
	 * Set value of view name.
	 * @param viewName
	 */
	public void setViewName(String viewName)
	{
		_viewName = viewName;
	}

	/**
	 * Obtain the value of source key.
	 * @return
	 */
	public String getSourceKey()
	{
		return _sourceKey;
	}

	/**
	 * Set the source key where we extract data to create our model from.
	 * @param sourceKey
	 */
	public void setSourceKey(String sourceKey)
	{
		_sourceKey = sourceKey;
	}
}
