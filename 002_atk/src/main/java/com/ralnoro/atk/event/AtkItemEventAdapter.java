package com.ralnoro.atk.event;

import com.ralnoro.atk.model.AtkData;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Base class for objects that send item events to registered
 * ItemListeners.
 */
public abstract class AtkItemEventAdapter
    implements ItemSelectable
{
    private ItemListener _l;
    /**
     * The field initializer calls the abstract getEventListener before any subclass constructor
     * body runs, so subclass fields are not yet set when it runs.
     */
    protected EventListener _eventListener = getEventListener();

    private Object _source;

    /**
     * Create a new instance of AtkItemEventAdapter.
     */
    protected AtkItemEventAdapter () {
    }

    /**
     * @param source the object that hosts this item event adapter
     */
    public AtkItemEventAdapter (Object source) {
        this();

        setEventSource(source);
    }

    /**
     * Get the object that identifies the source of events fired
     * from this AtkItemEventAdapter.
     */
    public final Object getEventSource () {
        return _source;
    }

    /**
     * Associate a newEventSource with this instance of
     * AtkItemEventAdapter if the current source does not have a
     * prior value.
     */
    private void setEventSource (Object newEventSource) {
        // The source can be set only once; a later call keeps the first non-null value.
        _source = _source == null ? newEventSource : _source;
    }

    /**
     * Adds an ItemListener.
     */

    public final void addItemListener(ItemListener l) {
        // AWTEventMulticaster handles null on either side, so the first add stores l itself.
        _l = AWTEventMulticaster.add(_l, l);
    }

    /**
     * Removes an ItemListener.
     */

    public final void removeItemListener(ItemListener l) {
        _l = AWTEventMulticaster.remove(_l, l);
    }

    /**
     * Selects or deselects the specified item.
     *
     * @param item the item to be selected or deselected
     * @param selected true if the item must be selected,
     * false if the item must be deselected
     */
    public void setSelected(Object item, boolean selected) {
        // does nothing by default
    }

    /**
     * Processes item events occurring on this component by
     * dispatching them to any registered
     * ItemListener objects.
     */
    protected void processItemEvent(ItemEvent e) {
        // With no registered ItemListener the event is dropped.
        if (_l != null)
            _l.itemStateChanged(e);
    }

    public abstract EventListener getEventListener ();

    /**
     * The selection method of the ItemSelectable interface
     */
    public abstract Object[] getSelectedObjects ();

    /**
     * Get the selected items as AtkData
     */
    public abstract AtkData[] getSelectedAtkData ();

    /**
     * Get the AtkData for the object passed in
     */
    public abstract AtkData getAtkData (Object object);

    /**
     * When the selected item changes, carry out the callback
     */
    protected abstract void processSelectionChange (EventObject event);
}
