package com.ralnoro.atk;

import com.ralnoro.atk.util.AtkDebug;
import com.ralnoro.atk.util.AtkJarResourceTable;
import com.ralnoro.atk.util.AtkObjectOp;
import com.ralnoro.atk.util.AtkSingleton;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Responsible for storing and retrieving resources identified by resource
 * IDs. Get a reference to the table, then use {@link #getImage getImage()}
 * or {@link #getObject getObject()}.
*/
public final class AtkResourceTable extends AtkSingleton {

    /**
     * Arrangement of fields for one installation entry.
    */
    class ResourceEntry {
        /**
         * Jar resource table.
        */
        public AtkJarResourceTable _objectTable = null;

        /**
         * String table.
        */
        public Properties _stringTable = null;

        /**
         * Both tables stay null until load() runs; getters check for this.
         */
        public ResourceEntry() {
        }

        /**
         * Empty both tables and drop the references to them.
         */ 
        protected void finalize() throws Throwable {
            // Fails with a NullPointerException if either table is still null, which happens when
            // load() never ran.
            Object[] tables = { _objectTable, _stringTable };
            for(int i = 0; i < tables.length; i++) {
                // Removing entries while enumerating keys is tolerated by Hashtable's
                // enumerations, which are not fail-fast.
                Enumeration enumeration = ((Dictionary) tables[i]).keys();
                while(enumeration.hasMoreElements()) {
                    ((Dictionary) tables[i]).remove(enumeration.nextElement());
                }
            }
            _objectTable = null;
            _stringTable = null;

            super.finalize();
        }

    } //end of ResourceEntry

    /**
     * One instance of the resource table.
     */
    private final static AtkResourceTable _instance = new AtkResourceTable();

    /**
     * The class passed to the jar resource table on load.
     */
    private Class _resourceClass;

    /**
     * Create the single resource table.
     */
    private AtkResourceTable() {
        // no other allocations
    }

    /**
     * Return the resource table.
     * @return	AtkResourceTable held in this class.
     */
    public static AtkResourceTable getInstance() {
        // One table per JVM; each program ID gets its own entry through AtkSingleton.
        return _instance;
    }

    /**
     * Attach and instance of ResourceEntry to the program ID, and
     * register it.
     */
    public void addProgramID() {
        // The entry must exist before the table is published in the factory, so lookups through
        // the factory find an entry.
        addProgramID(new ResourceEntry());
        AtkFactory.getInstance().addObject("AtkResourceTable", this);
    }

    /**
     * Load strings and create Jar resource table.
     * @param aliasFile	source of string resources.
     * @param jarFile	source of jar resources.
     * @throws IOException
     */
    protected void load(InputStream aliasFile, InputStream jarFile)
    throws IOException {
        // The entry is the one registered for the current program ID; addProgramID must have run
        // first, or the cast or field access fails.
        ResourceEntry entry = (ResourceEntry) getEntry();

        if(AtkDebug.core()) {
            AtkDebug.msg(this, "loading from stream");
        }

        // string resources
        entry._stringTable = new Properties();
        // Strings load before the jar table because AtkJarResourceTable is given this string
        // table.
        entry._stringTable.load(aliasFile);

        // object resources
        entry._objectTable = new AtkJarResourceTable(jarFile, entry._stringTable, getResourceClass());

        // debugging
        if(AtkDebug.core()) {
            entry._stringTable.list(System.out);
        }
    } //end of load(InputStream, InputStream)

    /**
     * Load alias and jar resources files, using an AtkDriver to find the
     * associated URL.
     * @param driver	used to get a URL from the runnable add-in.
     * @param file		file to use from the run-time resources.
     * @param isAnApplet	true if the driver is in an applet context.
     * @param locale	language to use when loading resource tables.
     */
    public void load(AtkDriver driver, String file, Boolean isAnApplet, Locale locale) {
        // A null flag is treated like any missing argument: nothing is loaded.
        if (isAnApplet == null) return;
        load(driver, file, isAnApplet.booleanValue(), locale);
    }
    
    /**
     * Load alias and jar resources files, using an AtkDriver to find the
     * associated URL.
     * @param driver	used to get a URL from the runnable add-in.
     * @param file		file to use from the run-time resources.
     * @param isAnApplet	true if the driver is in an applet context.
     * @param locale	language to use when loading resource tables.
     */
    public void load(AtkDriver driver, String file, boolean isAnApplet, Locale locale) {
        // Missing arguments skip loading silently; the entry keeps whatever tables it had before.
        if(driver == null || file == null || locale == null) {
            return;
        }

        if(AtkDebug.core()) {
            String msg = null;
            try {
                msg = AtkRB.formatString("AtkResourceTable.loading.fmt.txt", new Object[] { file });
            }
            catch (MissingResourceException ex) {
                // A missing message resource must not stop loading; an empty message is logged
                // instead.
                msg = "";
            }
            AtkDebug.msg(this, msg);
        }

        String aliasFile = null;
        InputStream aliasStream = null;
        InputStream jarStream = null;

        try {
            // attempt to get the translated alias file (e.g. myResource_fr_FR.properties)
            if (AtkObjectOp.equals(Locale.getDefault(), locale)) {
                // For the default locale the base file is used, e.g. "res" -> "res.properties".
                // Any other locale gets a suffix, e.g. fr_FR -> "res_fr_FR.properties".
                aliasFile = file + ".properties";
            }
            else {
                aliasFile = file + "_" + locale.toString() + ".properties";
            }
            URL url = driver.getResourceURL(aliasFile);

            // if alias file does not exist, assume no localized resources
            if(url == null) return;

            if(AtkDebug.core()) {
                AtkDebug.msg(this, "loading aliases from " + url + ".");
            }
            aliasStream = url.openStream();
            // No jar stream is supplied, so object resources come only through the resource class
            // given to AtkJarResourceTable.
            jarStream = null;

            try {
                load(aliasStream, jarStream);
            }
            finally {
                aliasStream.close();
            }
        }
        catch (MalformedURLException ex) {
            // Load failures are only logged; a failure in the middle of load can leave the entry
            // with a new string table but the old object table.
            AtkDebug.printStackTrace(ex);
        }
        catch (IOException ex) {
            AtkDebug.printStackTrace(ex);
        }
    } //end of load(AtkDriver, String, boolean, Locale)

    /**
     * Retrieve an Image.
     * @param key resource ID of interest.
     * @return   Image described by resource ID.
    */
    public Image getImage(Object key) {
        ResourceEntry entry = (ResourceEntry) getEntry();
        // Images come only from the jar table; string resources are never returned as images.
        if(entry._objectTable == null) return null;

        Object tmp = entry._objectTable.get(key);
        if(tmp instanceof Image) {
            return (Image) tmp;
        }
        else {
            return null;
        }
    }

    /**
     * Retrieve an Object.
     * @param key	resource ID of interest.
     * @return		Object described by resource ID.
    */
    public Object getObject(Object key) {
        ResourceEntry entry = (ResourceEntry) getEntry();
        Object obj = null;
        if(entry._objectTable != null) {
            // The jar table takes priority; the string table is consulted only when the jar table
            // has no entry for the key.
            obj = entry._objectTable.get(key);
        }
        if(obj == null && entry._stringTable != null) {
            obj = entry._stringTable.get(key);
        }
        return obj;
    }

    /**
     * Retrieve a String.
     * @param key	resource ID of interest.
     * @return		String described by resource ID.
    */
    public String getString(Object key) {
        String value = null;
        Object obj = getObject(key);
        if(obj != null) {
            // Non-string objects are converted with toString(), so an image resource yields its
            // object text, not null.
            value = obj.toString();
        }
        return value;
    }
    
    /**
     * Set the class passed to the jar resource table when resources
     * are loaded.
     * @param resourceClass resource class to store.
     */
    public void setResourceClass(Class resourceClass) {
        _resourceClass = resourceClass;
    }
    
    /**
     * Return the resource class (may be null).
     */
    private Class getResourceClass() {
        return _resourceClass;
    }

} //end of AtkResourceTable
