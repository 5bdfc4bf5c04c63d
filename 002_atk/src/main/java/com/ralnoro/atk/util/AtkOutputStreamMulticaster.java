package com.ralnoro.atk.util;

import java.io.IOException;
import java.io.OutputStream;

//======================================================================================================================
/**	AtkOutputStreamMulticaster is a concrete implementation of the OutputStream
	class that manages a list of OutputStreams (listeners).
	This OutputStream routes the result writes to a set of OutputStreams.
*/
public class AtkOutputStreamMulticaster extends OutputStream {

// Constituents
	// Listener List	
	/*** A simple form of listeners - keep it simple ***/
	protected final OutputStream _a;
	protected final OutputStream _b;

/** Constructors Not Intended for Public Use.					*/
protected AtkOutputStreamMulticaster(OutputStream a, OutputStream b) {
// Either side may be null. The write, flush and close methods skip a null side.
_a = a;  _b = b;
}

//== SubClass Methods ==
	/** returns a stream that writes to both a and b */
	public static OutputStream add(OutputStream a, OutputStream b){
		// This never wraps a null argument. add(null, s) returns s itself, and two non-null
		// streams give a new two-way node.
		return addInternal(a, b);
	}
	/** removes y from x and returns the result */
	public static OutputStream remove(OutputStream l, OutputStream oldl){
		return removeInternal(l, oldl);
	}

//== OutputStream API methods ==
  public void write(byte[] array) throws IOException {
    // Writes go to _a before _b. If _a throws, _b does not receive the data.
    if (_a != null) _a.write(array);
    if (_b != null) _b.write(array);
  }
  public void write(byte[] array, int start, int length) throws IOException {
    if (_a != null) _a.write(array, start, length);
    if (_b != null) _b.write(array, start, length);
  }
  public void write(int b) throws IOException {
    if (_a != null) _a.write(b);
    if (_b != null) _b.write(b);
  }
  public void flush() throws IOException {
    if (_a != null) _a.flush();
    if (_b != null) _b.flush();
  }
  public void close() throws IOException {
    // If closing _a throws, _b is left open.
    if (_a != null) _a.close();
    if (_b != null) _b.close();
  }

//== Implementation Methods ==

	/**
	 * Removes a listener from this Multicaster and returns the result.
	 * If it is not found, then this Multicaster is returned.
	 */
	protected OutputStream remove(OutputStream olds) {
	    // Streams are matched by identity, not equals. Only one occurrence is removed per level.
	    if (olds==_a)      return _b;
	    else if (olds==_b)  return _a;
	    else {
	    	OutputStream a2 = removeInternal(_a,olds);
	        OutputStream b2 = removeInternal(_b,olds);
	        // A tree with no match is returned unchanged. For example, in add(add(a,b),c),
	        // removing b rebuilds the tree as add(a,c).
	        if (a2==_a && b2==_b)  return this;  // it's not here
	        else                            return addInternal(a2, b2);
	    }
	}
  
  protected static OutputStream addInternal(OutputStream a, OutputStream b) {
    if (a == null)       return b;
    if (b == null)       return a;
    return new AtkOutputStreamMulticaster(a, b);
  }

  protected static OutputStream removeInternal(OutputStream l, OutputStream oldl) {
    // A null tree, or one equal to the stream being removed, collapses to null.
    if (l == oldl || l == null) {
      return null;
    } else if (l instanceof AtkOutputStreamMulticaster) {
      // Nested multicasters are searched recursively.
      return ((AtkOutputStreamMulticaster)l).remove(oldl);
    } else {
      return l;               // it's not here
    }
  }
}
//======================================================================================================================
