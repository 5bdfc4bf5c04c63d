package com.ralnoro.atk.util;

import com.ralnoro.text.Message;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

// An object used to obtain references to objects that were loaded from resources.
public class AtkJarResourceDecoder {

	// Construction
	// ---------------------------------------------------------------------------

	// Default constructor. 
	public AtkJarResourceDecoder() {
		// Starts from an empty map, so only the default mappings apply.
		this(new Properties());
	}

	// Constructs a new instance of this class with the specified properties.
	public AtkJarResourceDecoder(Properties decoderMapper) {
		setDecoderMapper(decoderMapper);
	}

	// Public methods
	// ---------------------------------------------------------------------------

	// Sets the properties object used to map resource extensions to decoders.
	public final void setDecoderMapper(Properties decoderMapper) {
		_map = decoderMapper;
		// Adds entries to the passed Properties object itself; mappings already present are kept.
		setDefaultDecoderMappings(_map);
	}
	
	// Returns the resource extensions that have a decoder mapping.
	public final Enumeration getDecoderMappings() {
		return _map.keys();
	}
	
	// Adds the decoder mapping to the decoder map.  decoderType is matched
	// case-insensitively against the end of the decoder method names, for
	// example "image" selects toImage(Object).
	// fileExtension is matched against the part of the resource name from
	// its last dot on, so it should include the dot, for example .png.
	//
	public final void addDecoderMapping(String fileExtension, String decoderType) {
		// A mapping added here replaces any default for the same extension.
		_map.put(fileExtension, decoderType);
	}
	
	// Returns an Image object from the passed in byte array.
	public  Image toImage(Object obj) {
		 
		byte[] b = (byte[])obj;
		// The argument must be a byte array, otherwise ClassCastException; decodeObject catches it
		// and returns the input undecoded.
		return Toolkit.getDefaultToolkit().createImage(b);
	}
	
	public  byte[] toByteArray(Object obj) {
		byte[] b = (byte[])obj;
		return b;
	}

	public  InputStream toInputStream(Object obj) {
		byte[] b = (byte[])obj;
		return (new ByteArrayInputStream(b));
	}
	
	public  Properties toProperties(Object obj) {
		byte[] b = (byte[])obj;
 		InputStream is = new ByteArrayInputStream(b);
		Properties props = new Properties();
		try {
			// Properties.load reads the bytes as ISO-8859-1.
			props.load(is);
		} catch (Exception ex) {
			// return whatever could be loaded
		}
		return props;
	}
	
	public  String toString(Object obj) {
		byte[] b = (byte[])obj;
		// Uses the platform default charset.
		return new String(b);
	}
	
	// Returns an object from the passed in byte array.
	public  Object toSerializedObject(Object obj) {
			
		Object theObject = obj;
		try {
			byte[] b = (byte[])obj;
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais);
			theObject = ois.readObject();
		} catch (Exception e) {
			// drop it, the undecoded object is returned
		}              
		return theObject;
	}

	// Protected methods
	// ---------------------------------------------------------------------------

	// Adds the default decoder mappings for all extensions that have no
	// mapping yet. Called by setDecoderMapper.
	protected void setDefaultDecoderMappings(Properties decoderMapper) {
		// Set a map of available types to the decoder method name.
		// For example: 
		// .gif -> image would map to the method toImage(Object obj). This would
		// decode the object into a java.awt.Image.
		// Image Decoders
		String key = "";
		int i = 0;
		String[] iKey = {".gif", ".jpg", ".jpeg"};
		for (i=0; i<iKey.length; i++) {
			key = iKey[i];
			// Only absent extensions are filled, so mappings set by the caller take precedence.
			if (decoderMapper.getProperty(key) == null) {
				decoderMapper.put(key, "image");
			}
		}
		String[] sKey = {".txt", ".ini", ".java",".jav", ".class", ".html", ".htm"};
		for (i=0; i<sKey.length; i++) {
			key = sKey[i];
			if (decoderMapper.getProperty(key) == null) {
				decoderMapper.put(key, "InputStream"); // we should always have an inputstream to pass in
			}
		}
		key = ".properties";
		if (decoderMapper.getProperty(key) == null) {
			decoderMapper.put(key, "properties");
		}
		key = ".ser";
		if (decoderMapper.getProperty(key) == null) {
			decoderMapper.put(key, "SerializedObject");
		}




	}

	// Decodes the object, if possible. 
	// Performs decoding based on the file extension defined in the passed in key.
	// If there is a default mapping or one added with addDecoderMapping,
	// the file extension is used to determine how the object should be decoded.
	// The decoded object is then returned.
	public final Object decodeObject(Object key, Object obj) {
		String theKey = key.toString();
		Object theObject = obj;
		// step through out defaults to find an appropriate decoder type.
		int index = theKey.lastIndexOf(".");
		// The extension is taken from the last dot on and matched case-sensitively: "a.b.gif"
		// gives ".gif", while ".GIF" finds no default. A name without a dot is used whole.
		String extension = (index == -1 ? theKey : theKey.substring(index));
		String decoderName = _map.getProperty(extension); // the 'value' from the mapped properties
		Method[] ms = getClass().getMethods();
		Vector v = new Vector();
		try { 		
			for (int j=0; decoderName != null && j<ms.length; j++) {
				// Method names are compared case-insensitively to find the
				// candidate decoders.
				Method m = ms[j];				
				String name = m.getName().toUpperCase();
				String toName = decoderName.toUpperCase();
				// Candidates are public one-argument methods, inherited ones too, whose names end
				// with the decoder type ignoring case. Subclasses can add decoders by adding such
				// methods.
				if (name.endsWith(toName)) {
					Class[] paramTypes = ms[j].getParameterTypes();
					if (paramTypes.length == 1) {
						v.addElement(m);
					}
				}
			}	           
			int rsize = v.size();
			if (rsize > 0) {
				int fillerSize = 6;
				// Exact names are tried in this order. "image" tries "image", then "toImage",
				// "getImage" and so on. The first match is invoked; the others are not.
				String[] nameFillers = {"", "to", "get", "getAs", "objectAs", "getObjectAs"};
				StringBuffer sb = new StringBuffer(decoderName);
				sb.setCharAt(0, Character.toUpperCase(sb.charAt(0))); 
				String name = "";
				for (int j=0; j<fillerSize; j++) {
					name = (j == 0 ? decoderName : Message.format("{0}{1}", nameFillers[j], sb));
					for (int jj=0; jj<rsize; jj++) {
						Method m = (Method)v.elementAt(jj);
						// This match is case-exact, so a type of "IMAGE" passes the filter above
						// but matches no name, and the object comes back undecoded.
						if (name.equals(m.getName())) {
							try {
								// If invocation fails, the stack trace is printed and the original
								// object is returned.
								theObject = m.invoke(this, new Object[]{obj});
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							// Setting j ends the outer loop after the first invocation.
							j = fillerSize;
							break;
						}
					}
				}       
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return theObject;            
	}
	
	
	// Private members
	// ---------------------------------------------------------------------------

	// Defines the default id to object mappings.
	private Properties _map;

}
