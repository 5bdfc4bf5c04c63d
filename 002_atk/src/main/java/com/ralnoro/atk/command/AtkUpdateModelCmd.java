package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;

public class AtkUpdateModelCmd extends AtkDataCmd
{
    //--- instance variables
    private Object _model;
    private String _updateMethod;
    private String _sourceKey;

    public AtkUpdateModelCmd()
    {
        super();

        setDescription("AtkUpdateModelCmd");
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
        AtkUpdateModelCmd clone;

        clone = (AtkUpdateModelCmd) super.clone();
        clone._model = _model;
        clone._updateMethod = _updateMethod;
        clone._sourceKey = _sourceKey;

        return clone;
    }

    /**
     * Run the command: call the update method on the model with the new
     * model value taken from the data.
     */
    public void run()
    {
        try
        {
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();
            // With no source key, the whole data object is passed as the new model value.
            Object newModel = _data;

            if (!AtkStringOp.isEmpty(_sourceKey))
            {
                // If _data is null this throws NullPointerException and the command ends
                // FAILED.
                newModel = _data.getValue(AtkDataKey.getKey(_sourceKey));
            }

            // The update method is found by reflection; a wrong name or argument count ends
            // FAILED.
            AtkReflectOp.runMethod(_model, _updateMethod, newModel);

            setResults(results);
            setStatus(SUCCESSFUL);
        }
        catch (Exception ex)
        {
            setStatus(FAILED, ex);
        }
    }

    //--- bean get/set properties

	/**
	 * Get value of model, the object we will update.
	 * @return _model
	 */
	public Object getModel()
	{
		return _model;
	}

	/**
	 * Set target model to be updated.
	 * @param model
	 */
	public void setModel(Object model)
	{
		_model = model;
	}

	/**
	 * Get value of source key, where in the input data the new model is found.
	 * @return _sourceKey
	 */
	public String getSourceKey()
	{
		return _sourceKey;
	}

	/**
	 * Set value of the source key where the model to use is at.
	 * @param sourceKey
	 */
	public void setSourceKey(String sourceKey)
	{
		_sourceKey = sourceKey;
	}

	/**
	 * Get update method, the method to run to update model. Convention: the method must have 1 arg: the new model value.
	 * @return _updateMethod
	 */
	public String getUpdateMethod()
	{
		return _updateMethod;
	}

	/**
	 * Set value of the update method. Convention: the method must have 1 arg: the new model value.
	 * @param methodName
	 */
	public void setUpdateMethod(String methodName)
	{
		_updateMethod = methodName;
	}
}
