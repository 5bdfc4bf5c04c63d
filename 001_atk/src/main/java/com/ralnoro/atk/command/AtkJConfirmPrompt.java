package com.ralnoro.atk.command;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * An interface to the <code>JOptionpane</code>. An <code>AtkJConfirmPrompt</code> object
 * prompts a user for a confirmation before proceeding.
 *
 * By default this object prompts the user with the Yes and No buttons.
 *
 * <br><br>Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 */
public class AtkJConfirmPrompt extends AtkJOptionPanePrompt {

/**
 * Constructs an <code>AtkJConfirmPrompt</code> with the specified parent.
 * @param parent parent frame.
 */
public AtkJConfirmPrompt(Frame parent) {
	// Question icon with Yes and No buttons; Yes maps to OK_OPTION, so the base class fires "ok"
	// for Yes and "close" for No.
	super(parent, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
}

}
