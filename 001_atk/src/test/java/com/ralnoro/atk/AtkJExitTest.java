package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import com.ralnoro.atk.model.AtkDataObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJExitTest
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

	private static void pressOnOptionPane(final String action)
	{
		AtkJDriverFixture.answer(new AtkJDriverFixture.Answer() {
			public void to(Window w) {
				JOptionPane pane = AtkJDriverFixture.find((JDialog) w, JOptionPane.class).get(0);
				pane.getActionMap().get(action).actionPerformed(new ActionEvent(pane, 0, action));
			}
		});
	}

	@Test
	public void exitIsCancelledByADismissedConfirmationAndEndsTheProgramWhenConfirmed() throws Exception
	{
		AtkJDriver driver = AtkJDriverFixture.driver();
		pressOnOptionPane("close");
		run("stop|exit");
		assertTrue(driver.isStopped());
		assertFalse(driver.isDestroyed());
		assertNull(AtkJDriverFixture.exitStatus);

		AtkJDriverFixture.answer(new AtkJDriverFixture.Answer() {
			public void to(Window w) {
				AtkJDriverFixture.find((JDialog) w, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION);
			}
		});
		try {
			run("stop|exit");
		}
		catch (NullPointerException afterExit) {
			// System.exit returned here, so the director goes on after the program was destroyed.
		}
		assertTrue(driver.isDestroyed());
		assertEquals(Integer.valueOf(0), AtkJDriverFixture.exitStatus);
	}

}
