package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;

/**
 * Collects connection information required for SAS/CONNECT access.
 *
 * <pre>
 * Source
 *
 *     Input:   - AtkData
 *
 * Output:
 *
 *     Model   - AtkData
 *        AtkDataKey.HOST - primary SAS/CONNECT host
 *        AtkDataKey.USER - primary SAS/CONNECT user
 *        AtkDataKey.PASSWORD - primary SAS/CONNECT password
 * </pre>
 *
 * <p><b>Example</b>
 * <pre>command.atk.xml
 *
 * &lt;AtkDataCommand name="AtkLoginCmd"&gt;
 *     &lt;commandClass&gt;com.ralnoro.atk.command.AtkLoginCmd&lt;/commandClass&gt;
 * &lt;/AtkDataCommand&gt;
 *</pre>
 *</p>
 */
public class AtkLoginCmd extends AtkDataCmd implements AtkLogin
{
    // Serialization
    private String    _host;
    /**
     * Kept in plain fields and copied to the clone and into the results as given.
     */
    private String    _password;
    private String    _user;

    /**
     * Constructor
     */
    public AtkLoginCmd()
    {
        setDescription( "AtkLoginCmd" );
    }

    /**
     * Clone this object.
     *
     * @return A clone of this object.
     * @throws java.lang.CloneNotSupportedException
     */
    public synchronized Object clone() throws CloneNotSupportedException
    {
        AtkLoginCmd clone = (AtkLoginCmd) super.clone();

        clone._host     = _host;
        clone._password = _password;
        clone._user     = _user;

        return clone;
    }

    /**
     * Runs the command.  Adds the host, password and user to the results.
     */
    public void run()
    {
        try
        {
            // Null fields are stored as null values, so downstream commands see every key whether
            // or not it was set.
            AtkData results = _data==null? new AtkDataObject() : (AtkData)_data.clone();

            results.setValue( AtkDataKey.HOST, _host );
            results.setValue( AtkDataKey.PASSWORD, _password );
            results.setValue( AtkDataKey.USER, _user );

            setResults( results );
            setStatus( SUCCESSFUL );
        }
        catch( Exception ex )
        {
            setStatus( FAILED, ex );
        }
    }

    /**
     * Gets the host.
     *
     * @see #setHost
     */
    public String getHost()
    {
        return _host;
    }

    /**
     * Sets the host.
     *
     * @see #getHost
     */
    public void setHost( String host )
    {
        _host = host;
    }

    /**
     * Gets the password.
     *
     * @see #setPassword
     */
    public String getPassword()
    {
        return _password;
    }

    /**
     * Sets the password.
     *
     * @see #getPassword
     */
    public void setPassword( String password )
    {
        _password = password;
    }

    /**
     * Gets the user ID.
     *
     * @see #setUser
     */
    public String getUser()
    {
        return _user;
    }

    /**
     * Sets the user ID.
     *
     * @see #getUser
     */
    public void setUser( String user )
    {
        _user = user;
    }
}
