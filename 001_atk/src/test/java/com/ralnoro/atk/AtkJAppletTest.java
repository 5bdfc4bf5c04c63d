package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.border.EtchedBorder;

import applethost.AppletHost;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJAppletTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	private static final List<String> shown = new ArrayList<String>();
	private static AtkJDriver driver;

	@BeforeClass
	public static void start() throws Exception
	{
		AppletHost host = new AppletHost(new String[] {"-ConfigFiles", "atk.cfg,applet.cfg",
				"-ProgramClass", "com.ralnoro.atk.AtkJDriver"}) {
			public void showDocument(URL url, String target) {
				shown.add(url + " " + target);
			}
		};
		driver = new AtkJDriver();
		host.run(driver);
	}

	@Test
	public void theAppletShowsItsTitleBarAndBorder() throws Exception
	{
		AtkJDriverFixture.flush();
		JLabel title = null;
		for (java.awt.Component c : driver.getRootPane().getLayeredPane().getComponents())
			if (c instanceof JLabel)
				title = (JLabel) c;
		assertEquals("ATK", title.getText());
		assertEquals(0, title.getY());
		assertTrue(driver.getJMenuBar().getY() >= title.getHeight());
		assertTrue(driver.getRootPane().getBorder() instanceof EtchedBorder);
	}

	@Test
	public void helpAndOpenUrlReachTheAppletContext() throws Exception
	{
		shown.clear();
		((JMenuItem) AtkFactory.getInstance().getObject("browserHelpItem")).doClick(0);
		((JMenuItem) AtkFactory.getInstance().getObject("urlItem")).doClick(0);
		AtkJDriverFixture.flush();
		assertEquals(2, shown.size());
		assertTrue(shown.get(0), shown.get(0).endsWith("/help.html _blank"));
		assertEquals("https://www.example.org/ _blank", shown.get(1));
	}

	@Test
	public void exitLeavesAnAppletRunning() throws Exception
	{
		((JMenuItem) AtkFactory.getInstance().getObject("exitItem")).doClick(0);
		assertFalse(driver.isStopped());
	}
}
