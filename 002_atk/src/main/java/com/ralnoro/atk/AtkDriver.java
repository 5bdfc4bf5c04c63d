package com.ralnoro.atk;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * The AtkDriver interface is an abstraction of a "driver" interface.
 * A driver interface is a top-level container object, such as a
 * JFrame, that provides a GUI environment for a GUI application,
 * or an AppletContext, that provides the interface method set for
 * the GUI aspect of an applet (as opposed to the normal Applet
 * methods inherited from the Applet class).
 *
 */
public interface AtkDriver
	extends Atk
{
	/**
	 * Initialize the Applet.
	 */
	public void init();

	/**
	 * Start the Applet.
	 */
	public void start();

	/**
	 * Stop the Applet.
	 */
	public void stop();

	/**
	 * Destroy the Applet.
	 */
	public void destroy();

	/**
	 * Return "run state" of driver.
	 *
	 * @return	Boolean "true" if driver is "stopped", else boolean "false"
	 */
	public boolean isStopped();

	/*
	 * Return "run state" of driver.
	 * Boolean "true" if driver previously "destroyed", else boolean "false"
	 */
	public boolean isDestroyed();

	/**
	 * Sets the "init" message for the driver.
	 *
	 * @param	initMessage	"init" String to be issued by driver.
	 */
	public void setInitMessage(String initMessage);

	/**
	 * Sets the "start" message for the driver.
	 *
	 * @param	startMessage	"start" String to be issued by driver.
	 */
	public void setStartMessage(String startMessage);

	/**
	 * Sets the "stop" message for the driver.
	 *
	 * @param	stopMessage	"stop" String to be issued by driver.
	 */
	public void setStopMessage(String stopMessage);

	/**
	 * Sets the "destroy" message for the driver.
	 *
	 * @param	destroyMessage	"destroy" String to be issued by driver.
	 */
	public void setDestroyMessage(String destroyMessage);

	/*
	 * Determine if the current environment is an applet or not.
	 * This method is for cases where a GUI application needs to
	 * determine if it is running underneath a browser or is
	 * running standalone.
	 *
	 * @return	Boolean "true" if this is an applet, "false" if this is
	 *			a stand-alone application.
	 */
	public boolean isAnApplet();

	/*
	 * Disables specified toolgroup, such that commands associated
	 * with its button(s) are not visible, nor available.
	 *
	 * @param toolGroupName Toolgroup to disable
	 */
	public void disableToolGroup(String toolGroupName);

	/*
	 * Enables specified toolgroup, such that commands associated
	 * with its button(s) are now visible and available.
	 *
	 * @param toolGroupName Toolgroup to enable
	 */
	public void enableToolGroup(String toolGroupName);

	/*
	 * Hides specified toolgroup, such that commands associated
	 * with its button(s) are not visible, but still available.
	 *
	 * @param toolGroupName Toolgroup to hide
	 */
	public void hideToolGroup(String toolGroupName);

	/*
	 * Displays specified toolgroup, such that commands associated
	 * with its button(s) are again visible.
	 *
	 * @param toolGroupName Toolgroup to show
	 */
	public void showToolGroup(String toolGroupName);

	/*
	 * Show the specified components in a window.
	 *
	 * @param objs Objects (usually components) to show in the window
	 * @param title Title of the window
	 */
	public void showWindow(Container objs, String title);

	/**
	 * Sets the event queue class used by the driver.
	 * This method is present solely to allow a third-party
	 * implementation of AtkEventQueue to be specified.
	 *
	 * @param atkQueueClass third-party event queue
	 */
	public void setAtkEventQueueClass(Class atkQueueClass);

	/**
	 * Get the current cursor from the driver.
	 *
	 * @return Cursor associated with the frame
	 */
	public Cursor getCursor();

	/**
	 * Set the frame cursor
	 *
	 * @param cursor New cursor for frame
	 */
	public void setCursor(Cursor cursor);

	/**
	 * Set the loaders for the application factory.
	 */
	public void setFactoryLoaders(Object[] loaders);

	/**
	 * Get a reference to the driver's frame.  Not recommended except in cases
	 * that are extremely simple (e.g. testing).
	 *
	 * @return	The driver's frame.
	 */
	public Frame getFrame();

	/**
	 * Sets the locale used by the driver.
	 *
	 * @param	locale	Locale to be used for resources.
	 */
	public void setLocale(Locale locale);

	/**
	 * Returns the URL to a resource.  For standalone applications, this
	 * will just be a file.
	 *
	 * @param	resourceName	Name of desired resource.  If not absolute,
	 *							should be relative to the classes root (i.e.
	 *							directory 'file' should be in the root of a
	 *							JAR or 'file' should be in a subdirectory of
	 *							CLASSPATH.  If it is a file, the path to it will
	 *							be appended to CLASSPATH after this lookup
	 *							(forward slashes will be replaced by the default
	 *							file separator on the file (for UNIX DOS or
	 *							Windows as appropriate)).
	 *
	 * @return	The specified file, if found, else null.
	 */
	public URL getResourceURL(String resourceName)
		throws MalformedURLException;

	/**
	 * Tells the driver what the name of the resources file is.  This file
	 * should contain text that the driver can read and use for documentation
	 * and resources.
	 *
	 * @param	fileName	Name of the resources file.
	 */
	public void setResourceFile(String fileName);

	/**
	 * Set the status-bar text.
	 *
	 * @param status Text to display in status bar.
	 */
	public void setStatus(String status);

	/**
	 * Sets the visual (content pane) to the given object.
	 *
	 * @param obj Object defining the new visual
	 */
	public void setVisual(Component obj);

	/**
	 * Sets an ATK MenuIf object as the menu bar.
	 *
	 * @param obj Object defining the new menu bar
	 */
	public void setMenuBar(Object obj);

	/**
	 * Sets the driver's status bar to the specified object.
	 *
	 * @param statusBar Object defining the new status bar
	 */
	public void setStatusBar(Component statusBar);

	/**
	 * Sets the toolbar to the specified object.
	 *
	 * @param obj Object defining the new toolbar.
	 */
	public void setToolBar(Container obj);

	/**
	 * Sets the frame window title.
	 *
	 * @param title Text to display in the frame window's title-bar.
	 */
	public void setTitle(String title);

	/**
	 * Sets the frame window title.
	 *
	 * @param title Text to display in the frame window's title-bar.
	 * @param iconImage Image for the frame's icon.  If no icon is
	 *				desired, pass null.
	 */
	public void setTitle(String title, Image iconImage);

	/**
	 * Return the applet context.  For applets only.
	 *
	 * @return	AppletContext associated with the applet if it is one and
	 *			has had getAppletContext called before, else null.
	 */
	public AppletContext getAppletContext();

	/**
	 * Return the applet code base.  For applets only.
	 *
	 * @return	Code base for the applet (or null, if this isn't an applet).
	 */
	public URL getCodeBase();

	/**
	 * Return the applet document base.  For applets only.
	 *
	 * @return	Document base for the applet (or null, if this isn't an
	 *			applet).
	 */
	public URL getDocumentBase();

	/*
	 * Go to URL from wherever the driver is at.
	 * For applets only.  Ignored for non-applets.
	 *
	 * @param url	A URL to jump to.
	 * @param target	Frame "target" designator.
	 */
	public void showDocument(URL url, String target);

	/**
	 * Return the value of a parameter provided by an HTML file.
	 *
	 * @param	param	Name of parameter to return.
	 *
	 * @return	Value of parameter provided in the HTML file.
	 */
	public String getParameter(String param);

	/**
	 * Runs the given object's "run" method immediately, returning
	 * only when the method completes.  This method should be used
	 * ONLY when the code needs to block until another thread
	 * has completed.  This is particularly true in the case of
	 * waiting for another thread -- deadlock can occur!
	 */
	public void runNow(Runnable runnable)
		throws InvocationTargetException, InterruptedException;

	/**
	 * Runs the given object's "run" method using the
	 * <code>invokeLater</code> method of the current thread's
	 * <code>EventQueue</code>.
	 */
	public void runLater(Runnable runnable);
}
