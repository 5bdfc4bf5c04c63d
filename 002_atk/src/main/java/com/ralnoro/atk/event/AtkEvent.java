package com.ralnoro.atk.event;

import java.util.EventObject;

/**
 * AtkEvent wraps an originating event together with a string ID.
 */
public class AtkEvent extends EventObject implements Cloneable {
    public static final String ACTION_PERFORMED     = "actionPerformed";
    public static final String ADJUSTMENT_VALUE_CHANGED = "adjustmentValueChanged";
    public static final String COMPONENT_HIDDEN = "componentHidden";
    public static final String COMPONENT_MOVED = "componentMoved";
    public static final String COMPONENT_RESIZED = "componentResized";
    public static final String COMPONENT_SHOWN = "componentShown";
    public static final String COMPONENT_ADDED = "componentAdded";
    public static final String COMPONENT_REMOVED = "componentRemoved";
    public static final String FOCUS_GAINED = "focusGained";
    public static final String FOCUS_LOST = "focusLost";
    public static final String ITEM_DESELECTED = "itemDeselected";
    public static final String ITEM_SELECTED = "itemSelected";
    public static final String KEY_PRESSED = "keyPressed";
    public static final String KEY_RELEASED = "keyReleased";
    public static final String KEY_TYPED = "keyTyped";
    public static final String MOUSE_CLICKED = "mouseClicked";
    public static final String MOUSE_DRAGGED = "mouseDragged";
    public static final String MOUSE_ENTERED = "mouseEntered";
    public static final String MOUSE_EXITED = "mouseExited";
    public static final String MOUSE_MOVED = "mouseMoved";
    public static final String MOUSE_PRESSED = "mousePressed";
    public static final String MOUSE_RELEASED = "mouseReleased";
    public static final String POPUP_REQUESTED     = "popupRequested";
    public static final String TEXT_VALUE_CHANGED = "textValueChanged";
    public static final String WINDOW_ACTIVATED = "windowActivated";
    public static final String WINDOW_CLOSED = "windowClosed";
    public static final String WINDOW_CLOSING = "windowClosing";
    public static final String WINDOW_DEACTIVATED = "windowDeactivated";
    public static final String WINDOW_DEICONIFIED = "windowDeiconified";
    public static final String WINDOW_ICONIFIED = "windowIconified";
    public static final String WINDOW_OPENED = "windowOpened";

    /**
     * EventObject keeps its source in a transient field. This copy is not transient, so it
     * survives serialization and getSource still works afterwards.
     */
    private EventObject _source;
    private String _id;

    /**
     * Constructor
     *
     * @param source      event that caused this event
     * @param id          ID of the event
     */
    public AtkEvent(EventObject source, String id) {
        // EventObject rejects a null source with IllegalArgumentException, so the wrapped event
        // must not be null.
        super(source);
        _source = source;
        _id = id;
    }

    /**
     * Returns a shallow copy of this AtkEvent
     *
     * @return clone of this AtkEvent
     */
    public synchronized Object clone() throws CloneNotSupportedException {
        // super.clone already copies both fields. The next two lines copy the same references
        // again, so the clone shares the source event and the ID.
        AtkEvent clone = (AtkEvent) super.clone();
        clone._id = _id;
        clone._source = _source;
        return clone;
    }

    /**
     * Returns the ID of the event
     *
     * @return ID of the event
     */
    public String getID() {
        return _id;
    }

    /**
     * Returns the event that caused this event
     *
     * @return event that caused this event
     */
    public Object getSource() {
        // This returns the originating EventObject, for example a MouseEvent, not the component
        // that fired it. Call getSource on that event to reach the component.
        return _source;
    }
}
