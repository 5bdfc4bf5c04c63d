package com.ralnoro.atk.command;

import com.ralnoro.atk.visual.AtkJDialog;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JDialog;

/**
 * <code>AtkJPrompt</code> a base class encapsulates the <code>JDialog</code> object
 * that displays attributes for a Java ATK object model.
 * <br><br>
 * Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 */
public abstract class AtkJPrompt extends AtkJDialog {

private transient PropertyChangeSupport _pcs;

/**
 * Constructs an <code>AtkJPrompt</code> with the specified parent.
 * @param parent parent frame.
 */
public AtkJPrompt(Frame parent) {
	super(parent); 
	// Closing via the window frame does not hide the dialog; it only fires "cancel", leaving
	// listeners to decide.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	setModal(true);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			firePropertyChange("action", null, "cancel");
		}
	});
	// Created after the super constructor, so property changes fired during it are skipped by the
	// null check in firePropertyChange.
	_pcs = new PropertyChangeSupport(this);
}

public void addPropertyChangeListener(PropertyChangeListener pcl) {
	_pcs.addPropertyChangeListener(pcl);
}

public void firePropertyChange(String key, Object oldValue, Object newValue) {
	if (_pcs != null) {
		_pcs.firePropertyChange(key, oldValue, newValue);
	}
}

public void removePropertyChangeListener(PropertyChangeListener pcl) {
	_pcs.removePropertyChangeListener(pcl);
}

}
