package com.ralnoro.atk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;

/**
 * Starts ATK's program as its main method does, in the test's JVM. Used as a class rule, it turns
 * System.exit into a SecurityException while the test class runs, and keeps the status.
 */
public class AtkJDriverFixture extends ExternalResource
{
	public static volatile Integer exitStatus;

	protected void before()
	{
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) { }
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	protected void after()
	{
		System.setSecurityManager(null);
	}

	public static JFrame start(String... args) throws Exception
	{
		AtkJDriver.main(args);
		for (Frame frame : Frame.getFrames())
			if (frame instanceof JFrame && frame.isVisible())
				return (JFrame) frame;
		throw new AssertionError("no window");
	}

	public static JFrame start(String configFiles) throws Exception
	{
		return start("-ConfigFiles", configFiles, "-ProgramClass", "com.ralnoro.atk.AtkJDriver");
	}

	public static AtkJDriver driver() throws Exception
	{
		return (AtkJDriver) AtkFactory.getInstance().getObject("AtkDriver");
	}

	/** A person's answer to a window, run on the event thread once the window shows. */
	public interface Answer
	{
		void to(Window window) throws Exception;
	}

	/** Answers the next dialog that shows, from another thread, within ten seconds. */
	public static void answer(final Answer answer)
	{
		final java.util.Set<Window> before = new java.util.HashSet<Window>(java.util.Arrays.asList(Window.getWindows()));
		Thread thread = new Thread() {
			public void run() {
				for (int i = 0; i < 200; i++) {
					for (final Window w : Window.getWindows()) {
						if (w instanceof java.awt.Dialog && w.isShowing() && !before.contains(w)) {
							// Let the dialog finish showing first: JOptionPane resets its value then.
							try { Thread.sleep(300); } catch (InterruptedException ex) { return; }
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									try { answer.to(w); } catch (Exception ex) { throw new RuntimeException(ex); }
								}
							});
							return;
						}
					}
					try { Thread.sleep(50); } catch (InterruptedException ex) { return; }
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers the next confirmation that shows with the option, as a person's click would. */
	public static void answerConfirmation(final int option)
	{
		answer(new Answer() {
			public void to(Window w) {
				find((JDialog) w, JOptionPane.class).get(0).setValue(option);
			}
		});
	}

	/** Returns the components of the given class inside c, in the order they were added. */
	public static <T> java.util.List<T> find(Container c, Class<T> type)
	{
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** Waits until the events queued so far have been handled. */
	public static void flush() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}
}
