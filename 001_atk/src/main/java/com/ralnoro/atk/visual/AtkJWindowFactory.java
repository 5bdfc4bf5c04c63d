package com.ralnoro.atk.visual;

import com.ralnoro.atk.command.AtkPromptAdapter;
import com.ralnoro.atk.command.AtkTrackCommand;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkJFCOp;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.text.Message;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.MissingResourceException;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**  
 * The AtkJWindowFactory class is a base class for factories that create a window of a configurable
 * window class (a JDialog by default), fill it with a menu bar, a toolbar, a title and content created
 * from the model, and handle the apply, cancel, close, ok and help actions of the window.<br/><br/>
 * 
 * Every handled action is reported to the property change listeners as an "action" property change.<br/><br/>
 * 
 * Subclasses provide the content of the window by implementing createContent.
 */
public abstract class AtkJWindowFactory
    implements PropertyChangeListener {


    //////////////////////////////////////////
    //
    // Declarations
    //
    //////////////////////////////////////////
    private ActionListener          _l                 = null;
    /**
     * Assigned at most once; setModel rejects any later model that is not equal to it.
     */
    private Object                  _model;
    /**
     * Must name a Container subclass that has either a no-argument constructor or a constructor
     * taking a Frame; it can be changed only until the window exists.
     */
    private String                  _windowClassName   = "javax.swing.JDialog"; //$NON-NLS-1$
    private String                  _title;
    /**
     * Created lazily by getWindow and set back to null by destroyWindow, so the next getWindow
     * builds a new window.
     */
    private Container               _window;
    private Frame                   _parent;
    private Container               _content;
    private String                  _actionCommand;
    private PropertyChangeSupport   _changes;
    private AtkPromptAdapter        _promptAdapter;
    private Dimension               _size;
    private Dimension               _preferredSize;
    private String                  _helpFile;
    private AtkTrackCommand         _trackCommand;
    protected JMenuBar              _menuBar;
    protected Container             _toolBar;
    private Properties              _properties        = new Properties ();
    
    private WindowListener          _w                 = null;
    private InternalFrameListener   _iw                = null;


    //////////////////////////////////////////
    //
    // Constructors
    //
    //////////////////////////////////////////


   /**
    * Default constructor
    */
   public AtkJWindowFactory () {
   }
 


   /**
    * Constructs a factory whose windows are created with the given parent frame.
    * 
    * @param parent  
    */
   public AtkJWindowFactory (Frame parent) {
      this ();
      this._parent = parent;
   }


   /////////////////////////////////////////
   //
   // Public API
   //
   /////////////////////////////////////////


   /**
    * Packs a window.
    */
   public final void pack () {
      if (_window instanceof Window) {
         ((Window)_window).pack ();
      }
      else if (_window instanceof JInternalFrame) {
         ((JInternalFrame)_window).pack ();
      }
      // After packing, the preferred size, whether explicit or taken from the window, is applied
      // as the size of the window.
      setSize (getPreferredSize ());
   }

   /**
    * Validates a window
    */
   public final void validate () {
      if (_window != null) {
         _window.validate ();
      }
   }
   
   /**
    * Adds a property change listener to this class.
    * 
    * @param l
    */
   public final void addPropertyChangeListener (PropertyChangeListener l) {
      // Registering a prompt adapter puts the factory into command-prompt mode, in which close
      // leaves the window alone. Removing the listener does not clear this mode.
      if (l instanceof AtkPromptAdapter) {
         this._promptAdapter = (AtkPromptAdapter)l;
      }
      _changes = _changes != null ? _changes : new PropertyChangeSupport (this);
      _changes.addPropertyChangeListener (l);
   }
   
   /**
    * Removes the component's property listener
    * 
    * @param l
    */
   public final void removePropertyChangeListener (PropertyChangeListener l) {
      if (_changes != null) {
         _changes.removePropertyChangeListener (l);
      }
   }
   
   /**
    * Sets the model when a "model" property change is received.
    * 
    * @param event     The Event to listen for.
    */
   public void propertyChange (PropertyChangeEvent event) {
      // A null property name would throw here; every other property name is ignored.
      if (event.getPropertyName ().equals ("model")) { //$NON-NLS-1$
         setModel (event.getNewValue ());
      }
   }
   
   /**
    * Fires a property change to the listeners.
    * 
    * @param name   Property name.
    * @param oldValue  Old property value
    * @param newValue  New property value
    */
   protected void firePropertyChange (String name, Object oldValue, Object newValue) {
      if (_changes != null) {
         _changes.firePropertyChange (name, oldValue, newValue);
      }
   }
   
   /**
    * Returns the _actionCommand property value.  
    * 
    * @return String     The value of the property.
    */
   public final String getActionCommand () {
      return (_actionCommand == null) ? "" : _actionCommand; //$NON-NLS-1$
   }

   /**
    * Returns the _content property value.  
    * 
    * @return Container  The value of the property.
    */
   public Container getContent () {
      if (_content == null) {
         // The content is created once, from whatever model is set at that moment. A later model
         // does not rebuild the content.
         _content = createContent (getModel ());
      }
      return _content;
   }

    /**
     * Returns the menu bar for this AtkJWindowFactory.
     * 
     * @return JMenuBar  The value of the property.
     */
    public  JMenuBar getMenuBar () {
       return _menuBar;
    }
 
    /**
     * Sets the menu bar.
     * 
     * @param menuBar     The value of the property.
     */
    public void setMenuBar (JMenuBar menuBar) {
       if (!AtkObjectOp.equals (this._menuBar, menuBar)) {
          showMenuBar (menuBar, this._menuBar);
          this._menuBar = menuBar;
       }
    }
 
   /**
    * Returns the _preferredSize property value.  
    * 
    * @return Dimension     The value of the property.
    */
   public final Dimension getPreferredSize () {
      // While no explicit preferred size is set, the live window value is returned, or null if
      // there is no window yet.
      if (_window != null && _preferredSize == null) {
         return _window.getPreferredSize ();
      }
      return _preferredSize;
   }
   
   /**
    * Sets the _preferredSize property.  
    * 
    * @param prefSize   The value to set.
    */
   public final void setPreferredSize (Dimension prefSize) {
      if (prefSize != null) {
         setPreferredSize (prefSize.width, prefSize.height);
      } else {
         _preferredSize = null;
      }
   }
   
   /**
    * Sets the _preferredSize property.  
    * 
    * @param width   The width to set.
    * @param height   The height to set.
    */
   public final void setPreferredSize (int width, int height) {
      // The same Dimension instance is kept and also handed to the content pane, so changing its
      // fields later also changes the size the pane reports.
      _preferredSize = (_preferredSize == null) ? new Dimension () : _preferredSize;
      if (_preferredSize.width != width 
            || _preferredSize.height != height) {
         _preferredSize.width = width;
         _preferredSize.height = height;
         Container con = getContentPane ();
         if (con instanceof JComponent) {
            ((JComponent)con).setPreferredSize (_preferredSize);
         }
      }
   }

   /**
    * Returns the _size property value.  
    * 
    * @return Dimension     The value of the property.
    */
   public final Dimension getSize () {
      if (_window != null) {
         // While a window exists, the cached size is refreshed from it, so the size reflects any
         // resizing the user has done.
         _size = _window.getSize ();
      }
      return _size;
   }
   
   /**
    * Sets the _size property.  
    * 
    * @param prefSize   The value to set.
    */
   public final void setSize (Dimension prefSize) {
      if (prefSize != null) {
         setSize (prefSize.width, prefSize.height);
      }
   }
   
   /**
    * Sets the _size property.  
    * 
    * @param width   The width to set.
    * @param height   The height to set.
    */
   public final void setSize (int width, int height) {
      _size = (_size == null) ? new Dimension () : _size;
      _size.width = width;
      _size.height = height;
      if (_window != null) {
         _window.setSize (_size);
      }
   }

   /**
    * Returns the Title.  
    * 
    * @return  String     The value of the property.
    */
   public final String getTitle () {
      return (_title == null) ? "" : _title; //$NON-NLS-1$
   }
   
   /**
    * Sets the Title.  
    * 
    * @param title   The value to set.
    */
   public final void setTitle (String title) {
      if (!AtkStringOp.equals (this._title, title)) {
         this._title = title;
         showTitle (this._title);
      }
   }

    /**
     * Returns the toolbar for this AtkJWindowFactory.
     * 
     * @return Container
     */
    public Container getToolBar() {
       return _toolBar;
    }
 
    /**
     * Sets the toolbar.
     * 
     * @param toolBar
     */
    public void setToolBar(Container toolBar) {
       if (!AtkObjectOp.equals(this._toolBar, toolBar)) {
          showToolBar(toolBar, _toolBar);
          _toolBar = toolBar;
       }
    }

    /**
     * Returns the window, creating it on first use.
     * 
     * @return  Container  The value of the property.
     * 
     * @throws Exception for unknown types
     */
   public Container getWindow () throws Exception {
      if (this._window == null) {
          this._window = createWindow (this._parent, getWindowClassName ());
         
          // Closing is handled only through the window listeners, and processCancel decides
          // whether to hide and dispose, so the platform's own close action is turned off.
          if (this._window instanceof JFrame) {
              ((JFrame)_window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
          }
          else if (this._window instanceof JDialog) {
              ((JDialog)_window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
          }
          else if (this._window instanceof JInternalFrame) {
              ((JInternalFrame)_window).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
          }
         
          // This runs only on creation. Any existing children are removed and BorderLayout is
          // installed, so that the CENTER and NORTH placements below take effect.
          Container contentPane = getContentPane ();
         if (contentPane != null) {
            contentPane.removeAll ();
            contentPane.setLayout (new BorderLayout ());
         }
         showMenuBar (getMenuBar (), null);
         showToolBar (getToolBar (), null);
         showContent (getContent (), null);
         showTitle (getTitle ());
      }
      return this._window;
   }

   /**
    * Returns a window class name.
    * 
    * @return String     The value of the property.
    */
   public final String getWindowClassName () {
      return _windowClassName;
   }
   
   /**
    * Sets an AtkJWindowFactory object window class name.
    * 
    * @param win     The value of the property.
    */
   public final void setWindowClassName (String win) {
      // Only allowed before the window is created; afterwards the request throws, with an empty
      // message if the resource key is missing.
      if (this._window == null) {
          this._windowClassName = win;
      }
      else {
         String msg = null;
         try {
             msg =
                Message.format (
                      RB.getResources (),
                                     "AtkJWindowFactory.windowIsAlready.ex.fmt.txt",
                                     this._windowClassName); //$NON-NLS-1$
         } catch (MissingResourceException ex) {
             msg = ""; //$NON-NLS-1$
         }
         throw new RuntimeException (msg);
      }
   }
   
   /**
    * Tells whether a prompt adapter is registered as a listener.
    * 
    * @return   boolean     Returns true when a prompt adapter is registered.
    */
   protected final boolean isCommandPrompt () {
       return( this._promptAdapter != null );
    }


   ///////////////////////////////////////////////////
   //
   // JFC Information
   //
   ///////////////////////////////////////////////////
   /**
    * Returns the ActionListener that forwards action events to processActionEvent.
    */
   protected ActionListener getActionListener () {
      if (this._l == null) {
         this._l =
            new ActionListener () {
               public void actionPerformed (ActionEvent e) {
                  processActionEvent (e);
               }
            };
      }


      return this._l;
   }

   /**
    * Coordinates event listening for internal frames.
    * 
    * @return  InternalFrameListener
    */
   protected InternalFrameListener getInternalFrameListener(){
    if(_iw == null){
        _iw = new InternalFrameAdapter(){
            public void internalFrameClosing(InternalFrameEvent w){
                processInternalFrameEvent(w);
            }
            public void internalFrameOpened(InternalFrameEvent w){
                processInternalFrameEvent(w);
            }
        };
    }
    return _iw;
    }

   /**
    * Coordinates event listening for Windows.
    * 
    * @return WindowListener   Returns the listener that forwards window events.
    */
   protected WindowListener getWindowListener () {
       if (_w == null) {
         this._w =
            new WindowAdapter () {
              public void windowClosing (WindowEvent w) {
               processWindowEvent (w);
              }
              public void windowOpened (WindowEvent w) {
               processWindowEvent(w);
              }
  };
    }
    return this._w;
}

   /**
    * Processes internal frame events.
    * 
    * @param e     An event to handle
    */
   protected void processInternalFrameEvent(InternalFrameEvent e) {
       switch (e.getID()) {
          case InternalFrameEvent.INTERNAL_FRAME_OPENED:
             processWindowOpened(e);
             break;
          case InternalFrameEvent.INTERNAL_FRAME_CLOSING:
             processCancel(e);
             // The cancel action is reported after processCancel has already closed the window.
             firePropertyChange("action", null, "cancel"); //$NON-NLS-1$ //$NON-NLS-2$
             break;
          default:
             break;
       }
    }

   /**
    * Processes window events.
    * 
    * @param e     An event to handle
    */
   protected void processWindowEvent (WindowEvent e) {
      switch (e.getID ()) {
         case WindowEvent.WINDOW_OPENED:
            processWindowOpened (e);
            break;
         case WindowEvent.WINDOW_CLOSING:
            processCancel (e);
            firePropertyChange("action", null, "cancel"); //$NON-NLS-1$ //$NON-NLS-2$
            break;
         default:
            break;
      }
   }

   /**
    * Processes events to the ActionListener.
    * 
    * @param e               Event to test
    */
   protected void processActionEvent(ActionEvent e) {
      String command = e.getActionCommand();
      this._actionCommand = command;
      // The predefined commands are compared without regard to case, but the command is stored
      // exactly as received. A null command throws here.
      if (command.equalsIgnoreCase("apply")) { //$NON-NLS-1$
         processApply (e);
         firePropertyChange ("action", null, "apply"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else if (command.equalsIgnoreCase("cancel")) { //$NON-NLS-1$
         processCancel (e);
         firePropertyChange ("action", null, "cancel"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else if (command.equalsIgnoreCase("close")) { //$NON-NLS-1$
         processClose (e);
         firePropertyChange ("action", null, "close"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else if (command.equalsIgnoreCase("ok")) { //$NON-NLS-1$
         processOk(e);
         firePropertyChange ("action", null, "ok"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else if (command.equalsIgnoreCase("help")) { //$NON-NLS-1$
         processHelp (e);
         firePropertyChange ("action", null, "help"); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else {
      // Any other command goes to actionPerformed and is reported using its original text.
      actionPerformed (e);
      firePropertyChange ("action", null, _actionCommand); //$NON-NLS-1$
      }
   }

   protected final void destroyWindow () {
      if (this._window instanceof Window) {
          ((Window)this._window).removeWindowListener (getWindowListener ());
          ((Window)this._window).dispose ();
      }
      else if (this._window instanceof JInternalFrame) {
          ((JInternalFrame)this._window).removeInternalFrameListener (getInternalFrameListener ());
          ((JInternalFrame)this._window).dispose ();
      }
      // This check runs after dispose, on the same reference, so the top-level container can still
      // be found to clear the tracked selection.
      if (this._trackCommand != null && this._window != null) {
          Container con =
             AtkJFCOp.topLevelContainerFromComponent (this._window);
          this._trackCommand.setCurrentSelection (con, null);
      }
       this._window = null;
   }


   ///////////////////////////////////////////////////
   //
   // Callbacks
   //
   ///////////////////////////////////////////////////

   /**
    * Processes AWT event requests.
    * 
    * @param e     An event to handle
    */
   protected void processApply (AWTEvent e) {
      ok ();
   }
   
   /**
    * Processes AWT event requests.
    * 
    * @param e     An event to handle
    */
   protected void processCancel (AWTEvent e) {
      cancel ();
      close ();
   }
   
   /**
    * Processes AWT event requests.
    * 
    * @param e     An event to handle
    */
   protected void processClose (AWTEvent e) {
      close ();
   }
   
   /**
    * Processes AWT event requests.
    * 
    * @param e     An event to handle
    */
   protected void processOk (AWTEvent e) {
      ok ();
      close ();
   }

   protected void processHelp (AWTEvent e) {
       help ();
   }
   
   /**
    * Processes an opening AWT windows.
    * 
    * @param e     An event to handle
    */
   protected void processWindowOpened (AWTEvent e) {
      windowOpened ();
   }

   /**
    * Handle OK button click.
    */
   protected void ok () {
   }

   /**
    * Handle the Cancel button click.
    */
   protected void cancel () {
   }

   /**
    * Handle the Close button click.
    */
   protected void close () {
      // Any failure while hiding or disposing is discarded. In command-prompt mode the window is
      // neither hidden nor disposed.
      try {
         if (!isCommandPrompt ()) {
             Container obj = getWindow ();
             obj.setVisible (false);
             destroyWindow ();
         }
      } catch (Exception ex) {
      
      }
   }

   /**
    * Handles the help button click.
    */
   protected void help () {
   }

   /**
    * Handles window opening 
    */
   protected void windowOpened () {
   }

   /**
    * Sets the model once; a different model afterwards is rejected.
    * 
    * @param model  The value to set 
    */
   public final void setModel (Object model) {
      // Setting an equal model again does nothing, while a different model throws. A null model is
      // stored as null and does not lock the model in place.
      if (this._model != null && !this._model.equals (model)) {
          throw new IllegalArgumentException();
      }
      if (this._model == null) {
         this._model = model;
         try {
             // Setting the model also forces the window, and so the content, to be created.
             Container obj = getWindow ();
            if (this._trackCommand != null && obj != null) {
                Container con =
                   AtkJFCOp.topLevelContainerFromComponent (obj);
                this._trackCommand.setCurrentSelection (con, this._model);
            }
            if (this._model instanceof AtkData) {
                ((AtkData)this._model).setValue(AtkDataKey.HELP, getHelpFile ());
            }
         } catch (Exception ex) {
            // Window creation problems are only logged, and modelChanged still runs.
            AtkDebug.printStackTrace (ex);
         }
         modelChanged (this._model);
      }
   }
   
   /**
    * returns an Object
    * 
    * @return   Object    The value of the property.
    */
   public final Object getModel () { return this._model; }

   /**
    * Returns the help file.
    * 
    * @return    String    The value of the property.
    */
   public final String getHelpFile () { return this._helpFile; }

   /**
    * Sets an AtkJWindowFactory help file.
    * 
    * @param helpFile The value the property to set.
    */
   public void setHelpFile (String helpFile) { this._helpFile = helpFile; }

   /**
    * Handles an ActionEvent
    * 
    * @param e    The value to set.
    */
   protected void actionPerformed (ActionEvent e) {
   }

   /**
    * Handles model changes.
    * 
    * @param model The value to set.
    */
   protected void modelChanged (Object model) {
   }

   /**
    * Creates the content for an AtkJWindowFactory.
    * 
    * @param model               Value to set as an Object.
    * 
    * @return     Container      The value of the property.
    */
   protected abstract Container createContent (Object model);

   /**
    * Creates an AtkJWindowFactory based an a particular window class name.
    * 
    * @param parent               A class to the current container parent.
    * @param classname            A class name as a String.
    * 
    * @return     Container       A class with that name is created.
    * 
    * @throws Exception
    */
   protected Container createWindow (Frame parent, String classname) 
      throws Exception {
      Container obj = null;
      String clsnames[] = { "java.awt.Container" }; //$NON-NLS-1$
      Class cls = Class.forName (classname);
      Object args[] = new Object[1];
      args[0] = parent;
      // Every candidate supertype is tried until one creates an object. With a single entry, the
      // class must be a java.awt.Container.
      for (int ii = 0; obj == null && ii < clsnames.length; ++ii) {
         Class scls = Class.forName (clsnames[ii]);
         if (scls.isAssignableFrom (cls)) {
            // The constructor that takes the parent is used only when a parent exists; otherwise
            // the no-argument constructor is used.
            if (parent != null) {
               obj = (Container)AtkReflectOp.newObject (cls, args);
            }
            else {
               obj = (Container)AtkReflectOp.newObject (cls);
            }
         }
      }
      if (obj == null) {
         String msg = null;
         try {
            msg =
               Message.format (
                  RB.getResources (),
                                  "AtkJWindowFactory.invalidClass.ex.fmt.txt",
                                                          classname); //$NON-NLS-1$
         } catch (MissingResourceException ex) {
             msg = ""; //$NON-NLS-1$
         }
         throw new RuntimeException (msg);
      }
      if (obj instanceof Window) {
          ((Window)obj).addWindowListener (getWindowListener ());
      }
      else if (obj instanceof JInternalFrame) {
          ((JInternalFrame)obj).addInternalFrameListener (getInternalFrameListener ());
      }
      return obj;
   }

   /**
    * Returns an AtkJWindowFactory content pane.
    * 
    * @return     Container    
    */
   protected Container getContentPane () {
      // For windows without a separate content pane, the window itself is used as the pane.
      Container content = _window;
      if (_window instanceof JWindow) {
         content = ((JWindow)_window).getContentPane ();
      }
      else if (_window instanceof JFrame) {
         content = ((JFrame)_window).getContentPane ();
      }
      else if (_window instanceof JDialog) {
         content = ((JDialog)_window).getContentPane ();
      }
      else if (_window instanceof JInternalFrame) {
         content = ((JInternalFrame)_window).getContentPane ();
      }
      return content;
   }

   /**
    * Inserts an AtkJWindowFactory content into a container.
    * 
    * @param newValue               Replaced item
    * @param oldValue               Original item
    */
   protected void showContent (Container newValue, Container oldValue) {
      Container contentPane = getContentPane ();
      if (contentPane != null) {
         if (oldValue != null) {
            contentPane.remove (oldValue);
         }
         if (newValue != null) {
            contentPane.add (newValue, BorderLayout.CENTER);
         }
      }
   }

    /**
     * Shows the menu bar for AtkJWindowFactory.
     * 
     * @param newValue
     * @param oldValue
     */
    protected void showMenuBar(JMenuBar newValue, JMenuBar oldValue) {
       if (_window instanceof JFrame) {
          ((JFrame) _window).setJMenuBar (newValue);
       }
       else if (_window instanceof JDialog) {
          ((JDialog) _window).setJMenuBar (newValue);
       }
       else if (_window instanceof JInternalFrame) {
          ((JInternalFrame) _window).setJMenuBar (newValue);
       }
    }

    /**
     * Shows the toolbar for AtkJWindowFactory.
     * 
     * @param newValue
     * @param oldValue
     */
    protected void showToolBar(Container newValue, Container oldValue) {
       Container contentPane = getContentPane ();
       if (contentPane != null) {
          if (oldValue != null) {
             contentPane.remove (oldValue);
          }
          if (newValue != null) {
             contentPane.add (newValue, BorderLayout.NORTH);
          }
       }
    }

   /**
    * Shows the title on the window.
    * 
    * @param title               The title to show
    */
   protected void showTitle (String title) {
      if (_window instanceof Frame) {
         ((Frame)_window).setTitle (title);
      }
      else
      if (_window instanceof Dialog) {
         ((Dialog)_window).setTitle (title);
      }
      else
      if (_window instanceof JInternalFrame) {
         ((JInternalFrame)_window).setTitle (title);
      }
   }
   
   protected JPanel createButtonPanel (JComponent buttons[]) {
      JPanel container = new JPanel ();
      // There is one grid column per array slot, including null slots, which are skipped below.
      // The FlowLayout wrapper keeps the buttons centered at their preferred size.
      container.setLayout (new GridLayout (1, buttons.length, 4, 4));
      JPanel panel = new JPanel ();
      panel.setLayout (new FlowLayout (FlowLayout.CENTER));
      panel.add (container);
      for (int ii = 0; ii < buttons.length; ++ii) {
         if (buttons[ii] != null) {
            container.add (buttons[ii]);
         }
      }
      return panel;
   }

   ///////////////////////////////////////////////////
   //
   // Track Command Information
   //
   ///////////////////////////////////////////////////
   /**
    * Returns an AtkTrackCommand object.
    * 
    * @return   AtkTrackCommand    The value of the property.
    */
   public AtkTrackCommand getTrackCommand () {
      return _trackCommand;
   }

   /**
    * Sets an AtkTrackCommand object to the property.
    * 
    * @param track  The value to set.
    */
   public void setTrackCommand (AtkTrackCommand track) {
      this._trackCommand = track;
   }
   
   public final String getProperty (String key) {
      return _properties.getProperty (key);
   }
   
   public final String getProperty (String key, String value) {
      return _properties.getProperty (key, value);
   }
   
   public void setProperty (String key, String value) {
      // Properties rejects a null key or a null value with a NullPointerException.
      _properties.put (key, value);
   }
}
