package com.ralnoro.atk.command;

/**
 * Implemented by a command that gathers login data.
 */
public interface AtkLogin
{
    /**
     * Gets the host.
     *
     * @see #setHost
     */
    public String getHost();

    /**
     * Sets the host.
     *
     * @see #getHost
     */
    public void setHost( String host );

    /**
     * Gets the password.
     *
     * @see #setPassword
     */
    public String getPassword();

    /**
     * Sets the password.
     *
     * @see #getPassword
     */
    public void setPassword( String passwd );

    /**
     * Gets the user ID.
     *
     * @see #setUser
     */
    public String getUser();

    /**
     * Sets the user ID.
     *
     * @see #getUser
     */
    public void setUser( String user );
}
