/*
 * Stand-in for a session on the SAS server, which is a host that cannot be had here. It keeps
 * the objects put in it, and its "JDBC" service gives a java.sql.Connection to the database at
 * its JDBC URL (H2 in this project, with sample.sql as sample data).
 */
package sasserver;

import com.ralnoro.atk.model.AtkSession;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SasSession implements AtkSession
{
    private final Hashtable<String, Object> _entries = new Hashtable<String, Object>();
    private String _label;
    private String _url;
    private Connection _connection;

    public void setURL(String url) { _url = url; }

    public void put(String key, Object entry) { _entries.put(key, entry); }

    public boolean contains(String key, Class entry) { return entry.isInstance(_entries.get(key)); }

    public Enumeration elements() { return _entries.elements(); }

    public Enumeration elements(Class entry)
    {
        Vector<Object> found = new Vector<Object>();
        for (Object e : _entries.values())
            if (entry.isInstance(e))
                found.add(e);
        return found.elements();
    }

    public Object get(String key, Class entry) { return contains(key, entry) ? _entries.get(key) : null; }

    public Object remove(String key, Class entry) { return contains(key, entry) ? _entries.remove(key) : null; }

    public String getLabel() { return _label; }

    public void setLabel(String label) { _label = label; }

    /** The stand-in session has no name. */
    public String getName() { return null; }

    /** "JDBC" gives the connection to the JDBC URL, opened on first use; other services give null. */
    public synchronized Object getService(String serviceName, Object parameter)
    {
        if (!"JDBC".equals(serviceName))
            return null;
        try {
            if (_connection == null)
                _connection = DriverManager.getConnection(_url);
            return _connection;
        }
        catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Object getServiceProvider() { return this; }

    public synchronized void close()
    {
        try {
            if (_connection != null)
                _connection.close();
        }
        catch (SQLException ex) {
            // the session is gone either way
        }
        _connection = null;
    }
}
