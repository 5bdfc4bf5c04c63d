package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkRegistryTemplate;
import com.ralnoro.atk.event.AtkEvent;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkReflectOp;
import com.ralnoro.atk.util.AtkStringOp;
import com.ralnoro.text.Message;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Responds to an event as a broadcasting mechanism, which sequentially
 * calls a set of pre-registered callbacks.  Each callback is a method on an object,
 * invoked with a single argument that is extracted from the event's
 * AtkRegistryTemplate.  If the argument is not set, or the template is not found,
 * no callback is made.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkData:
 *                      AtkDataKey.EVENT - AtkEvent whose ID selects the callbacks (optional)
 *
 * Runs:  completes callback commands identified with ID
 *
 * Output:
 *
 *     Source data
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkRegistryCallbackCmd"&gt;
 *      &lt;commandClass&gt;com.ralnoro.atk.command.AtkRegistryCallbackCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkRegistryCallbackCmd extends AtkRegistryCmd
{
    // Class definitions
    class Callback implements Cloneable
    {
        /**
         * Callbacks are matched by value in equals, so adding the same object, method and property
         * twice for one ID has no effect.
         */
        public Object  _object;
        public String  _method;
        public String  _templateProperty;

        public Callback( Object object, String method, String templateProperty )
        {
            _object           = object;
            _method           = method;
            _templateProperty = templateProperty;
        }

        public synchronized Object clone() throws CloneNotSupportedException
        {
            Callback clone = (Callback) super.clone();

            clone._object           = _object;
            clone._method           = _method;
            clone._templateProperty = _templateProperty;

            return clone;
        }

        /**
         * equals is overridden without hashCode; Vector.contains uses only equals, so duplicate
         * detection here is unaffected.
         */
        public boolean equals( Object object )
        {
            boolean equal = this==object;

            if( !equal && (object instanceof Callback) )
            {
                Callback cb = (Callback) object;

                if( AtkObjectOp.equals(_object,cb._object)                 &&
                    AtkStringOp.equals(_method,cb._method)                 &&
                    AtkStringOp.equals(_templateProperty,cb._templateProperty) )
                {
                    equal = true;
                }
            }

            return equal;
        }
    }

    // Serialization
    private Hashtable    _callbackTable;
    private transient AtkEvent _event;

    /**
     * Constructor.
     */
    public AtkRegistryCallbackCmd()
    {
        setDescription( "AtkRegistryCallbackCmd" );

        // Maps an event ID to a Vector of Callbacks run in the order they were added.
        _callbackTable = new Hashtable();
    }

    /**
     * Clones this object.
     *
     * @return A clone of this object.
     * @throws CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkRegistryCallbackCmd clone = (AtkRegistryCallbackCmd) super.clone();

        // The table and the Vectors inside are copied, so addCallback on one copy leaves the other
        // as it was.
        clone._callbackTable = (Hashtable)_callbackTable.clone();
        for( Enumeration ids = _callbackTable.keys(); ids.hasMoreElements(); )
        {
            Object id = ids.nextElement();
            clone._callbackTable.put( id, ((Vector)_callbackTable.get(id)).clone() );
        }

        return clone;
    }

    /**
     * Initializes the command.
     *
     * @throws AtkCommandException if a problem occurs.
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
        // The event is optional; only a value of the wrong type is an error.
        if( obj!=null && !(obj instanceof AtkEvent) )
        {
            Object[] args = { _data, AtkDataKey.EVENT };
            String   msg  = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        _event = (AtkEvent) obj;
    }

    /**
     * Runs the callbacks based on the template and event IDs; the template
     * is used to set the arguments for the callbacks.
     */
    public void run()
    {
        try
        {
            AtkData results = _data==null?
                                   new AtkDataObject() : (AtkData)_data.clone();

            runCallbacks( _event );

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    // Runs the callbacks associated with the event.
    protected void runCallbacks( AtkEvent event ) throws Exception
    {
        // No event, no template, or no ID all mean nothing runs, and the command still succeeds.
        if( event==null )
        {
            return;
        }

        AtkRegistryTemplate tmpl = getTemplate( event );
        String            id   = event.getID();

        if( tmpl==null || id==null )
        {
            return;
        }

        Vector     callbacks = (Vector) _callbackTable.get( id );
        // One argument array is reused for every callback, each overwriting args[0].
        Object[] args      = new Object[1];

        if( callbacks!=null )
        {
            Enumeration enumeration = callbacks.elements();
            while( enumeration.hasMoreElements() )
            {
                Callback cb  = (Callback) enumeration.nextElement();
                args[0]      = tmpl.getProperty( cb._templateProperty );
                // A missing template value skips just this callback; the message is printed and
                // later callbacks still run.
                if( args[0]  == null )
                {
                  String msg = null;
                  try {
                    msg = Message.format( RB.getResources(), "AtkRegistryCallbackCmd.invalidRegistryTemplate.ex.fmt.txt", tmpl, cb._templateProperty );
                  }
                  catch( MissingResourceException e ) {
                    msg = "";
                  }
                    System.out.println(msg);
                    continue;
                }

                String msg = null;
                try {
                  msg = Message.format( RB.getResources(), "AtkRegistryCallbackCmd.runningCallback.fmt.txt", AtkReflectOp.methodString( cb._object, cb._method, args ) );
                }
                catch( MissingResourceException e ) {
                  msg = "";
                }
                AtkDebug.commandMsg( this, msg );
                // An exception from a callback stops the remaining ones and reaches run, which
                // sets FAILED.
                AtkReflectOp.runMethod( cb._object, cb._method, args );
            }
        }
    }

    /**
     * Adds a callback to an object.  The template property must name a property
     * in the application's AtkRegistryTemplate.
     *
     * @param eventID The event identifier that triggers the callback.
     * @param object The object on which the method is called.
     * @param method The name of the method to call.
     * @param templateProperty The template property passed as the argument.
     */
    public void addCallback( String eventID, Object object, String method, String templateProperty )
    {
        Vector   vector   = (Vector) _callbackTable.get( eventID );
        if( vector==null )
        {
            vector = new Vector();
        }

        Callback cb = new Callback( object, method, templateProperty );
        if( !vector.contains(cb) )
        {
            vector.addElement( cb );
            // The table is written only for a new callback, which also stores a Vector created
            // just above.
            _callbackTable.put( eventID, vector );
        }
    }
}
