/*
 * Callback through which listeners receive command state changes.
 */
package com.ralnoro.atk.event;

import java.util.EventListener;

public interface AtkCommandStateListener extends EventListener {
    void commandStateChange(AtkCommandStateEvent evt);
}
