/*
 * Event recording a change between two integer states, with the object that changed as its source;
 * its values are fixed at construction and only read afterwards.
 */
package com.ralnoro.atk.event;

import java.util.EventObject;

public class AtkCommandStateEvent extends EventObject {
    private int _oldState;
    private int _newState;

    public AtkCommandStateEvent() {
        this(null, 0, 0);
    }

    public AtkCommandStateEvent(Object source, int oldState, int newState) {
        super(source);
        _oldState = oldState;
        _newState = newState;
    }

    public int getNewState() {
        return _newState;
    }

    public int getOldState() {
        return _oldState;
    }
}
