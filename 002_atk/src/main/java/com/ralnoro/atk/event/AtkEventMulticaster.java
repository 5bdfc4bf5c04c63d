package com.ralnoro.atk.event;

import java.awt.AWTEventMulticaster;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventListener;

/**
 * AtkEventMulticaster dispatches ATK and property change events to
 * a chain of listeners.
 */
public class AtkEventMulticaster extends AWTEventMulticaster
                                    implements AtkCommandStateListener,
                                               AtkEventListener,
                                               PropertyChangeListener {

    /**
     * Each node joins exactly two listeners, a as the head and b as the tail. Longer lists are
     * built as nested nodes.
     */
    protected AtkEventMulticaster(EventListener  a, EventListener  b) {
        super(a, b);
    }

    /**
     * A null argument returns the other listener itself, so one listener is never wrapped and
     * adding two nulls returns null. Every node created here has this class, so casting it to any
     * of the three listener types succeeds.
     */
    protected static EventListener addInternal(EventListener  a, EventListener  b) {
        if (a == null) {
            return  b;
        }
        if (b == null) {
            return  a;
        }
        return  new AtkEventMulticaster(a, b);
    }

    /**
     * Removes oldl from the chain below this node, rebuilding the changed
     * nodes through join so that the chain keeps its listener types.
     */
    protected EventListener remove(EventListener oldl) {
        if (oldl == a)  return b;
        if (oldl == b)  return a;
        EventListener a2 = removeInternal(a, oldl);
        EventListener b2 = removeInternal(b, oldl);
        if (a2 == a && b2 == b) {
            return this;
        }
        return join(a2, b2);
    }

    /**
     * Joins two listeners into a node of this class, as addInternal does.
     */
    protected EventListener join(EventListener a, EventListener b) {
        return addInternal(a, b);
    }

    /**
     * Add an AtkCommandStateListener, attaching it to an AtkCommandStateEvent
     * multicaster.
     *
     * @param  a  the listener to become the head of the list
     * @param  b  the listener to become the tail of the list
     */
    static public AtkCommandStateListener add(AtkCommandStateListener a, AtkCommandStateListener b) {
        // The cast succeeds because addInternal returns either one of the typed arguments or an
        // AtkEventMulticaster, which implements this interface.
        return  (AtkCommandStateListener) addInternal(a, b);
    }

    /**
     * Add an AtkEventListener, attaching it to an AtkEvent multicaster.
     *
     * @param  a  the listener to become the head of the list
     * @param  b  the listener to become the tail of the list
     */
    static public AtkEventListener add(AtkEventListener a, AtkEventListener b) {
        // This is the same as the AtkCommandStateListener overload. The result is null only when
        // both arguments are null.
        return  (AtkEventListener) addInternal(a, b);
    }

    /**
     * Add a PropertyChangeListener to AtkEvent multicaster.
     *
     * @param  a  the listener to become the head of the list
     * @param  b  the listener to become the tail of the list
     */
    static public PropertyChangeListener add(PropertyChangeListener a, PropertyChangeListener b) {
        // This is the same as the AtkCommandStateListener overload. The result is null only when
        // both arguments are null.
        return  (PropertyChangeListener) addInternal(a, b);
    }

    /**
     * Handles the commandStateChange event by invoking the commandStateChange
     * methods on listener a and b.
     *
     * @param e  the command event
     */
    public void commandStateChange(AtkCommandStateEvent e) {
        ((AtkCommandStateListener)a).commandStateChange(e);
        ((AtkCommandStateListener)b).commandStateChange(e);
    }

    /**
     * Handles the atkEventFired event by invoking the atkEventFired methods on
     * listener a and b.
     *
     * @param e  the atk event
     */
    public void atkEventFired(AtkEvent e) {
        ((AtkEventListener)a).atkEventFired(e);
        ((AtkEventListener)b).atkEventFired(e);
    }

    /**
     * Handles the propertyChange event by invoking the propertyChange methods
     * on listener a and b.
     *
     * @param e  the property change event
     */
    public void propertyChange(PropertyChangeEvent e) {
        ((PropertyChangeListener)a).propertyChange(e);
        ((PropertyChangeListener)b).propertyChange(e);
    }

    /**
     * Remove an AtkCommandStateListener from an AtkCommandStateEvent
     * multicaster. It returns the resulting multicast listener.
     *
     * @param  l  the listener list to remove from
     * @param  oldl  the listener being removed
     */
    static public AtkCommandStateListener remove(AtkCommandStateListener l, AtkCommandStateListener oldl) {
        // removeInternal is inherited from AWTEventMulticaster. If the listener being removed is
        // the whole list, the result is null.
        return  (AtkCommandStateListener) removeInternal(l, oldl);
    }

    /**
     * Remove an AtkEventListener from an AtkEvent multicaster. It returns the
     * resulting multicast listener.
     *
     * @param  l  the listener list to remove from
     * @param  oldl  the listener being removed
     */
    static public AtkEventListener remove(AtkEventListener l, AtkEventListener oldl) {
        // This follows the AtkCommandStateListener overload. A null list stays null.
        return  (AtkEventListener) removeInternal(l, oldl);
    }

    /**
     * Remove a PropertyChangeListener from an Atk event multicaster. It returns
     * the resulting multicast listener.
     *
     * @param  l  the listener list to remove from
     * @param  oldl  the listener being removed
     */
    static public PropertyChangeListener remove(PropertyChangeListener l, PropertyChangeListener oldl) {
        // This follows the AtkCommandStateListener overload. A null list stays null.
        return  (PropertyChangeListener) removeInternal(l, oldl);
    }
}
