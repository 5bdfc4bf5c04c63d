package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;

public class AtkJDriverTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@Test
	public void startsFromItsConfigAndClosingConfirmedStopsAndDestroys() throws Exception
	{
		final JFrame frame = AtkJDriverFixture.start("atk.cfg");
		AtkJDriver driver = AtkJDriverFixture.driver();
		assertEquals("ATK", frame.getTitle());
		assertEquals("File", driver.getJMenuBar().getMenu(0).getText());
		assertEquals("Ready", ((JLabel) AtkFactory.getInstance().getObject("statusBar")).getText());
		assertEquals(Boolean.TRUE, AtkPropertiesTable.getInstance().getProperty("ATKStarted"));

		AtkJDriverFixture.answerConfirmation(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				}
				catch (NullPointerException afterExit) {
					// System.exit returned here, so the director goes on after the program was destroyed.
				}
			}
		});
		assertTrue(driver.isStopped());
		assertTrue(driver.isDestroyed());
		assertEquals(Integer.valueOf(0), AtkJDriverFixture.exitStatus);
	}
}
