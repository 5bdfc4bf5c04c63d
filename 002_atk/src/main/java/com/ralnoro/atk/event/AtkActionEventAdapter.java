/*
 * Base for components that report actions to AWT ActionListeners while holding an event source, a
 * selected object and a command string. Subclasses supply their own listener and handle raw AWT
 * events, and they pass ActionEvents to all registered listeners through processActionEvent.
 */
package com.ralnoro.atk.event;

import com.ralnoro.atk.model.AtkData;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

public abstract class AtkActionEventAdapter {
    private Object _source;
    private Object _selection;
    private String _command;

    /**
     * Chain built by AWTEventMulticaster; it is null while no listener is registered, which
     * processActionEvent checks before dispatching.
     */
    private ActionListener _al;

    protected EventListener _eventListener;

    protected AtkActionEventAdapter() {
        _eventListener = getEventListener();
    }

    public AtkActionEventAdapter(Object source) {
        this();
        setEventSource(source);
    }

    public final Object getEventSource() {
        return _source;
    }

    /**
     * Only the first non-null source is kept: setting A and then B leaves A as the source, and
     * passing null while the source is unset leaves it unset.
     */
    protected void setEventSource(Object source) {
        _source = (_source == null ? source : _source);
    }

    public final Object getSelectedObject() {
        return _selection;
    }

    protected void setSelectedObject(Object selection) {
        _selection = selection;
    }

    protected void processActionEvent(ActionEvent ae) {
        if (_al != null)
            _al.actionPerformed(ae);
    }

    public void addActionListener(ActionListener al) {
        _al = AWTEventMulticaster.add(_al, al);
    }

    public void removeActionListener(ActionListener al) {
        _al = AWTEventMulticaster.remove(_al, al);
    }

    public void setActionCommand(String cmd) {
        _command = cmd;
    }

    public String getActionCommand() {
        return _command;
    }

    public abstract AtkData getSelectedAtkData();

    public abstract EventListener getEventListener();

    protected abstract void processEvent(AWTEvent awt);
}
