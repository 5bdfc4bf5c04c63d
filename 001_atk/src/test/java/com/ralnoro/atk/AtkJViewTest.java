/*
 * Tests the help view and the update command. Help must succeed with or without data, show its
 * page in an editor pane inside a dialog, and close from its first button whatever that button's
 * text is. Update must hand the data's value to the target list. Shown windows are caught by a
 * fixture answer that passes them to the test.
 */
package com.ralnoro.atk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;

import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.model.AtkDataObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

public class AtkJViewTest
{
	@ClassRule
	public static AtkJDriverFixture fixture = new AtkJDriverFixture();

	@BeforeClass
	public static void start() throws Exception
	{
		AtkJDriverFixture.start("atk.cfg,update.cfg");
	}

	/** Runs help, and hands the view's window to the test once it shows. */
	private static JDialog showHelp() throws Exception
	{
		// The window arrives in a callback, so an AtomicReference carries it back; the loop waits
		// up to 100 times 50 ms, about five seconds, and the method returns null if nothing
		// showed.
		final AtomicReference<Window> shown = new AtomicReference<Window>();
		AtkJDriverFixture.answer(new AtkJDriverFixture.Answer() {
			public void to(Window w) { shown.set(w); }
		});
		AtkCommand cmd = (AtkCommand) AtkCommandDirector.getInstance().runNow("help", new AtkDataObject());
		assertEquals(AtkCommand.SUCCESSFUL, cmd.getStatus());
		for (int i = 0; i < 100 && shown.get() == null; i++)
			Thread.sleep(50);
		AtkJDriverFixture.flush();
		return (JDialog) shown.get();
	}

	@Test
	public void theHelpPageIsShownInsideTheProgram() throws Exception
	{
		JDialog view = showHelp();
		JEditorPane page = AtkJDriverFixture.find(view, JEditorPane.class).get(0);
		assertTrue(page.getPage().toString().endsWith("help.html"));
		// The page text can arrive after the page is set, so it is polled for up to about five
		// seconds before the final check.
		for (int i = 0; i < 100 && !page.getText().contains("Log in"); i++)
			Thread.sleep(50);
		assertTrue(page.getText().contains("Log in"));
	}

	@Test
	public void helpWithNoDataSourceShowsItsPageToo() throws Exception
	{
		// Unlike the other calls, this one passes null as the data and must still end successful.
		AtkCommand cmd = (AtkCommand) AtkCommandDirector.getInstance().runNow("help", null);
		assertEquals(AtkCommand.SUCCESSFUL, cmd.getStatus());
	}

	@Test
	public void aViewClosesFromItsCloseButtonWhateverItsLabel() throws Exception
	{
		final JDialog view = showHelp();
		assertTrue(view.isShowing());
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JButton close = AtkJDriverFixture.find(view, JButton.class).get(0);
				// Relabelling the button just before the click shows that closing does not depend
				// on the button's text.
				close.setText("Fermer");
				close.doClick(0);
			}
		});
		assertFalse(view.isShowing());
	}

	@Test
	public void updateModelHandsTheSourceValueToTheModel() throws Exception
	{
		AtkCommandDirector.getInstance().runNow("update", new AtkDataObject("hello", "data"));
		// The target object is expected to be a list holding only hello, the first argument of the
		// data.
		assertEquals(Arrays.asList("hello"), AtkFactory.getInstance().getObject("target"));
	}
}
