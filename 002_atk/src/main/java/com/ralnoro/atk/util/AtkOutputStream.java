package com.ralnoro.atk.util;

import java.io.IOException;
import java.io.OutputStream;

//======================================================================================================================
/**	AtkOutputStream is simply a façade for a standard OutputStream into
	which you can put your own results.
	This is useful in cases where you want to use a standard interface-based approach
	but the internal OutputStream may change.
	Without an internal OutputStream all calls do nothing.
*/
public class AtkOutputStream extends OutputStream {

// Constituents
	// Resources to Which we Delegate Actions
	/*** Standard OutputStream ***/
	private OutputStream	_os;

/** Constructors Intended for Public Use.						*/
public AtkOutputStream() {
	super();
	_os = null;
}
public AtkOutputStream(OutputStream os) {
	super();
	_os = os;
}

/** Getters Intended for Public Use.							*/

public OutputStream getOutputStream() {
	return _os;
}

/** Setters Intended for Public Use.							*/

public void setOutputStream(OutputStream os) {
	_os = os;
}

//== SuperClass Methods ==
	public void close() throws IOException {
		// With no stream set, close, flush and every write do nothing and never throw.
		if (_os != null)	_os.close();
	}
	public void flush() throws IOException {
		if (_os != null)	_os.flush();
	}
	public void write(byte[] array, int start, int length) throws IOException {
		if (_os != null)	_os.write(array, start, length);
	}
	public void write(int b) throws IOException {
		if (_os != null)	_os.write(b);
	}
	public void write(byte[] array) throws IOException {
		if (_os != null)	_os.write(array);
	}
}
//======================================================================================================================
