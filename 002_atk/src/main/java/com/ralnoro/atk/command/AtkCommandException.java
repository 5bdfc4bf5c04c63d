package com.ralnoro.atk.command;

/**
 * The checked exception of a command that cannot go on. Its status is the one the command
 * ends in, AtkCommand.FAILED.
 */
public class AtkCommandException extends Exception {
  public AtkCommandException(String message) {
    super(message);
    }

  /**
   * Always FAILED, whatever the message, so a caller can end the command with this status.
   */
  public int getStatus() {
    return AtkCommand.FAILED;
    }
  }
