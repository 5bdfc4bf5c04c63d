/*
 * Holds a named template: a class plus an ordered list of method description strings, appended by
 * addMethod and read back in insertion order through methods(). toString returns the name, so a
 * template made with the no-argument constructor prints as null until setName is called.
 */
package com.ralnoro.atk;

import java.util.Enumeration;
import java.util.Vector;

/**
 * AtkFactory Template structure.
 */

public class AtkFactoryTemplate
{
  private String _name;
  private Class _templateClass;
  /**
   * Duplicates are kept; each addMethod call appends one entry at the end.
   */
  private Vector _methods; // Vector of String
  private Vector _resourceMethods; // Vector of String

  public AtkFactoryTemplate()
  {
    this(null);
  }


  public AtkFactoryTemplate(String name)
  {
    _name = name;
    _methods = new Vector();
    _resourceMethods = new Vector();
  }


  @Override
  public final String toString()
  {
    return _name;
  }


  public final Class getTemplateClass()
  {
    return _templateClass;
  }


  public final void setTemplateClass(Class templateClass)
  {
    _templateClass = templateClass;
  }


  public final String getName()
  {
    return _name;
  }


  public final void setName(String name)
  {
    _name = name;
  }


  public final Enumeration methods()
  {
    return _methods.elements();
  }


  public final Enumeration resourceMethods()
  {
    return _resourceMethods.elements();
  }


  public final void addMethod(String methodDescription)
  {
    _methods.addElement(methodDescription);
  }
}
