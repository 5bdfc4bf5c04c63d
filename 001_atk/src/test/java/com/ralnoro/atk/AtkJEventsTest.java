package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;

import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJEventsTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	private static AtkFactory factory;
	private static AtkPropertiesTable properties;

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg,events.cfg");
		factory = AtkFactory.getInstance();
		properties = AtkPropertiesTable.getInstance();
	}

	private static void click(String item) throws Exception
	{
		((JMenuItem) factory.getObject(item)).doClick(0);
		AtkJDriverFixture.flush();
	}

	@Test
	public void aClickRunsItsChainOfCommands() throws Exception
	{
		click("chainItem");
		assertEquals(1, properties.getProperty("one"));
		assertEquals(2, properties.getProperty("two"));
	}

	@Test
	public void theLocaleSwitchChangesTheMenuTexts() throws Exception
	{
		click("frenchItem");
		assertEquals("Fichier", ((JMenuItem) factory.getObject("fileMenu")).getText());
		click("englishItem");
		assertEquals("File", ((JMenuItem) factory.getObject("fileMenu")).getText());
	}

	@Test
	public void aPropertySetByACommandIsMappedToAMessage()
	{
		assertEquals(Boolean.TRUE, properties.getProperty("startSeen"));
	}
}
