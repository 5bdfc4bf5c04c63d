package com.ralnoro.atk.model;

import java.util.Hashtable;

/**
 * Holds the code, log and results of a submit of SAS code.
 */
public class AtkSubmitResults {

  private String _code;
  private String _log;
  private Hashtable _results;

  /**
   * Stores results from a <code>Submit</code> of SAS/BASE code.
   */
  public AtkSubmitResults() {
    super();
    _results = new Hashtable();
  }

  /**
   * Sets the SAS code submitted.
   * @param code The SAS code submitted.
   */
  public void setCode(String code) {
    _code = code;
  }

  /**
   * Sets the SAS log obtained.
   * @param log The SAS log obtained.
   */
  public void setLog(String log) {
    _log = log;
  }

  /**
   * Sets the SAS log obtained.
   * @param log The SAS log obtained.
   */
  public void setLog(String[] log) {
    if (log==null) {
      _log = null;
    } else {
      // Each log line is followed by a newline, so a non-empty log always ends with one and an
      // empty array gives an empty string.
      StringBuffer buf = new StringBuffer();
      for (int i=0; i<log.length; i++) {
        buf.append(log[i]);
        buf.append("\n");
      }
      _log = buf.toString();
    }
  }

  /**
   * Gets the objects returned by the SAS server from the <code>Submit</code> 
   * of SAS/BASE code.
   * @param label The object's reference label.
   * @return The object associated with the given label.
   */
  public Object getResult(String label) {
    return _results.get(label);
  }

  /**
   * Adds to the hashtable containing the <code>AIO Objects</code> returned
   * from a <code>Submit</code> of SAS/BASE code.
   * @param label The object's reference label.
   * @param object The object to add to the hashtable.
   */
  public void addResult(String label, Object object) {
    // Adding under a label that is already present replaces the earlier object. Hashtable rejects
    // a null label or a null object.
    _results.put(label, object);
  }
}
