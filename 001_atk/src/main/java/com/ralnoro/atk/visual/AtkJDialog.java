package com.ralnoro.atk.visual;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

/**
 * AtkJDialog is the base of the ATK dialogs that act as command prompts. A prompt adapter
 * hands the dialog its model, the command, as a "model" property change; the dialog keeps it
 * and calls modelChanged so that subclasses can show it.
 */
public abstract class AtkJDialog extends JDialog implements PropertyChangeListener {

    private Object _model;

    /**
     * Constructs an AtkJDialog with the specified parent.
     * @param parent parent frame, which may be null.
     */
    public AtkJDialog(Frame parent) {
        super(parent);
    }

    public Object getModel() {
        return _model;
    }

    public void setModel(Object model) {
        _model = model;
        modelChanged();
    }

    /**
     * Called after the model has been set.
     */
    public abstract void modelChanged();

    /**
     * A "model" change sets the model of this dialog.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if ("model".equals(evt.getPropertyName())) {
            setModel(evt.getNewValue());
        }
    }
}
