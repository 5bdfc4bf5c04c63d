package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkCommandDirector;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.MissingResourceException;

/**
 * For use with commands; implements an adapter (e.g. AWT, Java Swing, etc)
 * to display a configuration prompt for the command.
 * <P>
 * The prompt reports actions through an "action" property change:
 * <UL>
 * <LI>"ok" and "close" hide the prompt.</LI>
 * <LI>"cancel" hides the prompt and sets the command status to
 * AtkCommand.CANCELED.</LI>
 * <LI>"help" runs the help message with the prompt's help file.</LI>
 * </UL>
 *
 * @see	AtkPromptAdapter
*/
public class AtkDefaultPromptAdapter 
implements AtkPromptAdapter {

    /**
     * Command ''model''.
     */
    private Object _command;

    /**
     * Property change listeners for the dialog.
     */
    private PropertyChangeSupport _support = new PropertyChangeSupport(this);

    /**
     * The calling class for the configuration dialog. For example,
     * this can be the Frame for an AWT or Swing front-end.
     */
    private Container _parent;

    /**
     * Name of the raw prompt to display (not the just the prompt).
     * This is a class name for the raw prompt.
     */
    private String _promptName;

    /**
     * This has the method name used to get the gui represented by the
     * class (used when the prompt is not itself a container).
     */
    private String _getWindowMethod = "getWindow";

    /**
     * Help topic.
     */ 
    private String _helpMessage = "Help";

    /**
     * Create a default instance of the class.
     */
    public AtkDefaultPromptAdapter() {
        // no resources at this time
    }
  
    /**
     * Return the a prompt instance (optionally loaded if needed); used by
     * commands to interact with a user before {@link AtkCommand#run run()}.
     * @return	a prompt instance (optionally loaded if needed).
     */
    public Container getPrompt()
    throws Exception {
        // The prompt is built once and reused until hidePrompt disposes a Window prompt.
        if (_prompt != null) return _prompt;

        AtkFactory factory = AtkFactory.getInstance();

        // create a prompt
        Object[] args = new Object[1];
        // The prompt class must have a constructor that accepts the parent container, which may be
        // null.
        args[0] = _parent;
        Object prompt = factory.newObject(_promptName, args);
        if (prompt instanceof Container) {
            _prompt = (Container) prompt;
        }
        else {
            // A prompt that is not a Container must expose a window through the method named in
            // _getWindowMethod.
            Object window = AtkReflectOp.runMethod(prompt, _getWindowMethod);
            if (window instanceof Container) {
                _prompt = (Container) window;
            }
            else {
                String msg = null;
                try {
                    msg = RB.getStringResource("AtkDefaultPromptAdapter.promptExtendContainer.ex.txt");
                }
                catch (MissingResourceException e) {
                    msg = "";
                }
                throw new RuntimeException(msg);
            }
        }

        // register as a listener on the prompt
        args[0] = this;
        // The prompt must have addPropertyChangeListener so its "action" changes reach
        // propertyChange here.
        AtkReflectOp.runMethod(prompt, "addPropertyChangeListener", args);

        if (prompt instanceof PropertyChangeListener) {
            // The prompt also listens to the adapter so it can receive the command as the "model"
            // property.
            _support.addPropertyChangeListener((PropertyChangeListener) prompt);
            if (_command != null) {
                // Sends the model only after the prompt listens; the old value is null so the
                // change always fires.
                _support.firePropertyChange("model", null, _command);
            }
        }
        else {
            String msg = null;
            try {
                msg = RB.getStringResource("AtkDefaultPromptAdapter.promptPropertyChangeListener.ex.txt");
            }
            catch (MissingResourceException e) {
                msg = "";
            }
            throw new RuntimeException(msg);
        }

        // pack a prompt
        try {
            // pack is optional; a prompt without it is left at its own size.
            AtkReflectOp.runMethod(prompt, "pack");
        }
        catch (NoSuchMethodException ex) {
            // deliberately left blank
        }
        catch (Exception ex) {
            AtkDebug.printStackTrace(ex);
        }

        return _prompt;
    } //end of getPrompt()
  
    /**
     * Set the command for the prompt.
     * @param command	pointer to the object to reference.
     */
    public void setCommand(Object command) {
        _command = command;
        // This fires before getPrompt has attached any prompt listener, so getPrompt sends the
        // model again.
        _support.firePropertyChange("model", null, _command);
    }
   
    /**
     * Save the parent instance (container or frame component).
     * @param parent	parent class handle.
     */
    public void setParent(Container parent) {
        _parent = parent;
    }
        
    /**
     * Set the prompt name (i.e. class in the add-in to be used).
     * @param promptName	name (typically a qualified class name).
     */
    public void setPromptName(String promptName) {
        _promptName = promptName;
    }

    /**
     * Get the method used to retrieve the component that represents the prompt
     * (i.e. "getWindow");
     */
    public String getGetWindowMethod() {
        return _getWindowMethod;
    }
    
    /**
     * Set the method to retrieve a component that represents the prompt
     * ("getWindow" is the default).
    */
    public void setGetWindowMethod(String method) {
        _getWindowMethod = method;
    }

    /**
     * Hide the prompt (remove it from screen).
    */
    protected final void hidePrompt() {
        // Windows are disposed and dropped so the next getPrompt builds a fresh one; other
        // containers are only hidden and reused.
        if (_prompt instanceof Window) {
            // close the dialog by disposing of the instance
            ((Window) _prompt).dispose();
            _prompt = null;
        }
        else {
            // Throws NullPointerException if no prompt was created yet.
            _prompt.setVisible(false);
        }
    }

    /**
     * Got ok/apply (object handle not used).
     * @param source	component handle; not used by default.
    */
    public void okPerformed(Object source) {
        hidePrompt();
    }

    /**
     * Got cancel.
     * @param source	component handle; not used by default.
    */
    public void cancelPerformed(Object source) {
        hidePrompt();
        // The prompt is hidden before the status changes, so listeners see a closed prompt when
        // CANCELED fires.
        if (_command instanceof AtkCommand) {
            // indicate that the user canceled the action for the command
            ((AtkCommand) _command).setStatus (AtkCommand.CANCELED);
        }
    }

    /**
     * Got close.
     * @param source	component handle; not used by default.
    */
    public void closePerformed(Object source) {
        hidePrompt();
    }

    /**
     * Got help.
     * @param source	component handle; asked for its help file.
    */
    public void helpPerformed(Object source) {
        try {
            // The source must have getHelpFile; a null result sends a null help file.
            Object helpFile = AtkReflectOp.runMethod (source, "getHelpFile");
            String file = helpFile == null ? null : helpFile.toString();

            AtkData data = new AtkDataObject();
            data.setValue (AtkDataKey.HELP, file);

            // Any failure to run the help message is only logged.
            AtkCommand cmd = (AtkCommand) AtkCommandDirector.getInstance().runNow(getHelpMessage(), data);

        }
        catch (Exception ex) {
            AtkDebug.printStackTrace(ex);
        }
    }

    /**
     * Get the name of the help message.
     * @return	help message in the client ("Help" is the default).
    */
    public String getHelpMessage() {
        return _helpMessage;
    }
  
    /**
     * Set the name of the help message.
     * @param helpMessage	name of the help message in the client (not qualified).
     */
    public void setHelpMessage(String helpMessage) {
        _helpMessage = helpMessage;
    }

    /**
     * Keep track of handles for the prompt.
    */
    private Container _prompt;

    /**
     * Notice changes that occur on the prompt.
     */ 
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if (AtkStringOp.equals(prop, "action")) {
            // The action is recorded on the command before it is dispatched, so the command can
            // inspect it, e.g. during consistency checks.
            String act = (String) evt.getNewValue();
            if (_command instanceof AtkCommand) {
                ((AtkCommand) _command).setPromptAction(act);
            }
            if (AtkStringOp.equals(act, "ok")) {
                okPerformed(evt.getSource());
            }
            else if (AtkStringOp.equals(act, "cancel")) {
                cancelPerformed(evt.getSource());
            }
            else if (AtkStringOp.equals(act, "close")) {
                closePerformed(evt.getSource());
            }
            else if (AtkStringOp.equals(act, "help")) {
                helpPerformed(evt.getSource());
            }
        }
    }

} //end of AtkDefaultPromptAdapter
