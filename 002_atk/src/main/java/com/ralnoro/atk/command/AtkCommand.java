package com.ralnoro.atk.command;

/**
 * A command is responsible for implementing the <CODE>Runnable</CODE>
 * interface to implement <CODE>run()</CODE> method; for example, to
 * download a file or invoke a SAS method call. When commands are defined,
 * they typically define variables that will hold results of the task.
 * Those results are accessible via {@link #getResults getResults()}.
 * If the command extends an {@link AtkDataCmd}, then its source is
 * expected to be an {@link com.ralnoro.atk.model.AtkData AtkData}
 * (which identifies the action to be performed). The command also has
 * a {@link #prompt prompt()} method that can be invoked before the
 * {@link #run run()} method is called, or alternatively if the command fails.
 * <P>
 * Use an {@link com.ralnoro.atk.AtkCommandDirector AtkCommandDirector} to
 * run multiple commands.
 *
 * @see	AtkCmd
 * @see	AtkDataCmd
 * @see	com.ralnoro.atk.AtkCommandDirector
 */
public interface AtkCommand
extends Cloneable, Runnable {

    /**
     * Initialization; override to provide initialization code.
     * Otherwise, the default dispatch (or super-class) does
     * nothing.
     * @exception AtkCommandException	thrown if problems initializing the command.
     */
    public abstract void init()
    throws AtkCommandException;

    /**
     * Display the configuration dialog for the command, if a prompt
     * is assigned and 'show prompt' is set to true. The default prompt
     * instance is used and set to display modally.
     * Implementation note: this is usually invoked before
     * AtkCommand.run() (or when the command fails).
     */
    public abstract void prompt();

    /**
     * Allow the command to run.
     */
    public abstract void run();

    /* interface for AtkCommand */

    /**
     * Return a description of the command. This can (optionally) be,
     * used in a user interface to display information related to the
     * command.
     * @return	optional description of the command (may be null).
     */
    public abstract String getDescription();
	
    /**
     * Set a description for the command.
     * @param description	description to set for the command (null to clear).
     */
    public abstract void setDescription(String description);

    /**
     * Return the last action to occur on the current prompt; this
     * may be the name of a button. Useful when a command has consistency
     * checks.
     * @return	last action to occur on the current prompt (may be null).
     */
    public abstract String getPromptAction();

    /**
     * Set the last action to occur on the current prompt.
     * @param promptAction	last action to occur on the current prompt (null to clear).
     */
    public abstract void setPromptAction(String promptAction);
  
    /**
     * Return the name associated with the prompt.
     * @return	name (typically fully qualified class name).
     */
    public abstract String getPromptName();
  
    /**
     * Set the prompt name for command.
     * @param promptName	prompt name (typically fully qualified class name, null to clear).
     */
    public abstract void setPromptName(String promptName);

    /**
     * Return the results of the command (procedure dependent).
     * @return results of the command (may be null).
     */
    public abstract Object getResults();

    /**
     * Return descriptive information about results (optional).
     * @return	descriptive label (may be null).
     */
    public abstract String getResultsLabel();

    /**
     * Set descriptive information about results (optional).
     * @param resultsLabel	descriptive label (may be null).
     */
    public abstract void setResultsLabel(String resultsLabel);

    /**
     * Returns true if the prompt (optionally defined) should be
     * displayed. Used to display configuration information or to
     * get confirmation from a user before starting the command.
     * @return	true if the prompt should be displayed.
     */
    public abstract boolean getShowPrompt();
    
    /**
     * Indicate the prompt (optionally defined) is to be shown.
     * @param showPrompt	true if the prompt is to be displayed.
     */
    public abstract void setShowPrompt(boolean showPrompt);

    /**
     * Returns true if the prompt (optionally defined) should be
     * displayed when a command fails.
     * @return	true if the prompt (optionally defined) should be displayed when a command fails.
     */
    public abstract boolean getShowPromptOnFailure();

    /**
     * Store the instance of the prompt to be used if the command fails
     * and the user wants to override it. Default is the value specified in
     * {@link #setShowPrompt}.
     * @param showPromptOnFailure	if true, the prompt is to be shown on failure.
     */
    public abstract void setShowPromptOnFailure(boolean showPromptOnFailure);

    /**
     * Return an optional source for the data for the command.
     * @return source of the data for a command (may be null).
    */
    public abstract Object getSource();

    /**
     * Attach an optional source for the data for the command.
     * @param source	object to attach for later retrieval.
    */
    public abstract void setSource(Object source);

    /**
     * Get the status of the command, along with reason in one string.
     * @return	status code plus the text for the reason, if any.
     */
    public abstract String formatStatus();

    /**
     * Indicate if the command is in the canceled state (i.e. the user
     * pressed the cancel button in an alert or prompt).
     * @return	true if the command was explicitly canceled.
    */
    public abstract boolean isCanceled();

    /**
     * Indicate if the command is in the failed state (i.e. complete and
     * unable to run to completion).
     * @return	true if the command encountered an error.
    */
    public abstract boolean isFailed();

    /**
     * Indicate if the command is currently running.
     * @return	true if the command is still running.
    */
    public abstract boolean isRunning();

    /**
     * Indicate if the command completed successfully.
     * @return	true if the command successfully ran.
    */
    public abstract boolean isSuccessful();
  
    /**
     * Get the status code for the command.
     * @return  status code for the command.
    */
    public abstract int getStatus();

    /**
     * Set the status code for the command.
     * @param status status code for the command.
     */
    public abstract void setStatus(int status);

    /**
     * Used to indicate a reason for failure.
     * @return	string describing the reason for the current status (string may be null).
    */
    public abstract String getStatusText();

    /**
     * Get additional data.
     * @return	user data for the command (may be null).
    */
    public abstract Object getUserData();
  
    /**
     * Set additional data; use to attach external objects.
     * @param data	data to attach to the class.
    */
    public abstract void setUserData(Object data);

    /**
     * The command's status is not known.
    */
    public final static int UNKNOWN = 0x00;

    /**
     * The command is available for processing.
    */
    public final static int AVAILABLE = 0x01;

    /**
     * The command is running.
    */
    public final static int RUNNING = 0x02;

    /**
     * The command is complete and did not encounter any errors.
    */
    public final static int SUCCESSFUL = 0x04;

    /**
     * The command's task was halted.
    */
    public final static int CANCELED = 0x08;

    /**
     * The command's task did not finish.
    */
    public final static int FAILED = 0x10;

} //end of AtkCommand
