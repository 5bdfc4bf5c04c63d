package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkCatalogEntryProxy;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

/**
 * Retrieves the data from a proxy catalog entry.
 *
 * <pre>
 * Source
 *
 *     Input:  AtkDataKey.CATALOGENTRY - AtkCatalogEntryProxy
 *
 * Output (added to source object):
 *
 *     Data -    binary data (AtkDataKey.INPUTSTREAM)
 *               text data (AtkDataKey.READER)
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkGetCatalogEntryDataCmd"&gt;
 *      &lt;commandClass&gt;com.ralnoro.atk.command.AtkGetCatalogEntryDataCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkGetCatalogEntryDataCmd extends AtkDataCmd
{
    /**
     * Set only by init after the type check, so run may call it without a cast.
     */
    private transient AtkCatalogEntryProxy _entry;

    /** Constructor */
    public AtkGetCatalogEntryDataCmd()
    {
        setDescription( "AtkGetCatalogEntryDataCmd" );
    }

    /**
     * Initialize the command.
     *
     * @throws com.ralnoro.atk.command.AtkCommandException
     */
    public void init() throws AtkCommandException
    {
        super.init();

        Object entry = _data.getValue( AtkDataKey.CATALOGENTRY );

        // Absence and a wrong type are reported under different message keys, CmdSourceKeyEx and
        // CmdSourceClassEx.
        if( entry==null )
        {
            Object[] args   = { _data, "AtkDataKey.CATALOGENTRY" };
            String   msg    = AtkRB.formatString( "CmdSourceKeyEx", args );
            throw new AtkCommandException( msg );
        }

        if( !(entry instanceof AtkCatalogEntryProxy) )
        {
            Object[] args = { _data, "AtkDataKey.CATALOGENTRY", "AtkCatalogEntryProxy" };
            String   msg  = AtkRB.formatString( "CmdSourceClassEx", args );
            throw new AtkCommandException( msg );
        }

        _entry = (AtkCatalogEntryProxy) entry;
    }

    /**
     * Retrieves the data from the proxy catalog entry.
     */
    public void run()
    {
        try
        {
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            // Each kind of data is added only when present; an entry with neither yields plain
            // source data and still succeeds.
            if( _entry.getBinaryData()!=null )
            {
                results.setValue( AtkDataKey.INPUTSTREAM, _entry.getBinaryData() );
            }
            if( _entry.getTextData()!=null )
            {
                results.setValue( AtkDataKey.READER, _entry.getTextData() );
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
