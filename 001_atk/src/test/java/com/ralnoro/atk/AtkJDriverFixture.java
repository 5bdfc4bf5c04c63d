package com.ralnoro.atk;

import java.awt.Frame;
import java.security.Permission;

import javax.swing.JFrame;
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

	/** Waits until the events queued so far have been handled. */
	public static void flush() throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
	}
}
