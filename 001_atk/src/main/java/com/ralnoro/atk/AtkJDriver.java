package com.ralnoro.atk;

import com.ralnoro.atk.event.AtkJEventQueue;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.atk.util.AtkWindowOp;
import com.ralnoro.atk.visual.AtkJRootPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.FontUIResource;

/**
 * The AtkJDriver is the main class of ATK driver applications.
 * The AtkJDriver handles the state machine functionality
 * of an application - initializing, displaying, and
 * destroying the base components of the application.
 *
 * <p>The AtkJDriver can act as both an applet or a stand alone application.
 * The functionality provided by the AtkJDriver provides a common interface
 * for both application types.
 */
public class AtkJDriver extends JApplet implements AtkDriver {
  // CLASS CONSTANTS
  private static final int SHOW = 1;
  private static final int HIDE = 2;
  private static final int ENABLE = 3;
  private static final int DISABLE = 4;

  // CLASS VARIABLES
  private static AtkJDriver _applet = null; //The driver instance when run as an application
  // INSTANCE VARIABLES
  private AtkDriverCore _app; //The core implentation of AtkJDriver
                          //Required since multiple inheritance
                          //is not available in Java

  //Used during initializaton of the driver's base components
  private JMenuBar _menuBar;  //The JFrame menubar
  private Component _visual;  //The main visual component of JApplet
  private Container _toolBar; //The main toolbar is added to the
                             //JFrame at the northern location
  private Component _statusBar; //The main status bar of the
                            //JApplet
  private Locale _currentLocale; //The locale last set with setLocale
  private boolean _failed; //States wether the applet failed to load during startup

  /**
   * @beaninfo
   * attribute: visualUpdate true
   * description: The default constructor
   */
  public AtkJDriver() {
    // The core is created first because every other method delegates to _app; if construction
    // throws, _failed makes init, start, stop and destroy fall back to a minimal path instead of
    // touching a half-built core.
    super();
    try {
      //Instantiate the driver's core */
      _app = new AtkDriverCore(this);

      //Set the default locale, it maybe changed later
      Locale locale = getLocale();
      // _app is non-null here, since the line above assigned it or threw; the check mirrors
      // setLocale, which can run with _app still null.
      if( _app != null )
        _app.setLocale(locale);

      /* Setup ATK Properties */
      setAtkEventQueueClass(AtkJEventQueue.class);

      // Registers this driver under "AtkDriver" so objects created by the factory can look it up
      // by that name.
      AtkFactory factory = AtkFactory.getInstance();
      factory.setMacroObject( new AtkJFactoryMacros() );
      factory.addObject("AtkDriver", this);
      _failed = false;
    }
    catch (Throwable t) {
      // Any Throwable is caught, not only Exception, so errors raised while the core is set up
      // also end in the failed state rather than aborting applet construction.
      AtkDebug.printStackTrace(t);
      _failed = true;
    }
  }

  /**
   * @beaninfo
   * attribute: visualUpdate true
   * description: Create a new JRootPane. The JRootPane serves as the
   * container for populating this application.
   */
  protected JRootPane createRootPane() {
    return new AtkJRootPane();
  }


  /**
   * This is the main method for running stand alone.  This sets up an instance of
   * a JApplet and a JFrame to demonstrate the applet works as a stand-alone
   * application as well as an applet.
   * @param args String[] arguments (same as arguments on HTML &lt;param&gt; tag)
   */
  public static void main( String args[] ) {
    try {
      // The driver is kept in the static _applet; showDocument treats a non-null _applet as the
      // sign that this is a stand-alone application.
      _applet = new AtkJDriver();
      // The applet flag must be cleared before parseArgs and init, because init only reads applet
      // parameters when isAnApplet is true, and getParameter switches to parsed arguments when it
      // is false.
      _applet._app.setIsAnApplet(false);
      _applet._app.parseArgs(args);
      JFrame frame = new JFrame();
      // The frame never closes itself; closing goes through the listener below, so a cancelled
      // stop or destroy leaves the window open.
      frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      frame.addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent eve) {
          Component visual = _applet.getVisual();
          // A visual that implements ActionListener is given an ActionIf.WINDOW_CLOSING action and
          // handles shutdown itself; otherwise the driver stops and destroys, and destroy exits
          // the JVM only once the core reports it is destroyed.
          if (visual instanceof ActionListener) {
            ActionEvent actionEvent =
               new ActionEvent(this, 0, ActionIf.WINDOW_CLOSING);
            ((ActionListener) visual).actionPerformed(actionEvent);
          }
          else {
            _applet.stop();
            _applet.destroy();
          }
        }
      });
      // The driver is added to the frame before init so getFrame can find the enclosing frame
      // during init and start.
      frame.getContentPane().add(_applet, BorderLayout.CENTER);
      _applet.init();
      _applet.start();
      // Packing after start means the preferred size includes the menu, tool bar, visual and
      // status bar that start added.
      frame.pack();
      frame.show();
    }
    catch (Exception ex) {
      AtkDebug.printStackTrace(ex);
    }
  }

  /**
   * @return The title of this object.
   */
  public String toString() {
    return "AtkJDriver";
  }

  /**
   * Called when the JApplet is initialized. Sets the look and feel to the system
   * default then calls the core's init() method.
   */
  public void init() {
    AtkDebug.coreMsg(this, toString() + "@" + Integer.toHexString(hashCode()) + ".init()");
    try {
      // If we failed to start the applet, then we shouldn't do anything.
      if (_failed) {
        // The failed path still calls super.init so the applet lifecycle goes on; start then shows
        // only the failure label.
        super.init();
        return;
      }

      // Applet parameters are read only in applet mode; in application mode main already parsed
      // the command-line arguments.
      if (_app.isAnApplet())
        _app.parseParameters(this);

      super.init();
      // Config files load before the look and feel is set, because setLookAndFeelDefaults reads
      // the "Font" property from AtkPropertiesTable.
      _app.loadConfigFiles();
      //Set your look and feel here
      setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      setLookAndFeelDefaults();
      _app.init();
    }
    catch (AtkConfigFileException e) {
      String title = null;
      try {
        title = AtkRB.getString("AtkJDriver.errorReadingConfigFileTitle.ex.txt");
      }
      catch (MissingResourceException mre) {
        // A missing resource leaves an empty title instead of failing while the error is being
        // reported.
        title = "";
      }
      JOptionPane.showMessageDialog(null,
                                    e.getMessage(),
                                    title,
                                    JOptionPane.ERROR_MESSAGE );
      // An unreadable config file ends an application with exit code 0; an applet keeps running
      // once the dialog is dismissed.
      if (!isAnApplet()) {
        System.exit(0);
      }
    }
    catch (Exception ex) {
      AtkDebug.printStackTrace(ex);
    }
  }

  /**
   * Called when the JApplet is started. This will paint the visual component
   * and set the menu bar, status bar, and tool bar. After the components are added
   * the core's <code>start()</code> method is called.
   *
   * <p>If the core fails to start, a dialog is shown displaying
   * an error message.
   */
  public void start() {
    AtkDebug.coreMsg(this, toString() + "@" + Integer.toHexString(hashCode()) + ".start()");
    super.start();

    //If the applet fails, all we do is display a little message in the
    //center of the window, and "forget" about everything else.
    if (_failed) {
      String label = null;

      try {
        label = AtkRB.getString("AtkJDriver.appletFailedToLoadUnsupporteJVM.ex.txt");
      }
      catch (MissingResourceException e) {
        label = "";
      }

      // After a failed construction, only a centered label is shown; no menu, tool bar or core
      // start happens.
      getContentPane().add(new JLabel(label, JLabel.CENTER), BorderLayout.CENTER);
      super.init();
      return;
    }

    // Components stored by setters before start are placed here: menu bar, visual in CENTER, tool
    // bar in NORTH, status bar in SOUTH.
    if (_menuBar != null)
      setJMenuBar(_menuBar);
    if (_visual != null)
      getContentPane().add(_visual, BorderLayout.CENTER);
    if (_toolBar != null)
      getContentPane().add(_toolBar, BorderLayout.NORTH);
    if (_statusBar != null)
      getContentPane().add(_statusBar, BorderLayout.SOUTH);
    // A null result from the core's start marks a failed start; an applet is stopped, while an
    // application exits with code -1.
    Object object = _app.start();
    if (object == null) {
      String msg = "";
      String title = "";
      try {
        msg = AtkRB.getString("AtkJDriver.initializationErrorMsg.ex.txt");
        title = AtkRB.getString("AtkJDriver.initializationErrorTitle.ex.txt");
      }
      catch (MissingResourceException e) {
        msg = "";
        title = "";
      }
      JOptionPane.showMessageDialog(this,
                                    msg,
                                    title,
                                    JOptionPane.ERROR_MESSAGE );
      if (isAnApplet()) {
        stop();
      }
      else {
        System.exit(-1);
      }
    }
  }

  /**
   * Called when the JApplet is stopped. This calls the core's <code>stop()</code> method
   * and, if the core stopped, removes all components from the content pane
   * and sets the menu bar to <code>null</code>.
   */
  public void stop() {
    AtkDebug.coreMsg(this, toString() + "@" + Integer.toHexString(hashCode()) + ".stop()");
    // The core, if it was built, is stopped even in the failed state; only the content-pane
    // cleanup is skipped.
    if (_app != null)
      _app.stop();
    if (_failed)
      return;
    // The content pane and menu bar are cleared only if the core confirms it stopped, so a
    // cancelled stop leaves the user interface unchanged.
    if (_app.isStopped()) {
      getContentPane().removeAll();
      setJMenuBar(null);
      validate();
      repaint();
    }
    if (_app.isAnApplet()) {
      super.stop();
    }
  }

  /**
   * Called when the JApplet is destroyed. This calls the core's <code>destroy()</code> method
   * and, if the core was destroyed, destroys the applet or exits the application.
   */
  public void destroy() {
    AtkDebug.coreMsg(this, toString() + "@" + Integer.toHexString(hashCode()) + ".destroy()");
    if (_app != null)
      _app.destroy();
    if (_failed)
      return;
    // An application exits only when the core confirms destruction; a cancelled destroy keeps the
    // process alive.
    if(_app.isDestroyed()) {
      if (_app.isAnApplet()) {
        super.destroy();
      }
      else {
        System.exit(0);
      }
    }
  }

  /**
   * Delegated to the driver core.
   * <p>Indicates if the applet has successfully completed it's stop method
   * or not.
   * <p>Typically that method will not be completed properly if the
   * applet or application stop is cancelled by the user.
   * @return Returns <code>true</code> if the application stopped,
   * <code>false</code> otherwise.
   */
  public boolean isStopped() {
    return _app.isStopped();
  }

  /**
   * Delegated to the driver core.
   * <p>Indicates if the applet has successfully completed it's destroy
   * method or not.
   * <p>Typically that method will not be completed properly if the
   * applet or application stop is cancelled by the user.
   * @return Returns <code>true</code> if the application stopped,
   * <code>false</code> otherwise.
   */
  public boolean isDestroyed() {
    return _app.isDestroyed();
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the message to be displayed in the status bar
   * when the driver initializes.
   * @param message String This message will be displayed in the
   * status bar on initialization.
   */
  public void setInitMessage(String message) {
    _app.setInitMessage(message);
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the message to be displayed in the status bar
   * when the driver starts.
   * @param message String This message will be displayed in the
   * status bar on start.
   */
  public void setStartMessage(String message) {
    _app.setStartMessage(message);
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the message to be displayed in the status bar
   * when the driver stops.
   * @param message String This message will be displayed in the
   * status bar on stop.
   */
  public void setStopMessage(String message) {
    _app.setStopMessage(message);
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the message to be displayed in the status bar
   * when the driver is destroyed.
   * @param message String This message will be displayed in the
   * status bar on destroy.
   */
  public void setDestroyMessage(String message) {
    _app.setDestroyMessage(message);
  }


  /**
   * @see #enableToolGroup
   */
  public void disableToolGroup(String name) {
    handleToolGroup(name, AtkJDriver.DISABLE);
  }

  /**
   * Enables a tool group--which is denoted by a name--by making
   * it visible and enabling it. For example, if the object with the
   * name of "fileTools" were created with an AtkFactory
   * getObject method, then enableToolGroup( "fileTools" )
   * would become enabled for the user.
   * @param name java.lang.String the name attribute is used
   * to lookup an object in the AtkFactory.
   * @see AtkFactory#getObject
   */
  public void enableToolGroup(String name) {
    handleToolGroup(name, AtkJDriver.ENABLE);
  }

  /**
   * @see #showToolGroup
   */
  public void hideToolGroup(String name) {
    handleToolGroup(name, AtkJDriver.HIDE);
  }

  /**
   * Shows a tool group--which denoted by a name--by adding it
   * to the tool bar and making it visible. For example, if an object with the
   * name attribute of "curveTools" were created with an AtkFactory
   * getObject method then showToolGroup( "curveTools" )
   * would become visible for the user.
   * @param name java.lang.String the name attribute is used
   * to lookup an object in the AtkFactory.
   * @see AtkFactory#getObject
   */
  public void showToolGroup(String name) {
    handleToolGroup(name, AtkJDriver.SHOW);
  }

  /**
   * A tool group can be an array of Components, a Vector of Components,
   * or a Component. <code>handleToolGroup</code> will parse these different types
   * and perform the requested operation on all the tools.
   * @param name java.lang.String toolgroup name
   * @param flag int one of the SHOW, HIDE, ENABLE or DISABLE constants
   */
  private void handleToolGroup(String name, int flag) {
    // Without a tool bar every tool-group request is ignored, including an unknown group name.
    if (_toolBar == null)
      return; // The toollbar isn't defined!!!

    //Retrieve the tool group object from the AtkFactory.
    //If the object is not found this method throws
    //an AtkFactoryException. If this exception is caught
    //then just return.

    AtkFactory factory = AtkFactory.getInstance();
    Object toolGroup = null;
    try {
      toolGroup = factory.getObject( name );
    }
    catch (AtkFactoryException ex) {
      // A name the factory does not know is logged and ignored rather than thrown.
      AtkDebug.printStackTrace(ex);
      return;
    }

    Vector v = null;
    if (toolGroup instanceof Component) {
      v = new Vector(); //create a wrapper vector
      v.addElement(toolGroup);
    }
    else if (toolGroup instanceof Object[]) {
      // An array is copied into a new Vector, so the group's own array is never changed by the
      // loop below.
      Object[] oArray = (Object[]) toolGroup;
      v = new Vector();
      for( int i=0; i<oArray.length; i++ )
        v.addElement(oArray[i]);
    }
    else if (toolGroup instanceof Vector) {
      v = (Vector) toolGroup;
    }

    if (v != null) { /* perform operations */
      Enumeration e = v.elements();
      while( e.hasMoreElements() ) {
        // Each element must be a Component; any other element makes this cast throw
        // ClassCastException.
        Component tool = (Component) e.nextElement();
        switch(flag) {
          case SHOW:
            _toolBar.add(tool);
            tool.setVisible(true);
            break;
          // HIDE removes the tool from the tool bar instead of making it invisible, and SHOW adds
          // it back. ENABLE and DISABLE both leave the tool visible.
          case HIDE:
            _toolBar.remove(tool);
            break;
          case ENABLE:
            tool.setEnabled(true);
            tool.setVisible(true);
            break;
          case DISABLE:
            tool.setEnabled(false);
            tool.setVisible(true);
            break;
        }
      }
      _toolBar.validate();
      _toolBar.repaint();
    }
    else {
      String msg = "";

      try {
        msg = AtkRB.formatString("AtkJDriver.invalidToolGroup.ex.fmt.txt", new Object[]{name});
      }
      catch (MissingResourceException e) {
        msg = "";
      }

      // A group found in the factory but not a Component, array or Vector is reported by a
      // RuntimeException, unlike a missing name.
      throw new RuntimeException(msg);
    }
  }

  /**
   * This method will show the given window (i.e. dialog or frame)
   * in such a way that it is in the center of this applet or application
   * frame.
   * <p>If the argument is not a java.awt.Window then this method just calls
   * the container's <code>setVisible( true )</code> method. Hence,
   * if this argument is not a java.awt.Window the argument is
   * simply shown to be on the user's screen.
   * @param window java.awt.Container
   * @param name java.lang.String
   */
  public void showWindow(java.awt.Container window, String name) {
    // If the component is a "Window" then use an intelligent
    // means to place the window in the center of the current window.
    if (window instanceof Window) {
      Component frame = getFrame();
      Rectangle fBounds = frame.getBounds();
      Dimension pSize = window.getPreferredSize();
      Point loc = null;
      if( frame.isVisible() ) {
        // getLocationOnScreen throws if the frame is not showing, so a hidden frame is centered
        // from the origin instead.
        loc = frame.getLocationOnScreen();
      }
      else {
        loc = new Point(0,0);
      }
      // The window is centered on the frame and clamped at 0. For example, a frame at x=100, 800
      // wide, and a window 400 wide give x = 100 + (800-400)/2 = 300.
      loc.x = Math.max(0, loc.x + (fBounds.width-pSize.width)/2);
      loc.y = Math.max(0, loc.y + (fBounds.height-pSize.height)/2);
      window.setLocation(loc);
    }
    // Show the component on screen ...
    window.setVisible(true);
  }

  /**
   * @beaninfo
   * attribute: visualUpdate true
   * description: Applets can have a border that surrounds the
   * root pane. The border is ignored for stand-alone applications.
   * @param border Border to add to the root.
   */
  public void setAppletBorder(javax.swing.border.Border border) {
    if (_app.isAnApplet()) {
      if (border != null)
        getRootPane().setBorder(border);
    }
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the class used for the AWT event queue.
   * </br><b>USE WITH CAUTION!</b>
   * <p>
   * Any class instantiated for the awt event handler queue must
   * extends java.awt.EventQueue.
   * @param eventQueueClass java.lang.Class Class for AWT's Event Queue to use.
   */
  public void setAtkEventQueueClass( Class eventQueueClass ) {
    _app.setAtkEventQueueClass(eventQueueClass);
  }

  /**
   * This method retrieves the URL of this applet. If this driver is an
   * applet this method calls
   * <i>super.getCodeBase()</i> otherwise it returns <code>null</code>.
   * @return The code base URL, or <code>null</code> for an application.
   * @see AtkDriver
   */
  public java.net.URL getCodeBase() {
    if (_app.isAnApplet()) {
      return super.getCodeBase();
    }
    else {
      return null;
    }
  }

  /**
   * This method retrieves the URL of this document. If this driver is an
   * applet this method calls
   * <i>super.getDocumentBase()</i> otherwise it returns <code>null</code>.
   * @return The document base URL, or <code>null</code> for an application.
   * @see AtkDriver
   */
  public java.net.URL getDocumentBase() {
    if (_app.isAnApplet()) {
      return super.getDocumentBase();
    }
    else {
      return null;
    }
  }

  /**
   * Returns the AtkDriverCore object this applet uses to run.
   * <p>This method is helpful when accessing the core implementation directly.
   * @return Returns the AtkDriverCore object.
   */
  public AtkDriverCore getDriverCore() {
    return _app;
  }

  /**
   * Delegated to the driver core.
   * <p>Sets all the factories being loaded when a configuration file
   * is read by the driver.
   * @param factoryLoaders Object[] An array of factory loaders.
   * @see AtkFactory
   */
  public void setFactoryLoaders(Object[] factoryLoaders) {
    _app.setFactoryLoaders(factoryLoaders);
  }

  /**
   * This method returns the frame that this JApplet belongs to.
   * @return Frame The frame that contains this JApplet.
   */
  public Frame getFrame() {
    return AtkWindowOp.frameFromComponent(this);
  }

  /**
   * Indicates whether this JApplet is an applet or stand alone application.
   * @return Returns <code>true</code> if this JApplet is an applet, otherwise
   * <code>false</code> indicating this is an application.
   */
  public boolean isAnApplet() {
    return _app.isAnApplet();
  }

  /**
   * Set's the driver to be an applet or application.
   * @param isAnApplet boolean; <code>true</code> indicates this driver is
   * an applet, <code>false</code> indicates otherwise (an application).
   */
  public void setIsAnApplet(boolean isAnApplet) {
    _app.setIsAnApplet(isAnApplet);
  }

  /**
   * @beaninfo
   * description: The default Locale for all text in this root of the application.
   * @param locale java.util.Locale The Locale for text in this application.
   */
  public void setLocale(Locale locale) {
    // Nothing happens when the locale is unchanged. The null check on _app is needed because the
    // JApplet superclass constructor can call setLocale before _app is assigned.
    if (!AtkObjectOp.equals(_currentLocale,locale)) {
      _currentLocale = locale;
      super.setLocale(locale);
      if( _app != null )
        _app.setLocale(locale);
    }
  }

  /**
   * Sets the UI manager look and feel of the java application.
   * <p>
   * The argument may be either the name of an installed look and feel
   * (compared ignoring case) or a look and feel class name. All instantiated
   * factory components and this driver are then updated to the new
   * look and feel. Empty values are ignored.
   *
   * @param lookAndFeel String The default look and feel for the application
   */
  public void setLookAndFeel(String lookAndFeel) {
    try {
      if( !AtkStringOp.isEmpty(lookAndFeel) ) {
        UIManager.LookAndFeelInfo[] info =  UIManager.getInstalledLookAndFeels();
        for( int i=0; i<info.length; i++ ) {
          // A display name such as the one getInstalledLookAndFeels reports is swapped for its
          // class name; any other value is passed to UIManager as a class name.
          if( AtkStringOp.equalsIgnoreCase(lookAndFeel,info[i].getName()) ) {
            lookAndFeel = info[i].getClassName();
            break;
          }
        }
        UIManager.setLookAndFeel(lookAndFeel);
        AtkFactory factory = AtkFactory.getInstance();
        // Only factory objects that are Components are refreshed; the driver's own tree is
        // refreshed last.
        for( Enumeration enumeration = factory.getInstantiatedObjects(); enumeration.hasMoreElements(); ) {
          Object element = enumeration.nextElement();
          if( element instanceof java.awt.Component ) {
            SwingUtilities.updateComponentTreeUI((Component) element);
          }
        }
        SwingUtilities.updateComponentTreeUI(this);
     }
    }
    catch (Exception ex) {
      AtkDebug.printStackTrace(ex);
    }
  }

  /**
   * Sets the default font of the Swing components from the
   * "Font" property of the AtkPropertiesTable, if one is defined.
   */
  public void setLookAndFeelDefaults() {
    AtkPropertiesTable table = AtkPropertiesTable.getInstance();
    Font font = (Font) table.getProperty("Font");
    if( font != null ) {
      // FontUIResource marks the font as coming from the look and feel, so a later look-and-feel
      // change can replace it, while fonts set directly on components stay.
      FontUIResource f = new FontUIResource(font);
      UIManager.put("Panel.font",f);
      UIManager.put("Button.font",f);
      UIManager.put("ToggleButton.font",f);
      UIManager.put("RadioButton.font",f);
      UIManager.put("MenuBar.font",f);
      UIManager.put("Menu.font",f);
      UIManager.put("MenuItem.font",f);
      UIManager.put("PopupMenu.font",f);
      UIManager.put("Label.font",f);
      UIManager.put("List.font",f);
      UIManager.put("ComboBox.font",f);
      UIManager.put("TextField.font",f);
      UIManager.put("PasswordField.font",f);
      UIManager.put("TextArea.font",f);
      UIManager.put("TextPane.font",f);
      UIManager.put("EditorPane.font",f);
      UIManager.put("ScrollPane.font",f);
      UIManager.put("TabbedPane.font",f);
      UIManager.put("Table.font",f);
      UIManager.put("TableHeader.font",f);
      UIManager.put("TitledBorder.font",f);
      UIManager.put("ToolBar.font",f);
      UIManager.put("ToolTip.font",f);
      UIManager.put("Tree.font",f);
      UIManager.put("ProgressBar.font",f);
      UIManager.put("OptionPane.font",f);
      UIManager.put("ColorChooser.font",f);
    }
  }

  /**
   * <p>GetParameter wraps super.getParameter. If the
   * driver is running as an application, the value is
   * taken from the arguments parsed by the driver core.
   *
   * <p>If this driver is an Applet, the superclasses
   * getParameter method is called directly.
   * @see AtkDriver
   */
  public String getParameter(String name) {
    if (_app.isAnApplet()) {
      return super.getParameter(name);
    }
    else {
      return _app.getArg(name);
    }
  }

  /**
   * Delegated to the driver core.
   * <p>Returns a URL for the given resource.
   * @param resourceName relative name of the resource
   */
  public java.net.URL getResourceURL( String resourceName ) throws MalformedURLException {
    return _app.getResourceURL(resourceName);
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the resource file used to lookup string objects.
   * @param resourceFile String The resource file name.
   */
  public void setResourceFile( String resourceFile ) {
    _app.setResourceFile(resourceFile);
  }

  /**
   * Sets the text of the status bar, if one is defined.
   * @param statusText java.lang.String
   */
  public void setStatus(String statusText) {
    if (_statusBar != null) {
      try {
        Object[] args = {statusText};
        // The status bar is called through reflection, so any component with a setText(String)
        // method works; a failed call is only logged.
        AtkReflectOp.runMethod(_statusBar, "setText", args);
      }
      catch (Exception ex) {
        AtkDebug.printStackTrace(ex);
      }
    }
  }

  /**
   * @param title java.lang.String The driver's title.
   * For applets this
   * occurs in the driver's banner.
   *
   * <p>For stand alone applications, this
   * will set the title of the application driver's frame.
   */
  public void setTitle(String title) {
    setTitle(title,null);
  }

  /**
   * @param title java.lang.String The applets title.
   * For applets this
   * occurs in the applets banner.
   *
   * <p>For stand alone applications, this
   * will set the title of the application
   * applet frame.
   * @param icon java.awt.Image An optional icon
   * image for the driver. For applets it is shown
   * in the banner. For stand alone applications
   * this sets the frame's icon image.
   */
  public void setTitle(String title, Image icon) {
    if (_app.isAnApplet()) {
      JLabel titleBar;
      if (icon != null)
        titleBar = new JLabel(title,new ImageIcon(icon),JLabel.LEFT);
      else
        titleBar = new JLabel(title,JLabel.LEFT);
      titleBar.setOpaque(true);
      titleBar.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
      titleBar.setBackground(SystemColor.activeCaption);
      titleBar.setForeground(SystemColor.activeCaptionText);
      setTitleBar(titleBar);
    }
    else {
      Frame frame = getFrame();
      frame.setTitle(title);
      if (icon != null)
        frame.setIconImage(icon);
    }
  }

  /**
   * @beaninfo
   * visualUpdate: true
   * description: Specifies a visual component to be used as the title bar of applet.
   * <p>If this driver is a stand alone application then this value
   * is ignored.
   * @param titleBar Component The component that will be placed at
   * top of the JApplet.
   */
  public void setTitleBar(javax.swing.JComponent titleBar) {
    // The cast needs the root pane created by createRootPane, which is always an AtkJRootPane.
    if (_app.isAnApplet()) {
      ((AtkJRootPane)getRootPane()).setTitleBar(titleBar);
    }
  }

  /**
   * @return The JApplet's currently visible object.
   */
  public Component getVisual() {
    return _visual;
  }

  /**
   * @beaninfo
   * visualUpdate: true
   * @param visual Component The main visual component of the application.
   * It is added at the BorderLayout.CENTER position
   * in the JApplet's content pane.
   */
  public void setVisual(Component visual) {
    Component oldVisual = _visual;
    _visual = visual;
    Container pane = this.getContentPane();
    if (pane != null) {
      if (oldVisual != null) {
        // The old component is removed first, because a second add at the same BorderLayout
        // position would only replace the layout entry and leave the old child in the container.
        pane.remove(oldVisual);
      }
      if (_visual != null) {
        pane.add(_visual, BorderLayout.CENTER);
      }
      pane.doLayout();
    }
  }

  /**
   * @param menuBar Object The JFrame MenuBar object.
   * Must be <code>null</code> or of type JMenuBar, otherwise a
   * <code>RuntimeException</code> is thrown.
   */
  public void setMenuBar(Object menuBar) {
    if (menuBar == null) {
      _menuBar = null;
      setJMenuBar(_menuBar);
    }
    else if (menuBar instanceof JMenuBar) {
      _menuBar = (JMenuBar) menuBar;
      setJMenuBar(_menuBar);
    }
    else {
      throw new RuntimeException("MenuBar must be a JMenuBar");
    }
  }

  /**
   * Sets the AWT statusbar for this object.
   * @beaninfo
   * visualUpdate: true
   * description: Specifies a status bar to use on this driver.
   * @param statusBar Component The status bar of this applet.
   */
  public void setStatusBar(Component statusBar) {
    Component oldStatusBar = _statusBar;
    _statusBar = statusBar;
    Container pane = this.getContentPane();
    if (pane != null) {
      if (oldStatusBar != null) {
        pane.remove(oldStatusBar);
      }
      if (_statusBar != null) {
        pane.add(_statusBar, BorderLayout.SOUTH);
      }
      pane.doLayout();
    }
  }

  /**
   * @beaninfo
   * visualUpdate: true
   * @param toolBar Container Sets the tool bar object.
   */
  public void setToolBar(java.awt.Container toolBar) {
    Component oldToolBar = _toolBar;
    _toolBar = toolBar;
    Container pane = this.getContentPane();
    if (pane != null) {
      if (oldToolBar != null) {
        pane.remove(oldToolBar);
      }
      if (_toolBar != null) {
        pane.add(_toolBar, BorderLayout.NORTH);
      }
      pane.doLayout();
    }
  }

  /**
   * Shows a document through the applet context. Not supported when
   * running as an application.
   *
   * @param url java.net.URL The URL to visit.
   * @param target java.lang.String The target window or frame.
   */
  public void showDocument(java.net.URL url, String target) {
    // _applet is set only by main, so a non-null value means this is a stand-alone application
    // with no applet context.
    if (_applet != null)
      throw new RuntimeException("showDocument not supported for an application");
    getAppletContext().showDocument(url, target);
  }

  /**
   * Runs the given object later on the event dispatch thread.
   * @param obj java.lang.Runnable
   */
  public void runLater(Runnable obj) {
    SwingUtilities.invokeLater(obj);
  }

  /**
   * Runs the given object on the event dispatch thread and waits for it.
   * @param obj java.lang.Runnable
   */
  public void runNow(Runnable obj)
      throws InvocationTargetException, InterruptedException {
    SwingUtilities.invokeAndWait(obj);
  }

  /**
   * Delegated to the driver core.
   * <p>Sets the resource class used to lookup
   * resources.
   * @param resourceClass Class
   */
  public static void setResourceClass(Class resourceClass) {
    AtkDriverCore.setResourceClass( resourceClass );
  }
}
