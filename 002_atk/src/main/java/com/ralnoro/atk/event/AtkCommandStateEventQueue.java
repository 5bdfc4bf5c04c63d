/*
 * Passes command state changes on to a chain of registered listeners. When the inherited queue has
 * AtkEvent listeners, it also republishes each change as an AtkEvent described by the source's
 * object name and status. Because it is itself a listener, it can be attached to a state source to
 * fan events out further.
 */
package com.ralnoro.atk.event;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.command.AtkCommand;
import com.ralnoro.atk.util.AtkDebug;

public class AtkCommandStateEventQueue extends AtkEventQueue implements AtkCommandStateListener {
    private transient AtkCommandStateListener _commandL;

    /**
     * Loops until the chain field is null, removing the current chain on each pass, before the
     * inherited finalization runs.
     */
    protected void finalize() throws Throwable {
        while (_commandL != null) {
            removeCommandStateListener(_commandL);
        }
        super.finalize();
    }

    public final void addCommandStateListener(AtkCommandStateListener csl) {
        if (AtkDebug.event())
            AtkDebug.msg(this, "addListener(" + csl + ")");
        _commandL = AtkEventMulticaster.add(_commandL, csl);
    }

    // Forward any changes to the actual listener and then fire an AtkEvent.
    public final void commandStateChange(AtkCommandStateEvent e) {
        if (_commandL != null) {
            if (AtkDebug.event())
                AtkDebug.msg(this, "commandStateChange(" + e + ")");
            _commandL.commandStateChange(e);
        }

        if (hasAtkEventListener()) {
            Object source = e.getSource();
            String srcName = AtkFactory.getInstance().getObjectName(source);
            // A source that is not an AtkCommand is described as "name UNKNOWN".
            String srcStatus = "UNKNOWN";
            if (source instanceof AtkCommand)
                srcStatus = ((AtkCommand) source).formatStatus();

            atkEventFired(new AtkEvent(e, srcName + " " + srcStatus));
        }
    }

    public final void removeCommandStateListener(AtkCommandStateListener csl) {
        if (AtkDebug.event())
            AtkDebug.msg(this, "removeListener(" + csl + ")");
        _commandL = AtkEventMulticaster.remove(_commandL, csl);
    }
}
