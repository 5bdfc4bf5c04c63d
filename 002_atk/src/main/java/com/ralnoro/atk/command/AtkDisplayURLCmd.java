package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

import java.net.URL;

/**
 * Asks the driver to show a URL in a new browser window.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkData(AtkDataKey.LOCATION) - URL to display
 *
 * Output: AtkData - a copy of the source data.
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkDisplayURLCmd"&gt;
 *      &lt;commandClass&gt;com.ralnoro.atk.command.AtkDisplayURLCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkDisplayURLCmd extends AtkDataCmd
{
    // Serialization
    private transient String    _location;

    /**
     * Initialize the command so that it is ready to run.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        // A missing location fails init, so run never sees a null _location.
        Object location = (_data == null) ? null : _data.getValue( AtkDataKey.LOCATION );

        if( location==null )
        {
            Object[] args   = { _data, "AtkDataKey.LOCATION" };
            String   msg    = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        // The value is kept as text and only parsed as a URL in run, so a malformed location
        // surfaces as a run failure (FAILED), not an init exception.
        _location   = location.toString();
    }

    /**
     * Shows the URL in a new browser window.
     */
    public void run()
    {
        try
        {
            // Results are a clone of the source data, so later changes to them do not reach the
            // caller's data.
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            // Use the AtkDriver to show the document.
            AtkFactory factory = AtkFactory.getInstance();
            AtkDriver  driver  = (AtkDriver) factory.getObject( "AtkDriver" );

            // The "_blank" target asks the driver to open a new window each time rather than reuse
            // one.
            driver.showDocument( new URL(_location), "_blank" );

            setResults( results );
            // SUCCESSFUL is set only after the driver call returns; any exception there leaves
            // FAILED with the exception.
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }
}
