package com.ralnoro.atk.visual;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;

/**
 * AtkJRendererItem describes the cell a renderer has just rendered. The ATK renderers fire it,
 * as the new value of a RENDER_INFORMATION property change, for every cell they render, so that
 * listeners such as AtkJCellDecoder can style the renderer for that cell.
 */
public class AtkJRendererItem {

    /** The name of the property change that carries an item. */
    public static final String RENDER_INFORMATION = "renderInformation";

    private Component _component;
    private Object    _value;
    private boolean   _selected;
    private boolean   _hasFocus;

    protected AtkJRendererItem() {
    }

    protected AtkJRendererItem(Component component, Object value, boolean selected, boolean hasFocus) {
        reset(component, value, selected, hasFocus);
    }

    protected void reset(Component component, Object value, boolean selected, boolean hasFocus) {
        _component = component;
        _value = value;
        _selected = selected;
        _hasFocus = hasFocus;
    }

    protected void freeResources() {
        reset(null, null, false, false);
    }

    /** Returns the table, tree or list the cell belongs to; null for a combo box display cell. */
    public Component getComponent() {
        return _component;
    }

    public Object getValue() {
        return _value;
    }

    /** Returns the text of the value, or "" for no value. */
    public String getText() {
        return (_value == null) ? "" : _value.toString();
    }

    public boolean isSelected() {
        return _selected;
    }

    public boolean hasFocus() {
        return _hasFocus;
    }

    /**
     * Fires item as RENDER_INFORMATION to the property change listeners of renderer. The Swing
     * default renderers drop their own property changes for speed, so the listeners are called
     * here directly.
     */
    static void fire(Component renderer, AtkJRendererItem item) {
        PropertyChangeEvent event = new PropertyChangeEvent(renderer, RENDER_INFORMATION, null, item);
        for (PropertyChangeListener l : renderer.getPropertyChangeListeners()) {
            if (!(l instanceof PropertyChangeListenerProxy)
                || RENDER_INFORMATION.equals(((PropertyChangeListenerProxy) l).getPropertyName()))
                l.propertyChange(event);
        }
    }
}
