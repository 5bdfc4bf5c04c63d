package com.ralnoro.atk.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

public class AtkWindowOp 
{
  /**
   *  Traverse up the widget hierarchy, starting at the component itself,
   *  to find the first one of type Applet.  Return null if none is found.
   */
  public static Applet appletFromComponent(Component component)
    {
      if (component == null)
	return null;
      
      while (! (component instanceof Applet) && component != null)
        component = component.getParent();
      
      return(component != null) ? (Applet) component : null;
    }

  /**
   * Traverse up the widget hierarchy, starting at the component itself,
   * to find the first one of type Frame.  Return null if none is found.
   */
  public static Frame frameFromComponent(Component component)
    {
      if (component == null)
	return null;
      
      while (! (component instanceof Frame) && component != null)
        component = component.getParent();
      
      return(component != null) ? (Frame) component : null;
    }

  /**
   * Traverse up the widget hierarchy, starting at the component itself,
   * to find the first one of type Window.  Return null if none is found.
   */
  public static Window windowFromComponent(Component component)
    {
      if (component == null)
	return null;
      
      while (! (component instanceof Window) && component != null)
        component = component.getParent();
      
      return(component != null) ? (Window) component : null;
    }
}
