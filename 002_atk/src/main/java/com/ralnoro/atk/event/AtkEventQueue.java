package com.ralnoro.atk.event;

import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;

import java.lang.reflect.InvocationTargetException;

/**
 * The AtkEventQueue is a queue that allows AtkObjects to know when
 * important events occur in other AtkObjects without the concept of
 * AWT.
 */
public class AtkEventQueue
    implements AtkEventListener 
{

    private String _name;
    /**
     * Transient, so registered listeners are not serialized with the queue; after deserializing,
     * the queue starts with no listeners.
     */
    private transient AtkEventListener _eventL;

    /**
     * Finalize and cleanup.
     */
    protected void finalize () 
        throws Throwable
    {
        // Listeners are dropped before the superclass finalizer runs, so a collected queue keeps
        // no references to them.
        close();
        super.finalize();
    }

    /**
     * Close this queue by cleaning up any listeners.
     */
    public void close () {
        // Each pass removes the current head of the multicaster chain; the loop ends only once
        // AtkEventMulticaster.remove leaves the field null.
        while(_eventL!=null)
            removeAtkEventListener(_eventL);
    }

    /**
     * Return a human-readable <code>String</code> that describes this
     * <code>AtkEventQueue</code>.
     *
     * If no name is set, the class name is returned.
     *
     * @return a human-readable <code>String</code> that describes this
     *   <code>AtkEventQueue</code>
     */
    public String toString () {
        if(AtkStringOp.isEmpty(_name)) {
            String string = this.getClass().toString();
            // Class.toString() yields "class " plus the full name, so cutting that prefix leaves
            // e.g. "com.ralnoro.atk.event.AtkEventQueue".
            return string.substring("class ".length(), string.length());
        }
        else {
            return _name;
       }
    }

    /**
     * Gets the name assigned to this queue.
     *
     * @return the name assigned to this queue
     */
    public final String getName () {
        return _name;
    }

    /**
     * Sets the name of this queue.
     *
     * @param name the name of this queue
     */
    public final void setName (String name) {
        _name = name;
    }

    /**
     * Adds a source queue/listener. The method must accept an AtkEventQueue
     * object as its only parameter.
     *
     * @param source the object source of the queue method
     * @param method the method in the queue source object
     * @exception InvocationTargetException a wrapper exception for the real exception
     * @exception NoSuchMethodException the method itself could not be found
     * @exception IllegalAccessException the method could not be accessed
     */
    public final void addSource (Object source, String method)
        throws InvocationTargetException,
               NoSuchMethodException,
               IllegalAccessException
    {
        AtkDebug.eventMsg(this, "addSource("+source+", "+method+")");
        try {
            // The named method on source is invoked reflectively with this queue as its only
            // argument; add and remove differ only in which method name the caller passes.
            AtkReflectOp.runMethod(source, method, this);
        }
        catch(NoSuchMethodException ex) {
            // A lookup failure is rethrown with a readable signature built from the source, the
            // method name and this queue's class as the argument type.
            Object[] args = {this.getClass()};
            String desc = AtkReflectOp.methodString(source, method, args);
            throw new NoSuchMethodException(desc);
        }
    }

    /**
     * Removes a source queue/listener.
     *
     * The method must accept an AtkEventQueue object as its only parameter.
     *
     * @param source the object source of the queue method
     * @param method the method in the queue source object
     * @exception InvocationTargetException a wrapper exception for the real exception
     * @exception NoSuchMethodException the method itself could not be found
     * @exception IllegalAccessException the method could not be accessed
     */
    public final void removeSource (Object source, String method)
        throws InvocationTargetException,
               NoSuchMethodException,
               IllegalAccessException
    {
        AtkDebug.eventMsg(this, "removeSource("+source+", "+method+")");
        try {
            AtkReflectOp.runMethod(source, method, this);
        }
        catch(NoSuchMethodException ex) {
            Object[] args = {this.getClass()};
            String desc = AtkReflectOp.methodString(source, method, args);
            throw new NoSuchMethodException(desc);
        }
    }

    /**
     * Adds a listener to this class.
     *
     * @param l a listener
     */
    public final void addAtkEventListener (AtkEventListener l) {
        AtkDebug.eventMsg(this, "addEventListener("+l+")");
        _eventL = AtkEventMulticaster.add(_eventL, l);
    }

    /**
     * Determine if any AtkEventListeners were added
     *
     * @return true if any AtkEventListeners were added; false otherwise
     */
    public final boolean hasAtkEventListener () {
        return( _eventL != null );
    }

    /**
     * Pass an AtkEvent on to the registered listeners.
     */
    public final void atkEventFired (AtkEvent event) {
        // The event is logged and passed on only when at least one listener is registered.
        if(_eventL!=null) {
            AtkDebug.eventMsg(this, "atkEventFired("+event+")");
            // With two or more listeners _eventL is a multicaster, so one call reaches each of
            // them.
            _eventL.atkEventFired(event);
        }
    }
    
    /**
     * Removes a listener from this class.
     *
     * @param l the listener to remove
     */
    public final void removeAtkEventListener (AtkEventListener l) {
        AtkDebug.eventMsg(this, "removeAtkEventListener("+l+")");
        _eventL = AtkEventMulticaster.remove(_eventL, l);
    }
}
