package com.ralnoro.atk.command;

import com.ralnoro.atk.event.AtkActionEventAdapter;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.event.AtkItemEventAdapter;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkWindowOp;
import com.ralnoro.text.Message;

import java.awt.Component;
import java.awt.Container;
import java.util.EventObject;
import java.util.MissingResourceException;

/**
 * Retrieves the current selection for the top level container of the component
 * that fired the event.  Uses AtkTrackCommand to find tracked top level selections.
 *
 * <pre>
 * Source
 *
 *     Input  : AtkData(AtkDataKey.EVENT)                - event passed through command chain
 *
 * Output:
 *
 *     Output : AtkData of the current selection
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkGetSelectionCmd"&gt;
 *      &lt;commandClass&gt;com.ralnoro.atk.command.AtkGetSelectionCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkGetSelectionCmd extends AtkDataCmd
{
    // Serialization
    private transient EventObject  _event;
    /**
     * Not transient, unlike _event, so the tracker is kept across serialization while the event is
     * per run.
     */
    private        AtkTrackCommand _trackCommand;

    /**
     * Constructor.
     */
    public AtkGetSelectionCmd()
    {
        setDescription( "AtkGetSelectionCmd" );
    }

    /**
     * Clone.
     *
     * @return A clone of this object.
     * @throws java.lang.CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkGetSelectionCmd clone = (AtkGetSelectionCmd) super.clone();

        // The tracker is shared, not copied, so every clone reads the same selection state.
        clone._trackCommand = _trackCommand;

        return clone;
    }

    /**
     * Initializes the command.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        // Check input event
        if( _data==null )
        {
            Object[] args   = { _data };
            String   msg    = AtkRB.formatString( "CmdSourceEx", args );
            throw new AtkCommandException( msg );
        }

        Object obj = _data.getValue( AtkDataKey.EVENT );
        if( obj==null || !(obj instanceof AtkEvent) )
        {
            Object[] args = { _data, AtkDataKey.EVENT };
            String   msg  = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        // Unwrap nested AtkEvents down to the originating event
        AtkEvent atkEvent = (AtkEvent)obj;
        obj = atkEvent.getSource();
        // Events may wrap events to any depth; the loop stops at the first source that is not an
        // AtkEvent.
        while( obj instanceof AtkEvent )
        {
            obj = ((AtkEvent) obj).getSource();
        }

        // A null source at the bottom of the chain also lands here, since null is not an
        // EventObject.
        if( obj==null || !(obj instanceof EventObject) )
        {
            Object[] args = { _data, AtkDataKey.EVENT };
            String   msg  = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        _event = (EventObject) obj;
    }

    /**
     * Runs the command.  Obtains the current selection from the AtkTrackCommand associated
     * with this command.
     */
    public void run()
    {
        try
        {
            AtkData    results = null;

            // Get current top level state
            Object    source        = _event.getSource();
            Container sourceContainer = null;

            // Adapters stand in for the real widget; unwrapping them lets the component test below
            // find the window.
            if( source instanceof AtkActionEventAdapter )
            {
                AtkActionEventAdapter actionAdapter = (AtkActionEventAdapter)source;
                source = actionAdapter.getEventSource();
            }
            else if( source instanceof AtkItemEventAdapter )
            {
                AtkItemEventAdapter itemAdapter = (AtkItemEventAdapter)source;
                source = itemAdapter.getEventSource();
            }

            // A non-component source leaves sourceContainer null, which is still passed to the
            // tracker.
            if( source instanceof Component )
            {
                sourceContainer = topLevelContainerFromComponent( (Component) source );
            }

            // With no tracker set the results stay null, and null is what gets stored as the
            // results.
            if( _trackCommand!=null )
            {
                results = (AtkData) _trackCommand.getCurrentSelection( sourceContainer );
            }

            String msg = null;
            try {
              msg = Message.format( RB.getResources(), "AtkGetSelectionCmd.currentSelection.fmt.txt", sourceContainer, results );
            }
            catch( MissingResourceException e ) {
              msg = "";
            }
            AtkDebug.commandMsg(this, msg);

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    /**
     * Locates the top level container from the component.
     * 
     * @param component the component
     * @return top-level container
     */
    protected Container topLevelContainerFromComponent( Component component )
    {
        // Protected so a subclass can change how the top-level container is found.
        return AtkWindowOp.windowFromComponent( component );
    }

    /**
     * Returns the AtkTrackCommand used to determine the current selection.
     * @return the AtkTrackCommand used to determine the current selection.
     * @see #setTrackCommand
     */
    public AtkTrackCommand getTrackCommand() { return _trackCommand; }

    /**
     * Sets the AtkTrackCommand used to determine the current selection.
     * @param trackCommand the AtkTrackCommand used to determine the current selection.
     * @see #getTrackCommand
     */
    public void setTrackCommand( AtkTrackCommand trackCommand ) { _trackCommand = trackCommand ; }
}
