/*
 * Tests the query command. A where clause typed into its dialog is built into the SQL the command
 * returns, an empty one leaves the WHERE part out, and a FROM table that does not exist makes the
 * command fail with a message naming that table.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkSQLModel;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJQueryTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg");
	}

	/** Runs the query command, typing where into the where builder and pressing Query. */
	private static AtkCommand query(final String where) throws Exception
	{
		AtkJDriverFixture.answer(new AtkJDriverFixture.Answer() {
			public void to(Window w) {
				AtkJDriverFixture.find((JDialog) w, JTextField.class).get(0).setText(where);
				AtkJDriverFixture.find((JDialog) w, JButton.class).get(0).doClick(0);
			}
		});
		return (AtkCommand) AtkCommandDirector.getInstance().runNow("query", new AtkDataObject());
	}

	/**
	 * Success is checked before the results are read, so a failed query shows up as a status
	 * mismatch rather than a cast or null error.
	 */
	private static Object sql(AtkCommand cmd)
	{
		assertEquals(AtkCommand.SUCCESSFUL, cmd.getStatus());
		return ((AtkData) cmd.getResults()).getValue(AtkDataKey.SQL);
	}

	@Test
	public void theTypedWhereClauseComesBackAndAnEmptyOneClearsIt() throws Exception
	{
		// Both expected strings end with a space after the last clause, so the comparison depends
		// on the exact spacing of the built SQL.
		assertEquals("SELECT NAME, AGE FROM LIB.PEOPLE WHERE AGE > 12 ", sql(query("AGE > 12")));
		assertEquals("SELECT NAME, AGE FROM LIB.PEOPLE ", sql(query("")));
	}

	@Test
	public void aTableThatDoesNotExistIsReported() throws Exception
	{
		AtkSQLModel model = (AtkSQLModel) AtkFactory.getInstance().getObject("peopleSQL");
		// The old FROM value is saved and restored in the finally block because peopleSQL is one
		// shared object, and the other test expects LIB.PEOPLE.
		Object[] from = model.getFrom();
		model.setFrom("LIB.NOPE");
		try {
			AtkCommand cmd = (AtkCommand) AtkCommandDirector.getInstance().runNow("query", new AtkDataObject());
			assertEquals(AtkCommand.FAILED, cmd.getStatus());
			assertTrue(cmd.getStatusText(), cmd.getStatusText().contains("LIB.NOPE does not exist"));
		}
		finally {
			model.setFrom(from);
		}
	}
}
