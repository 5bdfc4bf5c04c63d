package com.ralnoro.atk;

import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkSingleton;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * This class is a singleton repository for named properties.
 */
public final class AtkPropertiesTable extends AtkSingleton
{
  public static final String LOCALE = "locale";

  /**
   * Holds current values and their defaults; one entry is registered per program ID through
   * addProgramID.
   */
  class PropertiesEntry
  {
    public Dictionary _valuesTable;
    public Dictionary _defaultsTable;

    public PropertiesEntry()
    {
      _valuesTable = new Hashtable();
      _defaultsTable = new Hashtable();
    }


    @Override
    protected void finalize() throws Throwable
    {
      // Empties both tables before dropping them on finalisation.
      Object[] tables =
      { _valuesTable, _defaultsTable };
      for (int i = 0; i < tables.length; i++)
      {
        Enumeration enumeration = ((Dictionary)tables[i]).keys();
        while (enumeration.hasMoreElements())
          ((Dictionary)tables[i]).remove(enumeration.nextElement());
      }
      _valuesTable = null;
      _defaultsTable = null;
      super.finalize();
    }
  }

  // AtkPropertiesTable Singleton.
  private static final AtkPropertiesTable _instance = new AtkPropertiesTable();
  private PropertyChangeSupport _propertyChangeL;


  private AtkPropertiesTable()
  {
  }


  /**
   * Singleton reference to the one object allowed of this type in the system.
   */
  public static AtkPropertiesTable getInstance()
  {
    return _instance;
  }


  /**
   * This method is a call that is responsible for adding this class to the AtkFactory and for initializing any class member data.
   */
  public void addProgramID()
  {
    // Must run before any property access, since getEntry would otherwise find no entry for this
    // program.
    addProgramID(new PropertiesEntry());
    // this class is registered within the AtkFactory.
    AtkFactory.getInstance().addObject("AtkPropertiesTable", this);
  }


  /**
   * Returns only the current value; defaults are kept in a separate table and are not consulted
   * here.
   */
  public Object getProperty(String name)
  {
    Object ret = null;
    PropertiesEntry entry = (PropertiesEntry)getEntry();
    ret = entry._valuesTable.get(name);
    return ret;
  }


  public Object removeProperty(String name)
  {
    if (AtkDebug.core() == true)
    {
      String msg = null;
      try
      {
        msg = AtkRB.formatString("AtkPropertiesTableModel.removeProperty.fmt.txt", new Object[] { name });
      }
      catch (MissingResourceException e)
      {
        msg = "";
      }
      AtkDebug.msg(this, msg);
    }

    PropertiesEntry entry = (PropertiesEntry)getEntry();
    Object ret = entry._valuesTable.remove(name);
    return ret;
  }


  public void setProperty(String name, Object value)
  {
    String msg = null;
    try
    {
      msg = AtkRB.formatString("AtkPropertiesTableModel.setProperty.fmt.txt", new Object[] { name, value });
    }
    catch (MissingResourceException e)
    {
      msg = "";
    }
    AtkDebug.coreMsg(this, msg);
    PropertiesEntry entry = (PropertiesEntry)getEntry();
    Object oldValue = null;
    // An AtkProperty is unpacked: its default goes to the defaults table and only its current
    // value is stored and reported. A null value or default removes the entry, since the tables
    // hold no nulls.
    if (value instanceof AtkProperty)
    {
      AtkProperty prop = (AtkProperty)value;
      Object newValue = prop.getCurrentValue();
      if (prop.getDefaultValue() == null)
        entry._defaultsTable.remove(name);
      else
        entry._defaultsTable.put(name, prop.getDefaultValue());
      oldValue = (newValue == null) ? entry._valuesTable.remove(name) : entry._valuesTable.put(name, newValue);
      // Listeners are told only when the value really changed, compared with AtkObjectOp.equals so
      // null old values are handled.
      if (_propertyChangeL != null && AtkObjectOp.equals(newValue, oldValue) == false)
        _propertyChangeL.firePropertyChange(name, oldValue, newValue);
    }
    else
    {
      oldValue = (value == null) ? entry._valuesTable.remove(name) : entry._valuesTable.put(name, value);
      if (_propertyChangeL != null && AtkObjectOp.equals(value, oldValue) == false)
        _propertyChangeL.firePropertyChange(name, oldValue, value);
    }
  }


  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    // Late binding.
    if (_propertyChangeL == null)
      _propertyChangeL = new PropertyChangeSupport(this);
    _propertyChangeL.addPropertyChangeListener(listener);
  }
}
