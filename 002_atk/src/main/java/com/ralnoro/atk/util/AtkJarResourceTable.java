package com.ralnoro.atk.util;

import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

//======================================================================================================================
/**	Dictionary view of the resources stored in a JAR archive.
	<br>
	<p>Keys, e.g., Strings, are mapped to the resource Objects of the archive.
	A key may first be translated through an optional alias table, and a resource
	read from the archive may be converted through an optional decoder.
	Each resource is read from the archive once and from then on served as a
	cached Object.
	</p>

	<p>When a resource class is set, String keys of the form <code>image*.gif</code>
	are loaded as images through that class instead of from the archive.
	</p>
*/
public class AtkJarResourceTable extends Dictionary {

// Jar Resources
	/*** Table of Resources from the Jar ***/
	private AtkZipTable				_jar;
	/*** Optional alias for finding resources ***/
	private Properties				_alias = null;

// Decoding
	/*** Optional decoder for Resources prepared for AtkJarResourceTables ***/
	private AtkJarResourceDecoder	_decoder;
// Objects
	/*** Objects found as a key from the Jar, optional alias and optional decoder ***/
	private Hashtable				_resource;

//== Implementation Methods ==
// Factory Utility Methods
private final Map imageResourceCache = new HashMap();
private Class _resourceClass;
/**
 * Images for keys of the form image*.gif are looked up relative to this class. When it is null,
 * every key is read from the archive.
 */
public final void setResourceClass(Class clazz) {
	_resourceClass = clazz;
}
private Class getResourceClass() {
	return _resourceClass;
}
/**
 * Returns null unless the key is a String such as "image12.gif" and a resource class is set. Each
 * image is created once per filename and then served from imageResourceCache. It is never passed
 * through the decoder or stored in _resource.
 */
private Object loadImageResource(Object key) {
	Object image = null;
	if ((key instanceof String) && (getResourceClass() != null)) {
		String filename = (String)key;
		if (filename.startsWith("image") && filename.endsWith(".gif")) {
			image = imageResourceCache.get(filename);
			if (image == null) {
				URL url = getResourceClass().getResource(filename);
				image = Toolkit.getDefaultToolkit().createImage(url);
				imageResourceCache.put(filename, image);
			}
		}
	}
	return image;
}

/** Constructors Not Intended for Public Use.					*/
protected AtkJarResourceTable() {
	super();
	_alias			= null;
	_resource		= new Hashtable();
}

/** Constructors Intended for Public Use.						*/
public AtkJarResourceTable(String jarFilename) throws IOException {
	// With no alias table given, keys are used as they are.
	this(jarFilename, null);
}
public AtkJarResourceTable(String jarFilename, Properties alias) throws IOException {
	// A default decoder is supplied, so archive resources are still converted.
	this(jarFilename, alias, new AtkJarResourceDecoder());
}
public AtkJarResourceTable(String jarFilename,Properties alias,AtkJarResourceDecoder decoder) throws IOException {
	// this() must run first so that _resource exists before any get() call.
	this();
	setZipFile(jarFilename);
	setAliases(alias);
	setAtkJarResourceDecoder(decoder);
}
public AtkJarResourceTable(URL url) throws IOException {
	this(url, null);
}
public AtkJarResourceTable(URL url,Properties alias) throws IOException {
	this(url, alias, new AtkJarResourceDecoder());
}
public AtkJarResourceTable(URL url,Properties alias,AtkJarResourceDecoder decoder) throws IOException {
	// The table reads the URL through its stream, the same as the InputStream constructors.
	this(url.openStream(), alias, decoder);
}
public AtkJarResourceTable(InputStream jarInputStream) throws IOException {
	this(jarInputStream, null);
}
public AtkJarResourceTable(InputStream jarInputStream,Properties alias) throws IOException {
	this(jarInputStream, alias, new AtkJarResourceDecoder());
}
public AtkJarResourceTable(InputStream jarInputStream,Properties alias, Class resourceClass) throws IOException {
	// The two-argument constructor already installs the default decoder, so only the resource
	// class is added here.
	this(jarInputStream, alias);
	setResourceClass(resourceClass);
}
public AtkJarResourceTable(InputStream jarInputStream,Properties alias, AtkJarResourceDecoder decoder) throws IOException {
	this();
	setInputStream(jarInputStream);
	setAliases(alias);
	setAtkJarResourceDecoder(decoder);
}

/** Setters Not Intended for Public Use.						*/
protected void setZipFile(String jarFilename) throws FileNotFoundException {
	_jar = new AtkZipTable(jarFilename);
}
protected void setInputStream(InputStream jarInputStream) throws IOException {
	_jar = new AtkZipTable(jarInputStream);
}
protected void setAtkJarResourceDecoder(AtkJarResourceDecoder decoder) {
	_decoder = decoder;
}

/** Control Behavior.											*/
public void setAliases(Properties alias) {
	_alias = alias;
}
public Enumeration getAliases() {
	return (_alias == null)?	(null):(_alias.keys());
}
public void addAlias(String key, String value) {
	// The alias table is created on first use, so aliases work even when the table was built
	// without one.
	if (_alias == null)	setAliases(new Properties());
	_alias.put(key, value);
}
/** Control Behavior.											*/
public void addAtkJarResourceDecoderMapping(String extension, String methodName) {
	// The decoder is created on first use so that a mapping can always be added.
	if (_decoder == null)	setAtkJarResourceDecoder(new AtkJarResourceDecoder());
	_decoder.addDecoderMapping(extension, methodName);
}
public Enumeration getAtkJarResourceDecoderMappings() {
	return (_decoder == null)?	(null):(_decoder.getDecoderMappings());
}

//== SuperClass Methods ==
	/*** Method descriptions are in the javadocs for Dictionary ***/
	public int size() {
		return (_jar == null)?	(0):(_jar.size());
	}
	public boolean isEmpty() {
		return (_jar == null)?	(true):(_jar.isEmpty());
	}
	public Enumeration keys() {
		// When aliases are set, only the alias names are listed, not the raw archive keys.
		return (_alias == null)?
			((_jar == null)?	(null):(_jar.keys())):
			(_alias.keys()) ;
	}
	public Enumeration elements() {
		Enumeration elements = new Enumeration() {
			private Enumeration _keys;
			public boolean hasMoreElements() {
				// keys() is fetched on the first call, so the enumeration reflects the aliases in
				// force when iteration begins.
				_keys = (_keys == null)?	(keys()):(_keys);
				return _keys.hasMoreElements();
			}
			public Object nextElement() {
				if (!hasMoreElements())		throw new NoSuchElementException();
				Object key = _keys.nextElement();
				Object object = get(key);
				return object;
			}
		};
		return elements;
	}
	public Object get(Object key) {
		Object alias = null;
		Object object = null;
		if (_jar != null) {
			alias = (_alias == null)?	(null):(_alias.get(key));
			// An aliased key replaces the caller's key. Lookups, caching and the archive access
			// below all use the target name.
			key = (alias == null)?	(key):(alias);
			object = (key == null)?	(null):(_resource.get(key));
			// try to find using our factory method
			if (object==null) {
				// Image keys return here directly, before any archive lookup or decoding.
				object = loadImageResource(key);
				if (object != null) return object;
			}
			if (object==null) {
				// Only on a cache miss is the archive asked for the entry. A null result is not
				// cached, so a missing key is looked up again on every call.
				object = (key == null)?	(null):(_jar.free(key));
				if (object != null) {
					object = (_decoder == null)?	(object):(_decoder.decodeObject(key, object));
					// The decoded object is stored, so later calls for this key skip both the
					// archive and the decoder.
					_resource.put(key,object);
				}
			}
		}
		return object;
	}
	public Object put(Object key, Object value) {
		Object alias = null;
		Object object = null;
		if (_jar != null) {
			alias = (_alias == null)?	(null):(_alias.get(key));
			key = (alias == null)?	(key):(alias);
			// The write goes to the archive table under the resolved key, and the key's decoded
			// object is dropped from the _resource cache so the next get decodes the new value.
			object = (key == null)?	(null):(_jar.put(key,value));
			if (key != null)	_resource.remove(key);
		}
		return object;
	}
	public Object remove(Object key) {
		Object alias = null;
		Object object = null;
		if (_jar != null) {
			alias = (_alias == null)?	(null):(_alias.get(key));
			key = (alias == null)?	(key):(alias);
			object = (key == null)?	(null):(_jar.remove(key));
			if (key != null)	_resource.remove(key);
		}
		return object;
	}
}
//======================================================================================================================
