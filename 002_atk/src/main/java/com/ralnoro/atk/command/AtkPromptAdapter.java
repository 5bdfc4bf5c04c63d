package com.ralnoro.atk.command;

import java.awt.Container;
import java.beans.PropertyChangeListener;

/**
 * Defines a contract for use by commands that display a prompt.
 */
public interface AtkPromptAdapter extends PropertyChangeListener
{
  /**
   * Retrieve prompt for this command.
   * @throws Exception throws all exceptions.
   * @return {@link Container}
   */
  public Container getPrompt() throws Exception;

  /**
   * Links the prompt and the command.
   * 
   * @param command the link to the associated AtkDataCmd
   */
  public void setCommand( Object command );

  /**
   * Sets a help message for this prompt.
   * 
   * @param message sets a help message for this prompt.
   */
  public void setHelpMessage( String message );
  
  /**
   * Sets the parent Container.
   * 
   * @param parent the parent of this prompt
   */
  public void setParent( Container parent );
  
  /**
   * Sets the prompt name.
   * 
   * @param promptName sets the prompt name.
   */
  public void setPromptName( String promptName );

  /**
   * Acts on a prompt that returned with an OK result/event.
   * 
   * @param command the associated AtkDataCmd
   */
  public void okPerformed( Object command );

  /**
   * Acts on a prompt that returned with a Cancel result/event.
   * 
   * @param command the associated AtkDataCmd
   */
  public void cancelPerformed( Object command );

  /**
   * Acts on a prompt that returned with a Close result/event.
   * 
   * @param command the associated AtkDataCmd
   */
  public void closePerformed( Object command );

  /**
   * Acts on a prompt that is showing and for which help has been
   * requested.
   * 
   * @param command the associated AtkDataCmd
   */
  public void helpPerformed( Object command );

}
