package com.ralnoro.atk.command;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * <code>AtkJOptionPanePrompt</code> is an interface to the <code>JOptionPane</code>
 * dialog in the Swing UI.&nbsp;An <code>AtkJOptionPanePrompt</code> object
 * prompts a user for a response to presented question.
 *
 * By default, this object prompts the user with an OK button.
 * <br><br>
 * Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 */
public abstract class AtkJOptionPanePrompt extends AtkJPrompt {

private JOptionPane _optionPane;
private JDialog _dialog;
private Frame _parent;

/**
 * Constructs an <code>AtkJOptionPanePrompt</code> with the specified parent and by default, no title or message.
 * @param parent parent frame.
 */
public AtkJOptionPanePrompt(Frame parent) {
	this(parent, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
}
/**
 * Constructs an <code>AtkJOptionPanePrompt</code> with the specified parent,
 * message type and option type.
 * @param parent parent frame.
 */
protected AtkJOptionPanePrompt(Frame parent, int messageType, int optionType) {
	super(parent);
	_parent = parent;
	// The default constructor's plain message and default option give a dialog with only an OK
	// button.
	_optionPane = new JOptionPane(null,messageType, optionType);
}
/**
 * Shows the option pane dialog and fires an <code>action</code> property
 * change for the chosen option, or hides the dialog.
 * @param visible Flag to turn visibility on and off.
 */
public void setVisible(boolean visible) {
	if (visible) {
		_dialog = _optionPane.createDialog(_parent, getTitle());
		// The dialog is modal, so this blocks until the user answers; a fresh dialog is created on
		// each show and disposed of once answered.
		_dialog.show();
		_dialog.dispose();
		// A null value means the dialog was closed without a button choice and is treated as
		// cancel.
		Integer iret = (Integer)_optionPane.getValue();
		int val = (iret == null ? JOptionPane.CANCEL_OPTION : iret.intValue());
		switch (val) {
		case JOptionPane.OK_OPTION:
			this.firePropertyChange("action", null, "ok");
			break;
		// NO_OPTION maps to "close", distinct from "cancel", so listeners can tell No from
		// dismissal.
		case JOptionPane.NO_OPTION:
			this.firePropertyChange("action", null, "close");
			break;
		// A dismissed dialog (Esc or its close box) cancels, as Cancel does.
		case JOptionPane.CLOSED_OPTION:
		case JOptionPane.CANCEL_OPTION:
			this.firePropertyChange("action", null, "cancel");
			break;
		default:
			break;
		}
	} else {
		// Hiding assumes the dialog was shown before; otherwise _dialog is still null.
		_dialog.setVisible(visible);
	}
}
/**
 * Returns the message object that is displayed.
 * @return Message text.
 */
public Object getMessage() {
	return (_optionPane.getMessage());
}
/**
 * Sets the message displayed in the prompt.
 * @param message Text displayed in the prompt interface.
 */
public void setMessage(Object message) {
	_optionPane.setMessage(message);
}
public void modelChanged() {
	// no implementation
}

}
