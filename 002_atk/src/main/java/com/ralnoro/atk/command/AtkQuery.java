package com.ralnoro.atk.command;

import com.ralnoro.atk.model.AtkSQL;
import com.ralnoro.atk.model.AtkSession;

/**
 * Implemented by a command that gathers query data.
 */
public interface AtkQuery
{
    /**
     * Gets the session to use for submitting queries.
     */
    public AtkSession getSession();

    /**
     * Gets the SQL.
     *
     * @see #setSQL
     */
    public AtkSQL    getSQL();

    /**
     * Sets the SQL.
     *
     * @see #getSQL
     */
    public void setSQL( AtkSQL sql );
}
