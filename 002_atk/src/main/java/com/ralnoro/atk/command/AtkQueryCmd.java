package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkSQL;
import com.ralnoro.atk.model.AtkSession;

/**
 * Gathers query data: the SQL of a query on the tables of a session, which its prompt (such as
 * AtkJQueryPrompt) lets a person edit.
 *
 *     Output: AtkDataKey.SQL - the SQL text of the query
 */
public class AtkQueryCmd extends AtkDataCmd implements AtkQuery
{
    // Serialization
    private AtkSession _session;
    private AtkSQL     _sql;

    /**
     * Constructor
     */
    public AtkQueryCmd()
    {
        setDescription( "AtkQueryCmd" );
    }

    /**
     * Clone this object.
     *
     * @return A clone of this object.
     * @throws java.lang.CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkQueryCmd clone = (AtkQueryCmd) super.clone();

        // The clone shares the same session and SQL objects as this command; an edit made to
        // either SQL object is seen by both.
        clone._session = _session;
        clone._sql     = _sql;

        return clone;
    }

    /**
     * Runs the command.  Adds the SQL text to the results.
     */
    public void run()
    {
        try
        {
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            // A null _sql throws here, and the catch below ends the command FAILED with that
            // exception instead of SUCCESSFUL.
            results.setValue( AtkDataKey.SQL, _sql.getSQLString() );

            // Results are set before the status, so SUCCESSFUL is only reported once they are in
            // place.
            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    public AtkSession getSession()
    {
        return _session;
    }

    public void setSession( AtkSession session )
    {
        _session = session;
    }

    public AtkSQL getSQL()
    {
        return _sql;
    }

    public void setSQL( AtkSQL sql )
    {
        _sql = sql;
    }
}
