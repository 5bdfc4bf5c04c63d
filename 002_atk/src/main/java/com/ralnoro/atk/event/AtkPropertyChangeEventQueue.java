package com.ralnoro.atk.event;

import com.ralnoro.atk.util.AtkDebug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A PropertyChange-based implementation of the AtkEventQueue.
 * This implementation uses the PropertyChange event and places all
 * events (regardless of the property) on the main AtkEventQueue
 * atkEventFired method.
 */
public class AtkPropertyChangeEventQueue
    extends AtkEventQueue
    implements PropertyChangeListener
{
    private transient PropertyChangeListener _propertyL;

    /**
     * Add a PropertyChangeListener to this model.
     * @param l a PropertyChangeListener
     */
    public final void addPropertyChangeListener (PropertyChangeListener l) {
        if(AtkDebug.event())
            AtkDebug.msg(this, "addListener("+l+")");

        _propertyL = AtkEventMulticaster.add(_propertyL, l);
    }

    /**
     * Pass a property change event on to the listeners of this model.
     */
    public final void propertyChange (PropertyChangeEvent event) {
        // Property listeners are notified first; AtkEvent listeners then get the same event
        // wrapped with its property name.
        if(_propertyL!=null) {
            if(AtkDebug.event())
                AtkDebug.msg(this, "propertyChange("+event+")");

            _propertyL.propertyChange(event);
        }
        if(hasAtkEventListener()) {
            // The AtkEvent is built only when something listens, so no object is created when
            // there are none.
            atkEventFired(new AtkEvent(event, event.getPropertyName()));
        }
    }

    /**
     * Remove a PropertyChangeListener from this model.
     * @param l a PropertyChangeListener
     */
    public final void removePropertyChangeListener (PropertyChangeListener l) {
        if(AtkDebug.event())
            AtkDebug.msg(this, "removeListener("+l+")");

        _propertyL = AtkEventMulticaster.remove(_propertyL, l);
    }
}
