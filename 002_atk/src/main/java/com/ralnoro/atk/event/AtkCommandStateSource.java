/*
 * Holds a chain of command state listeners and notifies them when a state actually changes,
 * passing itself as the event source.
 */
package com.ralnoro.atk.event;

import com.ralnoro.atk.util.AtkDebug;

import java.util.MissingResourceException;

public class AtkCommandStateSource {
    private transient AtkCommandStateListener _listener;

    public void addListener(AtkCommandStateListener listener) {
        AtkDebug.eventMsg(this, "addListener(" + listener + ").");
        _listener = AtkEventMulticaster.add(_listener, listener);
    }

    /**
     * Every call is logged, but an event is built and sent only when the states differ and a
     * listener is registered; firing (2, 2) produces only the log line.
     */
    public void fireAtkCommandStateChange(int oldState, int newState) {
        AtkDebug.eventMsg(this, "fireAtkCommandStateChange(" + oldState + ", "
                + newState + ")");

        if (oldState != newState && _listener != null) {
            String msg = null;
            try {
                msg = RB.getStringResource("AtkCommandStateSource.firing.txt");
            } catch (MissingResourceException e) {
                // A missing resource is not treated as an error; the debug line is just empty.
                msg = "";
            }
            AtkDebug.eventMsg(this, msg);
            AtkCommandStateEvent evt = new AtkCommandStateEvent(this, oldState,
                    newState);
            _listener.commandStateChange(evt);
        }
    }

    public void removeListener(AtkCommandStateListener listener) {
        AtkDebug.eventMsg(this, "removeListener(" + listener + ").");
        _listener = AtkEventMulticaster.remove(_listener, listener);
    }
}
