/*
 * Pair of a current and a default value, set once in the constructor, either possibly null;
 * AtkPropertiesTable.setProperty stores the two in separate tables.
 */
package com.ralnoro.atk;

/**
 * A property value together with its default value.
 */
public class AtkProperty
{
  private Object _currentValue;
  private Object _defaultValue;

  public AtkProperty(Object currentValue, Object defaultValue)
  {
    _currentValue = currentValue;
    _defaultValue = defaultValue;
  }


  public Object getCurrentValue()
  {
    return _currentValue;
  }


  public Object getDefaultValue()
  {
    return _defaultValue;
  }
}
