/*
 * Checked base exception for the framework, with an optional message.
 */
package com.ralnoro.atk;

public class AtkException extends Exception {
  public AtkException() {
    super();
    }

  public AtkException(String message) {
   super(message);
   }
  }
