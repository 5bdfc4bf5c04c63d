package com.ralnoro.atk.model;

import com.ralnoro.atk.AtkException;

import java.util.Enumeration;

/**
 * The ATK session contains the literal server and the required working
 * directory.
 */
public interface AtkSession {

  /**
   * Returns whether the object is stored within the session.
   * @param key The reference key.
   * @param entry The object to check.
   * @return <code>true</code> if it is contained; <code>false</code> otherwise.
   */
  boolean contains(String key, Class entry);

  /**
   * Returns an enumeration of the contained objects.
   * @return Enumeration of the contained objects.
   * @throws AtkException Whenever a problem occurs in enumerating the objects.
   */
  Enumeration elements()
    throws AtkException;

  /**
   * Returns an enumeration of the contained objects.
   * @param entry The object to check.
   * @return Enumeration.
   * @throws AtkException Whenever a problem occurs in enumerating the objects.
   */
  Enumeration elements(Class entry)
    throws AtkException;

  /**
   * Returns the object contained within the session.
   * @param key The reference key.
   * @param entry The object to retrieve.
   * @return The object contained at the given reference key.
   * @throws AtkException Whenever a problem occurs in retrieving the object.
   */
  Object get(String key, Class entry)
    throws AtkException;

  /**
   * Removes the object stored within the session.
   * @param key The reference key.
   * @param entry The object to remove.
   * @return The removed object.
   */
  Object remove(String key, Class entry);

  /**
   * Get the session label.
   * @return The session label
   */
  String getLabel();

  /**
   * Set the session label.
   * @param label The session label.
   */
  void setLabel(String label);

  /**
   * Get the name associated with this session object; otherwise <code>null
   * </code> if not set using <code>setName</code> or during construction.
   * @return <code>String</code> if defined.
   */
  String getName();

  /**
   * Requests a service from this objects <code>getServiceProvider</code>
   * method.
   * @param serviceName The service name to request.
   * @param parameter The optional parameter that can be provided
   *     supporting the requested service
   * @return The result of the service request.
   */
  Object getService(String serviceName, Object parameter);

  /**
   * Provides the object responsible for servicing service requests.
   * @return The object servicing service requests.
   */
  Object getServiceProvider();

  /**
   * Cleanup memory.
   */
  void close();
}
