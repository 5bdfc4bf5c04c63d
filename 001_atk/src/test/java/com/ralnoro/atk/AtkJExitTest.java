/*
 * Checks that the exit item asks for confirmation. Answered No, it leaves the window, menu bar and
 * content untouched and the program still usable; answered Yes, it destroys the driver and records
 * exit status 0.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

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

	private static void click(String item) throws Exception
	{
		((JMenuItem) AtkFactory.getInstance().getObject(item)).doClick(0);
	}

	@Test
	public void exitAnsweredNoKeepsTheWindowWorkingAndYesEndsTheProgram() throws Exception
	{
		AtkJDriver driver = AtkJDriverFixture.driver();
		JMenuBar menuBar = driver.getJMenuBar();
		// Counting the content components before the No answer lets the test show that refusing
		// the exit removed nothing.
		int shown = driver.getContentPane().getComponentCount();
		AtkJDriverFixture.answerConfirmation(JOptionPane.NO_OPTION);
		click("exitItem");
		assertFalse(driver.isStopped());
		assertSame(menuBar, driver.getJMenuBar());
		assertEquals(shown, driver.getContentPane().getComponentCount());
		// exitStatus stays null while no exit has been recorded.
		assertNull(AtkJDriverFixture.exitStatus);
		// A locale switch after the refused exit shows that the menus still respond.
		click("frenchItem");
		assertEquals("Fichier", ((JMenuItem) AtkFactory.getInstance().getObject("fileMenu")).getText());

		AtkJDriverFixture.answerConfirmation(JOptionPane.YES_OPTION);
		try {
			click("exitItem");
		}
		catch (NullPointerException afterExit) {
			// System.exit returned here, so the director goes on after the program was destroyed.
		}
		assertTrue(driver.isDestroyed());
		assertEquals(Integer.valueOf(0), AtkJDriverFixture.exitStatus);
	}

}
