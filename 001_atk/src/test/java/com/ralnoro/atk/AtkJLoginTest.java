/*
 * Runs the login command against a dialog that a fixture answer fills in, then reads host, user
 * and password back from the command's results.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJLoginTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg");
	}

	private static Object run(String message) throws Exception
	{
		return AtkCommandDirector.getInstance().runNow(message, new AtkDataObject());
	}

	/**
	 * The answer is registered before login runs, and the test reads the results right after
	 * runNow, so the dialog must be handled by then. The fields are filled in the order host,
	 * user, password, and the first button found confirms.
	 */
	private static AtkData logIn(final String host, final String user, final String password) throws Exception
	{
		AtkJDriverFixture.answer(new AtkJDriverFixture.Answer() {
			public void to(Window w) {
				List<JTextField> fields = AtkJDriverFixture.find((JDialog) w, JTextField.class);
				fields.get(0).setText(host);
				fields.get(1).setText(user);
				fields.get(2).setText(password);
				AtkJDriverFixture.find((JDialog) w, JButton.class).get(0).doClick(0);
			}
		});
		AtkCommand cmd = (AtkCommand) run("login");
		assertEquals(AtkCommand.SUCCESSFUL, cmd.getStatus());
		return (AtkData) cmd.getResults();
	}

	@Test
	public void logInGivesHostUserAndPassword() throws Exception
	{
		AtkData results = logIn("myhost", "bob", "secret");
		assertEquals("myhost", results.getValue(AtkDataKey.HOST));
		assertEquals("bob", results.getValue(AtkDataKey.USER));
		assertEquals("secret", results.getValue(AtkDataKey.PASSWORD));

		// An empty user name still leaves the command successful and comes back as an empty
		// string, not null.
		results = logIn("myhost", "", "secret");
		assertEquals("", results.getValue(AtkDataKey.USER));
	}
}
