/*
 * Stand-in for com.ralnoro.query.datasources.JdbcDataSource of the maker's query library, which
 * no package registry serves. Tables ("LIB.T" or "T") are looked up in the connection's metadata.
 */
package com.ralnoro.query.datasources;

import com.ralnoro.query.models.MessageHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JdbcDataSource extends DataSource
{
    private final Connection _connection;

    public JdbcDataSource(Connection connection, MessageHandler messages)
    {
        super(messages);
        _connection = connection;
    }

    public boolean hasTable(String table)
    {
        if (_connection == null) {
            _messages.addFailure("There is no connection to look up the table " + table + ".");
            return false;
        }
        int dot = table.lastIndexOf('.');
        String schema = (dot == -1) ? null : table.substring(0, dot).toUpperCase();
        String name = table.substring(dot + 1).toUpperCase();
        try (ResultSet tables = _connection.getMetaData().getTables(null, schema, name, null)) {
            if (tables.next())
                return true;
            _messages.addFailure("The table " + table + " does not exist.");
        }
        catch (SQLException ex) {
            _messages.addFailure(ex.getMessage());
        }
        return false;
    }
}
