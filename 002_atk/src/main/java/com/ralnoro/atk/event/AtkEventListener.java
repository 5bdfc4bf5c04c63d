package com.ralnoro.atk.event;

import java.util.EventListener;

/**
 * AtkEventListener receives ATK events.
 */
public interface AtkEventListener extends EventListener {

    /**
     * Invoked when an atk event occurs.
     *
     * @param e the event
     */
    void atkEventFired(AtkEvent e);
}
