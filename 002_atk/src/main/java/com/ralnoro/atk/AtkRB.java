package com.ralnoro.atk;

import com.ralnoro.atk.util.AtkRBBase;

/**
 * Wrapper to give easy access to this packages resource bundle.
 */
public final class AtkRB extends AtkRBBase
{
  // have to create an instance to be used.
  private static final AtkRB _rb = new AtkRB();
  static
  {
    // grab the resources.
    AtkRB.getResources(_rb);
  }


  /**
   * Nice wrapper method around this packages resource bundle.
   */
  public static String getString(String key)
  {
    return getString(_rb, key);
  }


  /**
   * Formatted String method around this packages resource bundle.
   */
  public static String formatString(String key, Object[] args)
  {
    // args fill the placeholders of the message pattern stored under key.
    return formatString(_rb, key, args);
  }
}
