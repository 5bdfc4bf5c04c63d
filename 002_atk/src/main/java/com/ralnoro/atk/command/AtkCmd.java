package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.event.AtkCommandStateSource;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.Container;
import java.awt.Dialog;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

/**
 * A command is responsible for implementing the <CODE>Runnable</CODE>
 * interface to implement <CODE>run()</CODE> method. For example to
 * download a file or invoke a SAS method call. When commands are defined,
 * they typically define variables that will hold results of the task.
 * Those results are accessible via {@link #getResults getResults()}.
 * This abstract class provides much of the functionality for the
 * <CODE>AtkCommand</CODE> interface, including:
 * <UL>
 * <LI>storing command results, status, source data, etc.</LI>
 * <LI>managing listeners</LI>
 * <LI>showing/hiding prompts</LI>
 * </UL>
 * <P>
 * Use an {@link com.ralnoro.atk.AtkCommandDirector AtkCommandDirector} to
 * run multiple commands.
 *
 * @see	AtkCommandDirector
 * @see	AtkDataCmd
 */
public abstract class AtkCmd
extends AtkCommandStateSource
implements AtkCommand {

    /**
     * Used to generate new instance IDs.
     */
    private static int _instanceNumber = 0;

    /**
     * Implementation of AtkCommand: storage for the results of the
     * command.
     */
    private transient Object _results;

    /**
     * Implementation of AtkCommand: ID of the instance of this command.
    */
    private transient int _id;

    /**
     * Implementation of AtkCommand: extra property for command.
     */
    private transient Object _source;

    /**
     * Implementation of AtkCommand: a simple description (short phrase
     * describing what this command does).
     */
    private String _description;

    /**
     * Implementation of AtkCommand: name of the last action performed on a
     * prompt, that invoked this command.
     */
    private String _promptAction;

    /**
     * Implementation of AtkCommand: adapter to use when displaying a
     * prompt (a graphical user interface).
     */
    private AtkPromptAdapter _promptAdapter;

    /**
     * Implementation of AtkCommand: prompt (graphical user interface) to
     * display when it is shown.
     */
    private String _promptName;

    /**
     * Implementation of AtkCommand: post-processing descriptive text for
     * displaying in a sink.
     */
    private String _resultsLabel;

    /**
     * Implementation of AtkCommand: true if a user prompt is to be shown
     * before the code (this class) runs.
     */
    private boolean _showPrompt;

    /**
     * Implementation of AtkCommand: true if the user prompt is to be
     * displayed when the command fails to run correctly.
     */
    private Boolean _showPromptOnFailure;

    /**
     * Implementation of AtkCommand: status code: one of 'UNKNOWN',
     * 'AVAILABLE', 'RUNNING', 'SUCCESSFUL', 'CANCELED' or 'FAILED'.
     */
    private int _status;

    /**
     * Implementation of AtkCommand: status descriptor (optional).
     */
    private String _statusText;

    /**
     * Establish the initial values for the data members.
     */
    public AtkCmd() {
        super();
        // All subclasses share one static counter, so they share one lock too.
        synchronized(AtkCmd.class) {
            // IDs count up from 0 in construction order; the counter is an int and wraps after
            // Integer.MAX_VALUE instances.
            _id = _instanceNumber;
            _instanceNumber++;
        }

        _description = null;
        _promptAction = null;
        // Each command gets its own adapter, since the adapter keeps the prompt, parent and
        // command.
        _promptAdapter = new AtkDefaultPromptAdapter();
        _promptName = null;
        _results = null;
        _showPrompt = false;
        // Null means "inherit from getShowPrompt()"; see getShowPromptOnFailure.
        _showPromptOnFailure = null;
        _source = null;
        _status = UNKNOWN;
        _statusText = null;
        _userData = null;
    }

    /**
     * Pretty print the description (if any), or return the class name.
     */
    public String toString() {
        if(!AtkStringOp.isEmpty(_description)) {
            return _description;
        }
        else {
            return super.toString();
        }
    }

    /**
     * Pretty print the specified object to the output stream, if available.
     * @param obj	object to list.
     * @param label	label printed before the object.
     */
    protected void debugMsg(Object obj, String label) {
        if(obj == null) {
            AtkDebug.commandMsg(this, label + " = null");
        }
        else if(obj instanceof AtkData) {
            StringWriter sw = new StringWriter();
            ((AtkData) obj).list(new PrintWriter(sw));
            // The list output is captured in a buffer so it goes out as one command message.
            AtkDebug.commandMsg(this, label + " = [" + obj.getClass().getName() + "]\n" + sw);
        }
        else if(obj instanceof AtkData[]) {
            AtkData[] data = (AtkData[]) obj;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            for(int i = 0; i < data.length; i++) {
                // A null array element throws here.
                data[i].list(pw);
            }
            AtkDebug.commandMsg(this, label + " = [" + obj.getClass().getName() + "]\n" + sw);
        }
        else {
            AtkDebug.commandMsg(this, label + " = [" + obj.getClass().getName() + "] " + obj);
        }
    }

    /**
     * Test (and possibly override) the super class method
     * for detecting correct argument types or any other modification.
     */
    public void init()
    throws AtkCommandException {
        // add class or argument types in subclasses' init()
    }

    /**
     * Display the prompt in a modal state.
     */
    public void prompt() {
        // A prompt is shown only when it is both enabled and named.
        if(getShowPrompt() && getPromptName() != null) {
            try {
                AtkFactory factory = AtkFactory.getInstance();
                AtkDriver driver = (AtkDriver) factory.getObject("AtkDriver");
                _promptAdapter.setParent(driver.getFrame());
                _promptAdapter.setPromptName(getPromptName());
                _promptAdapter.setCommand(this);
                Container promptWindow = _promptAdapter.getPrompt();
                // The dialog is made modal so showWindow blocks until the user responds; the
                // dispose call below then runs after the user is done.
                if(promptWindow instanceof Dialog) {
                    ((Dialog) promptWindow).setModal(true);
                }
                driver.showWindow(promptWindow, getPromptName());
                if(promptWindow instanceof Dialog) {
                    ((Dialog) promptWindow).dispose();
                }
            }
            catch (Exception ex) {
                // A prompt failure of any kind, including a missing driver, marks the command
                // FAILED and stores the exception text as the reason.
                setStatus(AtkCommand.FAILED, ex);
            }
        }
    } //end of prompt()

    /**
     * Implementation of AtkCommand: launches a thread for the supplied command.
     */
    public abstract void run();

    /* interface for AtkCommand */

    /**
     * Create a new instance of the specified (probably subclassed)
     * object, copying the command settings.
     */
    public synchronized Object clone()
    throws CloneNotSupportedException {
    	// The copy does not take the ID, results, source or status from this command. The prompt
    	// adapter is shared by reference, not copied.
    	AtkCmd clone = (AtkCmd) super.clone();
        clone.setDescription(getDescription());
        clone._promptAction = _promptAction;
        clone.setPromptName(getPromptName());
        clone.setPromptAdapterClass(getPromptAdapterClass());
        clone.setShowPrompt(getShowPrompt());
        // The getter resolves an unset value, so the clone has an explicit flag even when the
        // original inherits it.
        clone.setShowPromptOnFailure(getShowPromptOnFailure());
        clone.setUserData(getUserData());

        return clone;
    } //end of clone()

    /**
     * Implementation of AtkCommand: a description for the command. This
     * can (optionally) be used in a graphical user interface to display
     * information related to the command.
     */
    public final String getDescription() {
        return _description;
    }
    
    /**
     * Implementation of AtkCommand: set the description for a command.
     * @param description description to set for the command.
    */
    public void setDescription(String description) {
        _description = description;
    }
    
    /**
     * Return the ID for this command instance.
    */
    public final int getID() {
        return _id;
    }

    /**
     * Implementation of AtkCommand: returns the last action to
     * occur on the current prompt.
    */
    public String getPromptAction() {
        return _promptAction;
    }

    /**
     * Implementation of AtkCommand: set the last action to
     * occur on the current prompt.
     * @param promptAction	last action to occur on the current prompt.
    */
    public void setPromptAction(String promptAction) {
        _promptAction = promptAction;
    }

    /**
     * Return the AtkPromptAdapter class
     * associated with the command; used when showing a configuration
     * interface.
     */
    public final AtkPromptAdapter getPromptAdapterClass() {
        return _promptAdapter;
    }
    
    /**
     * Set the prompt adapter.
     * @param promptAdapter	prompt adapter class to set.
    */
    public final void setPromptAdapterClass(AtkPromptAdapter promptAdapter) {
        _promptAdapter= promptAdapter;
    }

    /**
     * Implementation of AtkCommand: return the name associated with
     * the user interface.
     */
    public final String getPromptName() {
        return _promptName;
    }
  
    /**
     * Implementation of AtkCommand: set the prompt name for command.
     * @param promptName	name associated with the prompt.
     */
    public final void setPromptName(String promptName) {
        _promptName = promptName;
    }
    
    /**
     * Implementation of AtkCommand: return the results of the command.
    */
    public final Object getResults() {
        return _results;
    }
    
    /**
     * Set the results of the command (procedure dependent).
     * @param results	object to set; typically not null.
    */
    protected final void setResults(Object results) {
        _results = results;
        if(AtkDebug.command()) {
            debugMsg(_results, "results");
        }
    }

    /**
     * Implementation of AtkCommand: return descriptive information about
     * results (optional).
     */
    public String getResultsLabel() {
        return _resultsLabel;
    }
   
    /**
     * Implementation of AtkCommand: set descriptive information about
     * results (optional).
     * @param label descriptive label.
    */
    public void setResultsLabel(String label) {
        _resultsLabel = label;
    }
    
    /**
     * Implementation of AtkCommand: return true if the prompt is to 
     * be displayed.
     */
    public final boolean getShowPrompt() {
        return _showPrompt;
    }
    
    /**
     * Indicate the prompt (optionally defined) is to be shown.
     * @param showPrompt	true if the prompt is to be shown.
     */
    public final void setShowPrompt(boolean showPrompt) {
        _showPrompt = showPrompt;
    }

    /**
     * Implementation of AtkCommand: returns true if the prompt (optionally
     * defined) should be displayed when a command fails. If no value is
     * specified, then the value obtained from
     * {@link #getShowPrompt getShowPrompt()} is returned.
     */
    public final boolean getShowPromptOnFailure() {
        // An explicit setting wins; otherwise the flag follows getShowPrompt() as it changes.
        if(_showPromptOnFailure != null) {
            return _showPromptOnFailure.booleanValue();
        }
        return getShowPrompt();
    }
    
    /**
     * Implementation of AtkCommand: store the instance of the prompt
     * to be used if the command fails and the user wants to override
     * it. Default is the value specified in
     * {@link #setShowPrompt setShowPrompt()}.
     * @param showPromptOnFailure	The showPromptOnFailure to set.
    */
    public final void setShowPromptOnFailure(boolean showPromptOnFailure) {
        _showPromptOnFailure = new Boolean(showPromptOnFailure);
    }

    /**
     * Implementation of AtkCommand:
     * return an optional source for the data for the command.
    */
    public Object getSource() {
        if(AtkDebug.command()) {
            debugMsg(_source, "source");
        }
        return _source;
    }

    /**
     * For clients of AtkCommand: attach an optional source for the data.
     * @param source source object of the information (may be null).
    */
    public void setSource(Object source) {
        _source = source;
    }

    /**
     * Implementation of AtkCommand:
     * put a status code and optional reason together in a string.
     */
    public String formatStatus() {
        StringBuffer status = new StringBuffer();

        switch(getStatus()) {
            case UNKNOWN:
                status.append("status UNKNOWN");
                break;
            case AVAILABLE:
                status.append("status AVAILABLE");
                break;
            case RUNNING:
                status.append("status RUNNING");
                break;
            case SUCCESSFUL:
                status.append("status SUCCESSFUL");
                break;
            case CANCELED:
                status.append("status CANCELED");
                break;
            case FAILED:
                status.append("status FAILED");
                break;
            // Codes are bit values but are compared one at a time, so a combined code such as 0x14
            // prints as its number.
            default:
                status.append("status ");
                status.append(getStatus());
                break;
        } //end of switch
        if(!AtkStringOp.isEmpty(getStatusText())) {
            status.append(", reason = ");
            status.append(getStatusText());
        }

        return status.toString();
    } //end of formatStatus()

    /**
     * Implementation of AtkCommand: returns the status code.
    */
    public final int getStatus() {
        return _status;
    }

    /**
     * Implementation of AtkCommand:
     * test if the command has been canceled.
     * @return true if canceled, false otherwise.
     */
    public final boolean isCanceled() {
        return(_status == CANCELED);
    }

    /**
     * Implementation of AtkCommand:
     * test if the command has failed.
     * @return true if failed, false otherwise.
     */
    public final boolean isFailed() {
        return(_status == FAILED);
    }

    /**
     * Implementation of AtkCommand:
     * test if the command is currently running.
     * @return true if running, false otherwise.
     */
    public final boolean isRunning() {
        return(_status == RUNNING);
    }

    /**
     * Implementation of AtkCommand:
     * test if the command was successful.
     * @return true if successful, false otherwise.
     */
    public final boolean isSuccessful() {
        return(_status == SUCCESSFUL);
    }

    /**
     * Implementation of AtkCommand: set the status code for the command.
     * Results are cleared when the command is canceled or has failed.
     * @param status status code for the command.
     */
    public final void setStatus(int status) {
        try {
            int oldValue = _status;
            _status = status;
            // Results are cleared before listeners hear of the change, so they never see stale
            // results on a failed or canceled command.
            if((_status == CANCELED) || (_status == FAILED)) {
                setResults(null);
            }
            // Listeners are told even when the status does not change.
            fireAtkCommandStateChange(oldValue, status);
        }
        catch (Exception ex) {
        }
    } //end of setStatus(int)

    /**
     * Set the status code and the text for the reason.
     * @param status status code for the command.
     * @param statusText text for the reason.
     */
    public void setStatus(int status, String statusText) {
        try {
            // The text is set before the status so listeners fired by setStatus see the new
            // reason.
            setStatusText(statusText);
            setStatus(status);
        }
        catch (Exception ex) {
        }
    } //end of setStatus(int, String)

    /**
     * Set the status code and a format string for the reason.
     * @param status status code for the command.
     * @param statusText format string for the reason.
     * @param formatArgs arguments for the format string.
     */
    public void setStatus(int status, String statusText, Object[] formatArgs) {
        try {
            // If the format fails, the exception is swallowed before setStatus runs, and the
            // status stays unchanged.
            setStatusText(statusText, formatArgs);
            setStatus(status);
        }
        catch (Exception ex) {
        }
    }
  
    /**
     * Set the status code and an exception for use as the reason.
     * @param status status code for the command.
     * @param ex exception for the cause.
     */
    public void setStatus(int status, Throwable ex) {
        setStatusText(ex);
        setStatus(status);
    }

    /**
     * Implementation of AtkCommand: 
     * return the string describing the reason for the current status.
     * The string can be null.
     */
    public final String getStatusText() {
        return _statusText;
    }
  
    /**
     * Set descriptive text for the reason for the current status.
     * @param statusText	status text.
     */
    protected final void setStatusText(String statusText) {
        _statusText = statusText;
    }

    /**
     * Set descriptive text for the reason for the current status.
     * @param statusText	format string for the status text.
     * @param formatArgs	arguments for the format string.
     */
    protected final void setStatusText(String statusText, Object[] formatArgs) {
        // Follows MessageFormat rules: single quotes are escapes, e.g. "can't {0}" prints "cant
        // {0}".
        _statusText = MessageFormat.format(statusText, formatArgs);
    }

    /**
     * Set descriptive text describing the exception, unwrapping
     * invocation target exceptions.
     * @param ex	exception to describe.
     */
    protected final void setStatusText(Throwable ex) {
        if(AtkDebug.command()) {
            AtkDebug.printStackTrace(ex);
        }
        // Unwraps nested reflection wrappers so the reason names the real cause, not the
        // invocation wrapper. A wrapper with no cause, such as a factory exception for a missing
        // template, is itself the reason.
        while(ex instanceof InvocationTargetException
              && ((InvocationTargetException) ex).getTargetException() != null) {
            ex = ((InvocationTargetException) ex).getTargetException();
        }
        // A null exception throws a NullPointerException here, after any debug trace.
        _statusText = ex.toString();
    }

    /**
     * Implementation of AtkCommand: storage for misc data.
     */
    private transient Object _userData;

    /**
     * Implementation of AtkCommand: get data.
     */
    public final Object getUserData() {
        return _userData;
    }

    /**
     * Implementation of AtkCommand: set data.
     * @param userData	arbitrary data to set.
     */
    public final void setUserData(Object userData) {
        _userData = userData;
    }

} //end of AtkCmd
