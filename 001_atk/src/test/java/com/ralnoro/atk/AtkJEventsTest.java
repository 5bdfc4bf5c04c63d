/*
 * Drives a started program through its menu items and command director, and checks the effects in
 * the shared properties table. It covers command chains, locale switching of menu texts,
 * properties with no default or no value, a failing command's final status, and event cloning and
 * data equality. All tests share one class-wide fixture and the factory and properties singletons
 * taken in start, so anything a test leaves in the properties table is seen by later ones.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashSet;

import javax.swing.JMenuItem;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkDataObject;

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

	/**
	 * doClick(0) presses the item with no visible delay, and flush follows so the assertions run
	 * only after the fixture has caught up with what the click set off.
	 */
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
		// Switching back to English also leaves the menus as the other tests expect, since the
		// program stays up for the whole class.
		click("englishItem");
		assertEquals("File", ((JMenuItem) factory.getObject("fileMenu")).getText());
	}

	@Test
	public void aPropertySetByACommandIsMappedToAMessage()
	{
		// Nothing in this test sets startSeen, so it must already be true once start has run.
		assertEquals(Boolean.TRUE, properties.getProperty("startSeen"));
	}

	@Test
	public void aPropertyMayHaveNoDefaultOrNoValue()
	{
		properties.setProperty("mode", new AtkProperty("dark", null));
		assertEquals("dark", properties.getProperty("mode"));
		properties.setProperty("mode", new AtkProperty(null, "plain"));
		// An AtkProperty built with a null first argument reads back as null, even though its
		// second argument is given.
		assertNull(properties.getProperty("mode"));
	}

	@Test
	public void aCommandThatFailsAndAsksNoPromptAgainEndsFailed() throws Exception
	{
		AtkCommand cmd = (AtkCommand) AtkCommandDirector.getInstance().runNow("broken", new AtkDataObject());
		assertEquals(AtkCommand.FAILED, cmd.getStatus());
	}

	@Test
	public void eventsCopyAndEqualDataHashAlike() throws Exception
	{
		AtkEvent event = new AtkEvent(new EventObject(this), "actionPerformed");
		AtkEvent copy = (AtkEvent) event.clone();
		assertEquals("actionPerformed", copy.getID());
		assertSame(event.getSource(), copy.getSource());
		// Two separately built AtkDataObjects with the same arguments must be equal and hash
		// alike, or the two sets would not compare equal.
		assertEquals(new HashSet<Object>(Arrays.asList(new AtkDataObject("docs", "folder"))),
				new HashSet<Object>(Arrays.asList(new AtkDataObject("docs", "folder"))));
	}
}
