/*
 * Routes fired AtkEvents to named commands run through AtkCommandDirector. Each program gets its
 * own EventEntry store via addProgramID, which also registers this singleton in the factory under
 * "AtkEventDirector". addMapping records event-to-command mappings keyed by a source object or a
 * source class. atkEventFired looks up both kinds and runs every command whose event ID matches.
 */
package com.ralnoro.atk;

import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.event.AtkEventListener;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkSingleton;
import com.ralnoro.atk.util.AtkStringOp;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Allows you to map events to commands.
 */
public final class AtkEventDirector extends AtkSingleton implements AtkEventListener {

/**
 * Per-program store returned by getEntry; each key maps to a Vector of CommandEntry in the order
 * the mappings were added.
 */
class EventEntry {
  /**
   * Lists of command mappings, indexed by event source object or source class.
   */
  public Dictionary _commandTable;
  
  public EventEntry() {
    super();
    _commandTable = new Hashtable();
    }
  
  protected void finalize() throws Throwable {
    Enumeration enumeration;
    Object[] tables = { _commandTable };
    int i = 0;
    int size = tables.length;
    for (; i < size; i++) {
      enumeration = ((Dictionary)tables[i]).keys();
      while(enumeration.hasMoreElements()) {
        ((Dictionary)tables[i]).remove(enumeration.nextElement());
        }
      }
    _commandTable = null;
    super.finalize();
    }
    
  }

/**
 * One mapping: the command to run when an event with this ID arrives from the keyed source.
 */
class CommandEntry {
  public String _eventID;
  public String _command;

  public CommandEntry(String eventID, String command) {
    super();
  
    _eventID = eventID;
    _command = command;
    }
  }

  private static final AtkEventDirector _instance = new AtkEventDirector();
  
private AtkEventDirector() {
  super();
  }
  
public static AtkEventDirector getInstance() {
  return _instance;
  }

public void addProgramID() {
  // Create the object's local store.

  addProgramID(new EventEntry());
  // AtkDriverCore.init fetches this registration to attach its event and property queues.
  AtkFactory.getInstance().addObject("AtkEventDirector", this);
  }

public String toString() {
  String className;
  className = getClass().toString();
  // Index 6 removes the "class " prefix that Class.toString adds. For example "class
  // com.ralnoro.atk.AtkEventDirector" becomes "com.ralnoro.atk.AtkEventDirector".
  return className.substring(6, className.length());
  }

public void addMapping(Object source, String eventID, String commandName) {
  EventEntry entry = (EventEntry)getEntry();
  
  // Each source has one Vector; adding the same mapping twice makes the command run twice per
  // event.
  Vector vector = (Vector)entry._commandTable.get(source);
  
  if (vector == null) {
    vector = new Vector();
    }
  vector.addElement(new CommandEntry(eventID, commandName));
  entry._commandTable.put(source, vector);
  }

/**
 * The main method for this object.  It is used to route events.
 */
public void atkEventFired(AtkEvent e) {
  EventEntry entry = (EventEntry)getEntry();
  String eventID = e.getID();

  // The event's source is itself an EventObject, and its own source is the object the mappings are
  // keyed by.
  Object source = ((EventObject)e.getSource()).getSource();
  Class sourceClass = source.getClass();
  if (AtkDebug.event()) {
    AtkDebug.eventMsg(this, "eventFired(" + e + ")");
    AtkDebug.eventMsg(this, "  source = " + source + "."); 
    AtkDebug.eventMsg(this, "  class = " + sourceClass + ".");
    AtkDebug.eventMsg(this, "  eventID = " + eventID + ".");
    }
  // Class mappings run before object mappings; the class lookup uses the exact runtime class, so a
  // mapping made for a superclass or an interface never matches.
  processMethods((Vector)entry._commandTable.get(sourceClass), e, eventID);
  processMethods((Vector)entry._commandTable.get(source), e, eventID);
  }
  
protected void processMethods(Vector methods, EventObject event, String eventID) {
  if (methods == null) return;
  CommandEntry c;
  Enumeration enumeration;
  AtkData data;
  AtkCommandDirector cmdDir = AtkCommandDirector.getInstance();
  
  enumeration = methods.elements(); 
  while (enumeration.hasMoreElements()) {
    c = (CommandEntry) enumeration.nextElement();
    // Each match gets fresh data carrying the event under AtkDataKey.EVENT and runs synchronously
    // through runNow.
    if (AtkStringOp.equals(c._eventID, eventID)) {
      data = new AtkDataObject(eventID, "data");
      data.setValue(AtkDataKey.EVENT, event);
      cmdDir.runNow(c._command, data);
      }
    }
  }
}
