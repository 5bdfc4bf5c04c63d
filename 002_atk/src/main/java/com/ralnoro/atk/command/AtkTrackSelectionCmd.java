package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkFactoryException;
import com.ralnoro.atk.event.AtkActionEventAdapter;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.event.AtkItemEventAdapter;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.atk.util.AtkWindowOp;
import com.ralnoro.text.Message;

import java.awt.Component;
import java.awt.Container;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * The AtkTrackSelectionCmd tracks the current selection per top level
 * container and notifies its callbacks when the selection changes.
 */
public class AtkTrackSelectionCmd extends AtkRegistryCallbackCmd
	implements AtkTrackCommand
{
	// Current selections keyed by top level container hash code. Needed to
	// track 1 selection per frame.
	private Hashtable _selectionTable = new Hashtable();

	// The top level container of the source this command runs from.
	private transient Container _sourceContainer;

	//--- constructor

	public AtkTrackSelectionCmd()
	{
		super();

		setDescription("AtkTrackSelectionCmd");
	}

	//--- AtkCmand methods

	/**
	 * Clone this AtkTrackSelectionCmd.
	 * @return Object
	 * @throws CloneNotSupportedException
	 */
	 synchronized public Object clone()
	 	throws CloneNotSupportedException
	 {
	 	AtkTrackSelectionCmd clone;

	 	clone = (AtkTrackSelectionCmd)super.clone();
		// The table is cloned shallowly: the clone gets its own map, so selections set later on
		// one side are not seen by the other, but the selection objects themselves are shared.
		clone._selectionTable = (Hashtable)_selectionTable.clone();

		return clone;
	 }

	/**
	 * Initialize this command.
	 */
	public void init()
		throws AtkCommandException
	{
		// An init failure is tolerated only when there is no data, because the source then falls
		// back to the driver.
		try
		{
			super.init();
		}
		catch (AtkCommandException ex)
		{
			//this commands source may be the drivers frame.
			if (_data != null) //rethrow
				throw ex;
		}

		Object source;

		//Get the top level component, currently a JDialog or JFrame. If there
		//is no source set, go to the driver (presumable the last frame on top)

		source = (_data == null) ? null : _data.getValue(AtkDataKey.SOURCE);

		if (source == null)
		{
			try
			{
				AtkFactory factory = AtkFactory.getInstance();

				// If the factory fails, init fails, since there is no window to track.
				source = factory.getObject("AtkDriver");
			}
			catch (AtkFactoryException ex)
			{
				throw new AtkCommandException(ex.getMessage());
			}
		}
		else if (source instanceof AtkActionEventAdapter)
			source = ((AtkActionEventAdapter)source).getEventSource();
		else if (source instanceof AtkItemEventAdapter)
			source = ((AtkItemEventAdapter)source).getEventSource();

		// Now we have a source that is hopefully a component of a frame.

		if (source instanceof Component)
		{
			// When the source is not a Component, _sourceContainer keeps its earlier value, which
			// may be null; then the per-frame lookups below throw NullPointerException.
			_sourceContainer = topLevelContainerFromComponent((Component)source);
		}
	}

	/**
	 * Run the command.
	 */
	public void run()
	{
        try
        {
            AtkData results = _data == null ?  new AtkDataObject() : (AtkData)_data.clone();

            // The data itself becomes the new selection; the old one is read from this command's
            // table for the same frame.
            selectionChanged(getCurrentSelection(_sourceContainer), _data);

			// if we have a factory created instance of ourself, pass the
			// current selection on to it.

			AtkFactory factory = AtkFactory.getInstance();
			String factoryName = factory.getObjectName(this);

			if (!AtkStringOp.isEmpty(factoryName))
			{
				AtkTrackSelectionCmd cmd =
					(AtkTrackSelectionCmd)factory.getObject(factoryName);

				// The shared factory instance receives the selection, so later runs from clones
				// compare against the latest value.
				cmd.setCurrentSelection(_sourceContainer,
					getCurrentSelection(_sourceContainer));
			}

            setResults(results);
            setStatus(SUCCESSFUL);
     	}
 		catch (Exception ex)
 		{
 			setStatus(FAILED, ex);
 		}
    }

	/**
	 * Notify the callback commands that the current selection change has
	 * occured.
	 * @param oldSel The old current selection or null if none.
	 * @param newSel The new current selection or null if none.
	 */
	protected void selectionChanged(Object oldSel, Object newSel)
		throws Exception
	{
		//Don't let equal selections alert the callbacks!
		if (!AtkObjectOp.equals(newSel, oldSel))
		{
			//resource bundle is for debug purpose only.
			String msg =  null;
			try
			{
				msg = Message.format(RB.getResources(),
					"AtkRegistryCallbackCmd.selectionChanged.fmt.txt",
					oldSel, newSel);
			}
			catch (MissingResourceException e)
			{
				// The message is used only for debug output, so a missing resource must not stop
				// the callbacks.
				msg =  "";
			}

			AtkDebug.commandMsg(this, msg);

			//Change the current current selection.
			setCurrentSelection(_sourceContainer, newSel);

			//No callbacks if both are AtkData of the same type or equal Strings.

			if ((oldSel instanceof AtkData) && (newSel instanceof AtkData))
			{
				Object type1 = ((AtkData)oldSel).getType();
				Object type2 = ((AtkData)newSel).getType();

				if (AtkObjectOp.equals(type1, type2))
				{
					return;
				}
			}
			else if (oldSel instanceof String && newSel instanceof String)
			{
				if (AtkStringOp.equals((String)oldSel, (String)newSel))
					return;
			}

			// A deselect is always sent before the select, so listeners see the old item leave
			// first.
			if (oldSel != null)
			{
				EventObject evtObj = new EventObject(oldSel);
				AtkEvent evt = new AtkEvent(evtObj, "itemDeselected");

				runCallbacks(evt);
			}
			if (newSel != null)
			{
				EventObject evtObj = new EventObject(newSel);
				AtkEvent evt = new AtkEvent(evtObj, "itemSelected");

				runCallbacks(evt);
			}
		}
	}

	/**
	 * Return the top level container for the given component.
	 */
	protected Container topLevelContainerFromComponent(Component c)
	{
		return AtkWindowOp.windowFromComponent(c);
	}

	//--- AtkTrackCommand implementation

	/**
	 * Get the current selection.
	 */
	public Object getCurrentSelection()
	{
		Container topLevelContainer = null;

		try
		{
			Component c = (Component)AtkFactory.getInstance().getObject("AtkDriver");

			topLevelContainer = topLevelContainerFromComponent(c);
		}
		catch (AtkFactoryException ex)
		{
			//not expected: with no driver there is no window, and so no selection.
			return null;
		}

		return getCurrentSelection(topLevelContainer);
	}

	/**
	 * Get the current selection for topLevelContainer.
	 */
	public Object getCurrentSelection(Container topLevelContainer)
	{
		// Selections are keyed by the container's hashCode, not by the container itself, so two
		// containers with equal hash codes share one entry. A null container throws
		// NullPointerException.
		Integer hashCode = new Integer(topLevelContainer.hashCode());

		return _selectionTable.get(hashCode);
	}

	/**
	 * Set the current selection.
	 */
	public void setCurrentSelection(Object selection)
	{
		Container topLevelContainer = null;

		try
		{
			Component c = (Component)AtkFactory.getInstance().getObject("AtkDriver");

			topLevelContainer = topLevelContainerFromComponent(c);
		}
		catch (AtkFactoryException ex)
		{
			//not expected
		}

		setCurrentSelection(topLevelContainer, selection);
	}

	/**
	 * Set the current selection for topLevelContainer.
	 */
	public void setCurrentSelection(Container topLevelContainer, Object selection)
	{
		Integer hashCode = new Integer(topLevelContainer.hashCode());

		// Setting null removes the entry, because a Hashtable does not accept null values.
		if (selection == null)
			_selectionTable.remove(hashCode);
		else
			_selectionTable.put(hashCode, selection);
	}
}
