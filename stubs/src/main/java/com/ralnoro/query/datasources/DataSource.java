/*
 * Stand-in for com.ralnoro.query.datasources.DataSource of the maker's query library, which no
 * package registry serves: where a query's tables come from, and their passwords.
 */
package com.ralnoro.query.datasources;

import com.ralnoro.query.models.MessageHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class DataSource
{
    protected final MessageHandler _messages;
    private final Map<String, String> _passwords = new HashMap<String, String>();

    protected DataSource(MessageHandler messages)
    {
        _messages = messages;
    }

    public void addPassword(String table, String password)
    {
        _passwords.put(table.toUpperCase(), password);
    }

    public String getPassword(String table)
    {
        return _passwords.get(table.toUpperCase());
    }

    /** Tells whether the table exists, reporting any failure to the message handler. */
    public abstract boolean hasTable(String table);
}
