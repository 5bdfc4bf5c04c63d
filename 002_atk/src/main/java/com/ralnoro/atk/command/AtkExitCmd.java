package com.ralnoro.atk.command;

import com.ralnoro.atk.AtkDriver;
import com.ralnoro.atk.AtkFactory;
import com.ralnoro.atk.AtkPropertiesTable;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataObject;

/**
 * Implements the behavior of the <b>Exit</b> menu item and toolbar button.
 * <p>
 * When this command is run from within an applet, it shows no prompt and
 * does not destroy the driver.  Otherwise, it destroys the AtkDriver.
 * <p>
 *
 * <pre>
 * Source data:  AtkData
 * Output data:  AtkData
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkExitCmd"&gt;
 *      &lt;commandClass&gt;com.ralnoro.atk.command.AtkExitCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 *
 * @see com.ralnoro.atk.AtkDriver
 */
public class AtkExitCmd extends AtkDataCmd
{
    // Serialization
    private transient boolean _isAnApplet;

    /**
     * Constructs the Exit command.
     */
    public AtkExitCmd()
    {
        setDescription("AtkExitCmd");
    }

    /**
     * Initializes the Exit command.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        AtkPropertiesTable tbl = AtkPropertiesTable.getInstance();

        // The property must be present and a Boolean; a missing value makes unboxing throw,
        // failing init.
        Boolean isAnApplet = (Boolean) tbl.getProperty("ATKIsAnApplet");
        _isAnApplet = isAnApplet.booleanValue();

        if( _isAnApplet )
        {
            // An applet exit never prompts, so the "close" check in run cannot stop it.
            setShowPrompt( false );
        }
    }

    /**
     * Exits the AtkDriver unless running as an applet or the prompt action
     * was "close" (i.e. Cancel).
     */
    public void run()
    {
        // A "close" prompt action ends the command CANCELED with no results, before any data
        // is cloned or the driver touched.
        if( "close".equals(getPromptAction()) )
        {
            setStatus( CANCELED );
            return;
        }

        try
        {
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            // In an applet the driver is left alive; the command still succeeds with a copy of the
            // source data.
            if( !_isAnApplet )
            {
                AtkFactory factory = AtkFactory.getInstance();
                AtkDriver  driver  = (AtkDriver) factory.getObject( "AtkDriver" );

                driver.destroy();
            }

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }
}
