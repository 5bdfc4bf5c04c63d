/*
 * Stand-in for an entry of a SAS catalog, which lives on the SAS server, a host that cannot be
 * had here. The entry's data is a file; each call opens a fresh stream or reader on it.
 */
package sasserver;

import com.ralnoro.atk.AtkException;
import com.ralnoro.atk.model.AtkCatalogEntryProxy;
import com.ralnoro.atk.model.AtkCatalogProxy;
import com.ralnoro.atk.model.AtkSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class SasCatalogEntry implements AtkCatalogEntryProxy
{
    private final AtkSession _session;
    private final String _name;
    private final File _file;
    private String _label;

    public SasCatalogEntry(AtkSession session, String name, File file)
    {
        _session = session;
        _name = name;
        _file = file;
    }

    public InputStream getBinaryData() throws AtkException
    {
        try {
            return new FileInputStream(_file);
        }
        catch (IOException ex) {
            throw new AtkException(ex.toString());
        }
    }

    public Reader getTextData() throws AtkException
    {
        return new InputStreamReader(getBinaryData());
    }

    /** The catalog itself is not stood in for. */
    public AtkCatalogProxy getCatalog() { return null; }

    public boolean exists() { return _file.exists(); }

    public String getLabel() { return _label; }

    public void setLabel(String label) { _label = label; }

    public String getName() { return _name; }

    public AtkSession getSession() { return _session; }
}
