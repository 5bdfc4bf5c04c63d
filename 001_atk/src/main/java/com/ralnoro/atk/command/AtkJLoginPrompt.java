package com.ralnoro.atk.command;

import com.ralnoro.atk.util.AtkEnum;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.atk.visual.AtkGridBag;
import com.ralnoro.atk.visual.AtkJWindowFactory;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <code>AtkJLoginPrompt</code> contains a host name, user name,
 * and password. This element implements the <code>AtkLogin</code>
 * interface and contains a class-defined enumeration.  The enumeration contains the
 * values for class attributes <code>MESSAGE</code>, <code>HOST</code>,
 * <code>USER</code>, <code>PASSWORD</code>, <code>OK</code>, <code>CANCEL</code>,
 * and <code>HELP</code>. For example, <code>MESSAGE</code> is used to set the message
 * displayed in the login prompt.
 * <br/><br/>
 * Refer to the <i>ATK Overview of Classes and Interfaces</i> javadoc
 * for additional requirements, functionality and usage restrictions.
 */
public class AtkJLoginPrompt extends AtkJWindowFactory implements AtkLogin {
/**
 * Bit flags combined with OR; the values must stay in step with the names parsed into _enumFlags
 * below.
 */
public static final int MESSAGE		= 0x02;
public static final int HOST		= 0x04;
public static final int USER		= 0x08;
public static final int PASSWORD	= 0x10;
public static final int OK			= 0x20;
public static final int CANCEL		= 0x40;
public static final int HELP		= 0x80;

private static AtkEnum _enumFlags;
static {
	StringBuffer buffer = new StringBuffer();
	buffer.append("MESSAGE=2;");
	buffer.append("HOST=4;");
	buffer.append("USER=8;");
	buffer.append("PASSWORD=16;");
	buffer.append("OK=32;");
	buffer.append("CANCEL=64;");
	buffer.append("HELP=128;");

	// Maps flag names to the same numbers as the constants so the string-array setters accept
	// names like "HOST".
	_enumFlags = new AtkEnum(buffer.toString());
}
private String _message;
private JLabel _messageLabel;
private JComponent _hostField;
private JComponent _userField;
private JComponent _passwordField;

/**
 * First editable field or visible button created; receives focus when the window opens.
 */
private JComponent _focus;

private String _host;
private String _password;
private String _user;

private int _visibleFlags;
private int _editableFlags;

/**
 * Constructs a new <code>AtkJLoginPrompt</code> object.
 */
public AtkJLoginPrompt() {
	this((Frame)null);
}
/**
 * Constructs a new <code>AtkJLoginPrompt</code> object with the specified
 * parent <code>Frame</code>.
 */
public AtkJLoginPrompt(Frame parent) {
	super(parent);
	setVisibleFlags(MESSAGE|HOST|USER|PASSWORD|OK|CANCEL|HELP);
	// Any field not in the editable flags is shown as a read-only label instead.
	setEditableFlags(HOST|USER|PASSWORD);
}
/**
 * Constructs a new <code>AtkJLoginPrompt</code> object with the specified
 * flags for setting its visbility.
 */
public AtkJLoginPrompt(int visibleFlags) {
	// Editable flags keep the HOST|USER|PASSWORD default from the frame constructor.
	this((Frame)null);
	setVisibleFlags(visibleFlags);
}
protected Container createContent(Object model) {
	// Each row adds a label in column 0 and a field in column 1; y advances only after the field
	// so both share a row.
	Border border = BorderFactory.createEmptyBorder(4,4,4,4);
	JLabel label = null;
	int btnCount = 0;
	JButton btn = null;
	int y = 0;
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
	if ((getVisibleFlags() & MESSAGE) != 0) {
		_messageLabel = new JLabel(_message);
		_messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		_messageLabel.setBorder(border);
		AtkGridBag.addTo(panel,_messageLabel,0,y++,2,1,1,0);
		// A blank label spacer separates the message from the fields.
		label=new JLabel(" ");
		AtkGridBag.addTo(panel,label,0,y++,2,1,1,0);
	}
	if ((getVisibleFlags() & HOST) != 0) {
		label = new JLabel(getProperty("HostLabel.Text",AtkRB.getString("Host")));
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBorder(border);
		AtkGridBag.addTo(panel,label,0,y,1,1,0,0);
		if ((getEditableFlags() & HOST) != 0) {
			// Editable fields forward Enter to processActionEvent for focus advance.
			_hostField = new JTextField(getHost(), 16);
			((JTextField)_hostField).addActionListener(getActionListener());
			if (_focus == null) {
				_focus = _hostField;
			}
		} else {
			_hostField = new JLabel(getHost());
		}
		AtkGridBag.addTo(panel, _hostField, 1, y++, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
	}
	if ((getVisibleFlags() & USER) != 0) {
		label = new JLabel(getProperty("UserLabel.Text",AtkRB.getString("User")));
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBorder(border);
		AtkGridBag.addTo(panel,label,0,y,1,1,0,0);
		if ((getEditableFlags() & USER) != 0) {
			_userField = new JTextField(getUser(), 16);
			((JTextField)_userField).addActionListener(getActionListener());
			if (_focus == null) {
				_focus = _userField;
			}
		} else {
			_userField = new JLabel(getUser());
		}
		AtkGridBag.addTo(panel, _userField, 1, y++, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
	}
	if ((getVisibleFlags() & PASSWORD) != 0) {
		label = new JLabel(getProperty("Password.Text",AtkRB.getString("Password")));
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBorder(border);
		AtkGridBag.addTo(panel,label,0,y,1,1,0,0);
		if ((getEditableFlags() & PASSWORD) != 0) {
			_passwordField = new JPasswordField(getPassword(),16);
			((JPasswordField)_passwordField).addActionListener(getActionListener());
			if (_focus == null) {
				_focus = _passwordField;
			}
		} else {
			// A non-editable password appears as a plain label, so its text is shown unmasked.
			_passwordField = new JLabel(getPassword());
		}
		AtkGridBag.addTo(panel, _passwordField, 1, y++, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
	}
	label=new JLabel(" ");
	label.setBorder(border);
	AtkGridBag.addTo(panel,label,0,y++,2,1,1,0);
	// Three slots, one per optional button; unused slots stay null.
	JButton[] btns = new JButton[3];
	if ((getVisibleFlags() & OK) != 0) {
		btn=new JButton(getProperty("OK.Text",AtkRB.getString("Login")));
		btn.setActionCommand("ok");
		btn.addActionListener(getActionListener());
		btns[btnCount++] = btn;
		if (_focus == null) {
			_focus = btn;
		}
	}
	if ((getVisibleFlags() & CANCEL) != 0) {
		btn=new JButton(getProperty("Cancel.Text",AtkRB.getString("Cancel")));
		btn.setActionCommand("cancel");
		btn.addActionListener(getActionListener());
		btns[btnCount++] = btn;
		if (_focus == null) {
			_focus = btn;
		}
	}
	if ((getVisibleFlags() & HELP) != 0) {
		btn=new JButton(getProperty("Help.Text",AtkRB.getString("Help")));
		btn.setActionCommand("help");
		btn.addActionListener(getActionListener());
		btns[btnCount++] = btn;
		if (_focus == null) {
			_focus = btn;
		}
	}
	JPanel buttonPanel = createButtonPanel(btns);
	AtkGridBag.addTo(panel,buttonPanel,0,y++,2,1,1,0);
	return (panel);
}
protected void processActionEvent(ActionEvent ae) {
	// Enter in a field moves on to the next editable field, or acts as OK on the last one
	final ActionEvent ae2 = new ActionEvent(ae.getSource(),
			ActionEvent.ACTION_PERFORMED, "ok");
	if (ae.getSource() == _hostField) {
		if ((getVisibleFlags() & USER) != 0 && (getEditableFlags() & USER) != 0) {
			_userField.requestFocus();
		} else if ((getVisibleFlags() & PASSWORD) != 0 && (getEditableFlags() & PASSWORD) != 0) {
			_passwordField.requestFocus();
		} else {
			super.processActionEvent(ae2);
		}
	} else if (ae.getSource() == _userField) {
		if ((getVisibleFlags() & PASSWORD) != 0 && (getEditableFlags() & PASSWORD) != 0) {
			_passwordField.requestFocus();
		} else {
			super.processActionEvent(ae2);
		}
	} else if (ae.getSource() == _passwordField) {
		super.processActionEvent(ae2);
	} else {
		// Button events pass through unchanged with their own action command.
		super.processActionEvent(ae);
	}
}
/**
 * Returns the host name.
 * @return Host name.
 */
public String getHost() {
	// Never returns null; an unset host reads as an empty string, as does the user and password.
	return (_host == null ? "" : _host);
}
/**
* Sets the host name.
* @param host Host name.
*/
public void setHost(String host) {
	// Only pushes to the widget when the value changes; before createContent runs the fields are
	// null and only the stored value is kept.
	if (!AtkStringOp.equals(_host, host)) {
		_host = host;
		if (_hostField instanceof JTextField) {
			((JTextField)_hostField).setText(_host);
		} else if (_hostField instanceof JLabel) {
			((JLabel)_hostField).setText(_host);
		}
	}
}
/**
* Returns the password.
* @return Password.
*/
public String getPassword() {
	return (_password == null ? "" : _password);
}
/**
* Sets the password.
* @param password Password
*/
public void setPassword(String password) {
	if (!AtkStringOp.equals(_password, password)) {
		_password = password;
		// JPasswordField is a JTextField, so an editable password field is updated by this branch.
		if (_passwordField instanceof JTextField) {
			((JTextField)_passwordField).setText(_password);
		} else if (_passwordField instanceof JLabel) {
			((JLabel)_passwordField).setText(_password);
		}
	}
}
/**
* Returns the user name.
* @return User name.
*/
public String getUser() {
	return (_user == null ? "" : _user);
}
/**
* Sets the user name.
* @param user Username.
*/
public void setUser(String user) {
	if (!AtkStringOp.equals(_user, user)) {
		_user = user;
		if (_userField instanceof JTextField) {
			((JTextField)_userField).setText(_user);
		} else if (_userField instanceof JLabel) {
			((JLabel)_userField).setText(_user);
		}
	}
}

/**
 * Gets the message in the login prompt.
 * @return Message.
 */
public String getMessage() {
	return (_message);
}
/**
 * Sets the mesage in the login prompt.
 * @param message Message.
 */
public void setMessage(String message) {
	_message = message;
	if (_messageLabel != null) {
		_messageLabel.setText(_message);
	}
}
/**
 * Gets the value for which fields are editable in the prompt.
 * @return Editable values.
 */
public final int getEditableFlags() {
	return (_editableFlags);
}
/**
 * Sets which fields are editable in the prompt.
 * By default, this value is set to <code>HOST|USER|PASSWORD</code>.
 *
 * @param flags Resource values: <code>HOST</code>,
 * <code>USER</code>, and <code>PASSWORD</code>.
 */
public final void setEditableFlags(int flags) {
	_editableFlags = flags;
	// Each OR adds either the flag bit or bits already set, so the result always equals the input
	// flags.
	_editableFlags |= (flags & MESSAGE) != 0 ? MESSAGE : _editableFlags;
	_editableFlags |= (flags & HOST) != 0 ? HOST : _editableFlags;
	_editableFlags |= (flags & USER) != 0 ? USER : _editableFlags;
	_editableFlags |= (flags & PASSWORD) != 0 ? PASSWORD : _editableFlags;
}
/**
 * Sets which fields are editable in the prompt.
 * @param flags String array of resource values.
 */
public final void setEditableFlags(Object[] flags) {
	int f = 0;
	for (int i=0; flags!=null && i < flags.length; i++) {
		// Names are trimmed and uppercased, so " host " matches HOST; unknown names are ignored,
		// and a null array yields no flags.
		String key = flags[i].toString().trim().toUpperCase();
		if (_enumFlags.contains(key)) {
			f |= _enumFlags.value(key);
		}
	}
	setEditableFlags(f);
}
/**
* Gets the value that determines which fields are visible in the prompt.
* @return visibility Visible values.
*/
public final int getVisibleFlags() {
	return (_visibleFlags);
}
/**
 * Sets which fields are visible in the prompt.
 * By default, this value is set to <code>MESSAGE|HOST|USER|PASSWORD|OK|CANCEL|HELP</code>.
 *
 * @param flags Resource values: <code>MESSAGE|HOST|USER|PASSWORD|OK|CANCEL|HELP</code>.
 */
public final void setVisibleFlags(int flags) {
	_visibleFlags = flags;
	_visibleFlags |= (flags & MESSAGE) != 0 ? MESSAGE : _visibleFlags;
	_visibleFlags |= (flags & HOST) != 0 ? HOST : _visibleFlags;
	_visibleFlags |= (flags & USER) != 0 ? USER : _visibleFlags;
	_visibleFlags |= (flags & PASSWORD) != 0 ? PASSWORD : _visibleFlags;
	_visibleFlags |= (flags & OK) != 0 ? OK : _visibleFlags;
	_visibleFlags |= (flags & CANCEL) != 0 ? CANCEL : _visibleFlags;
	_visibleFlags |= (flags & HELP) != 0 ? HELP : _visibleFlags;
}
/**
 * Sets which fields are visible in the prompt.
 * @param flags String array of resource values.
 */
public final void setVisibleFlags(Object[] flags) {
	int f = 0;
	for (int i=0; flags!=null && i < flags.length; i++) {
		String key = flags[i].toString().trim().toUpperCase();
		if (_enumFlags.contains(key)) {
			f |= _enumFlags.value(key);
		}
	}
	setVisibleFlags(f);
}
/**
 * Copies credentials from an AtkLogin model into the prompt; other model types are ignored.
 */
protected void modelChanged(Object model) {
	if (model instanceof AtkLogin) {
		AtkLogin atkLogin = (AtkLogin)model;
		setHost(atkLogin.getHost());
		setUser(atkLogin.getUser());
		setPassword(atkLogin.getPassword());
	}
}
/**
 * Reads back only editable fields, trimmed, then copies all three values to the model; read-only
 * values are passed through unchanged.
 */
protected void ok() {
	if (_hostField instanceof JTextField) {
		_host = ((JTextField)_hostField).getText().trim();
	}
	if (_userField instanceof JTextField) {
		_user = ((JTextField)_userField).getText().trim();
	}
	if (_passwordField instanceof JTextField) {
		// getText on a JPasswordField returns the typed characters as a String.
		_password = ((JTextField)_passwordField).getText().trim();
	}
	Object model = getModel();
	if (model != null && model instanceof AtkLogin) {
		AtkLogin atkLogin = (AtkLogin)model;
		atkLogin.setHost(_host);
		atkLogin.setUser(_user);
		atkLogin.setPassword(_password);
	}
}
public void windowOpened() {
	if (_focus != null) {
		_focus.requestFocus();
	}
}

}
