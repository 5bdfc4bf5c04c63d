package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkCommandDirector;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkNameValuePair;
import com.ralnoro.atk.util.AtkStringOp;

import java.awt.event.ItemEvent;

/**
 * Runs a sub-command named by the selected item of the originating ItemEvent.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkData,
 *             AtkDataKey.EVENT -      AtkEvent
 *
 * Output:
 *
 *     AtkData from sub-command
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkItemSelectedCmd"&gt;
 *	&lt;commandClass&gt;com.ralnoro.atk.command.AtkItemSelectedCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkItemSelectedCmd extends AtkDataCmd
{
    // Serialization
    private transient String _message;

    /**
     * Constructor
     */
    public AtkItemSelectedCmd()
    {
        setDescription( "AtkItemSelectedCmd" );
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
        while( obj instanceof AtkEvent )
        {
            obj = ((AtkEvent) obj).getSource();
        }

        // Only an item change can name a sub-command, so other event kinds are rejected at init.
        if( obj==null || !(obj instanceof ItemEvent) )
        {
            Object[] args = { _data, AtkDataKey.EVENT };
            String   msg  = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        //  Get message string
        _message = getMessage( (ItemEvent) obj );
        // An empty name is refused here, so run always has a command name to dispatch.
        if( AtkStringOp.isEmpty(_message) )
        {
            throw new AtkCommandException( AtkRB.getString("ItemEventEx") );
        }
    }

    /**
     * Runs the command.
     */
    public void run()
    {
        try
        {
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            // Run the sub-command named by the selected item.
            AtkCommandDirector cmdDirector = AtkCommandDirector.getInstance();
            // The cloned data, not the caller's, is handed to the sub-command.
            Object cmdObj = cmdDirector.runNow( _message, results );

            // runNow may return something other than a command; that is reported as FAILED with
            // the returned object in the message.
            if( !(cmdObj instanceof AtkCommand) ) {
              Object[] args   = { cmdObj };
              String   msg    = AtkRB.formatString( "UnknownEmbedCmdEx", args );
              setStatus(FAILED, msg);
              return;
            }
            AtkCommand subcmd = (AtkCommand)cmdObj;

            // Check for Cancel and errors
            if( !subcmd.isSuccessful() )
            {
                // A failed or cancelled sub-command's status and text are passed through
                // unchanged.
                setStatus( subcmd.getStatus(), subcmd.getStatusText() );
                return;
            }

            //  Use a copy of the sub-command's data as the results
            Object res = subcmd.getResults();

            if( res instanceof AtkData )
            {
                // The null branch cannot be reached since instanceof already excluded null; the
                // clone keeps later edits from reaching the sub-command's data.
                results = res==null? new AtkDataObject() : (AtkData)((AtkData)res).clone();

                setResults( results );
                setStatus( SUCCESSFUL );
            }
            else
            {
                Object[] args   = { res  };
                String   msg    = AtkRB.formatString( "NoAtkDataEx", args );
                setStatus(FAILED, msg);
                return;
            }
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    /**
     *  Returns the sub-command message for the event's selected item.
     *  @param event - event required to create message string
     *  @return the message, or null if the event has no item
     */
    protected String getMessage( ItemEvent event )
    {
        String msg  = null;

        Object obj = event.getItem();

        //  Get message string
        if( obj instanceof AtkNameValuePair )
        {
            AtkNameValuePair attr = (AtkNameValuePair)obj;
            msg = attr.getValue().toString();
        }
        else if( obj!=null )
        {
            msg = obj.toString();
        }

        return msg;
    }
}
