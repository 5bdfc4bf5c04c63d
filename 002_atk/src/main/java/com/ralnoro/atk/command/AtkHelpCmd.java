package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

import java.net.URL;

/**
 * Shows a help document.  The help file is resolved relative to the driver's
 * document base and shown in the help target window.
 * <p>
 * If no help file has been set on the command, it is taken from the source data.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkDataKey.HELP - relative path to the help document
 *
 * Output (added to source object):
 *
 *     AtkHelpCmd has no special results.
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkHelpCmd"&gt;
 *     &lt;commandClass&gt;com.ralnoro.atk.command.AtkHelpCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkHelpCmd extends AtkDataCmd
{
    // Serialization
    private String _helpFile;
    private String _helpTarget;

    /**
     * Constructor
     */
    public AtkHelpCmd()
    {
        setDescription( "AtkHelpCmd" );
        // Defaults to a new window; the clone copies the target so a configured value carries
        // over.
        _helpTarget = "_blank";
    }

    /**
     * Clone this object.
     *
     * @return A clone of this object.
     * @throws java.lang.CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkHelpCmd clone = (AtkHelpCmd) super.clone();

        clone._helpFile     = _helpFile;
        clone._helpTarget   = _helpTarget;

        return clone;
    }

    /**
     * Initialize the command.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        // A configured help file wins; the source data is consulted only when none is set.
        if( _helpFile==null )
        {
            if( _data==null )
            {
                Object[] args   = { _data };
                String   msg    = AtkRB.formatString( "CmdSourceEx", args );
                throw new AtkCommandException( msg );
            }

            Object obj = _data.getValue( AtkDataKey.HELP );
             // The value must be a String; any other type throws ClassCastException from init. A
             // missing key leaves _helpFile null.
             _helpFile = (String)obj;
        }
    }

    /**
     * Shows the help document.
     */
    public void run()
    {
        try
        {
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            AtkFactory factory = AtkFactory.getInstance();
            AtkDriver  driver  = (AtkDriver) factory.getObject( "AtkDriver" );

            driver.showDocument(new URL( driver.getDocumentBase(), _helpFile ), _helpTarget );

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    /**
     * Returns the name of the help file to show.
     *
     * @return The name of the help file to show.
     * @see #setHelpFile
     */
    public String getHelpFile()
    {
        return _helpFile;
    }

    /**
     * Sets the name of the help file to show.
     *
     * @param helpFile The help filename relative to the document base.
     * @see #getHelpFile
     */
    public void setHelpFile( String helpFile )
    {
        _helpFile = helpFile;
    }
}
