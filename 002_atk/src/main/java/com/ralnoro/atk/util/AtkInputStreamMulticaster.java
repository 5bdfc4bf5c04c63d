package com.ralnoro.atk.util;

import java.io.IOException;
import java.io.InputStream;

// An InputStream that collects the data of two streams, read by background
// threads, into one buffer.
public class AtkInputStreamMulticaster extends InputStream {
	protected InputStream _a;
	protected InputStream _b;
	
	/**
	 * A null stream is tolerated and the other one is returned as is; otherwise two reader threads
	 * start at once.
	 */
	public static InputStream add(InputStream a, InputStream b) {
	   return addInternal(a, b);
	}
	
	public static InputStream remove(InputStream l, InputStream oldl) {
	   return removeInternal(l, oldl);
	}
	/**
	 * Counts bytes buffered by the workers and not yet read.
	 */
	public int available() throws IOException {
	    return _end - _start;
	}
	
	public void close() throws IOException {
	    if (_a != null) _a.close();
	    if (_b != null) _b.close();
	}
	
	public synchronized void mark(int readlimit) {
		if (markSupported()) 
	    	_readlimit = readlimit;
	}
	
	public boolean markSupported() {
		return false;
	}
	
	public int read() throws IOException {
	    byte[] bytes = new byte[1];
	    int n = read(bytes);
	    // Masking gives 0..255, so a data byte of -1 is not mistaken for end of stream.
	    return n > 0 ? (bytes[0] & 0xFF) : n;
	}
	
	public int read(byte[] b) throws IOException {
	    return read(b, 0, b.length);
	}
	
	public int read(byte[] b, int off, int len) throws IOException {
		// wait until data is available or both sources are exhausted
		do {		
		// Polls until data arrives. -1 is returned only when both workers have ended and the
		// buffer is empty.
		if (!_worker_a.isAlive() && !_worker_b.isAlive()) {
			if (available() <= 0)
		    {
		        len = -1;
		    }
	    }
	    } while ((len != -1) && (available() < 1));
	    len = Math.min(len, available());
	    
	    
		synchronized(this) {
			// A null array discards the bytes; skip relies on this.
			if (len > 0 && b != null) {
			    System.arraycopy(_bytes, _start, b, off, len);
			}
			// advance the start index past the consumed data, then drop
			// consumed data from the buffer if enough has accumulated
			if (len > 0) {
				_start += len;
			}
			compress();
		}
	    return len;
	}
	
	public synchronized void reset() throws IOException {
	    if (!markSupported()) {
	     throw new IOException("reset() not supported.");   
	    }
		_start = _readlimit;
	}
	
	public long skip(long n) throws IOException {
		return read(null, 0, (int)n);
	}
	
	 protected AtkInputStreamMulticaster(InputStream a, InputStream b) {
	     _a = a;
	     _b = b;
	     
		 // Bytes from both sources land in one buffer in arrival order, interleaved.
		 _worker_a = new Thread(new Worker(a));
	     _worker_a.start();
		 _worker_b = new Thread(new Worker(b));
	     _worker_b.start();	     
	  }
	 
    protected InputStream remove(InputStream oldl) {
		// Removing one direct source leaves the other stream itself; otherwise the tree is rebuilt
		// only if something changed.
		if (oldl == _a) return _b;
		if (oldl == _b) return _a;
		InputStream a2 = removeInternal(_a, oldl);
		InputStream b2 = removeInternal(_b, oldl);

		if (a2 == _a && b2 == _b) {
			return this;
		}
		return addInternal(a2, b2);
    }
    
	protected synchronized void compress() {
		// Drops consumed bytes once more than 128 have been read; _start=200, _end=300 gives a
		// 100-byte buffer with _start=0 and _end=100.
		if (_start > _readlimit) {
			int len = _end - _start;
			byte[] newbuf = new byte[len];
			System.arraycopy(_bytes, _start, newbuf, 0, len);
			_bytes = newbuf;
			_start = 0;
			_end = len;
		}
	}
	
	protected synchronized void append(byte[] b, int off, int len) {
		// make sure that the data will fit in the array; the workers and the reader share the
		// stream's lock, since compress replaces the array
		int freeSpace = _bytes.length - _end;
		if (freeSpace < len) {
			// Grows by exactly len; a 512-byte buffer with _end=500 and len=20 becomes 532 bytes.
			byte[] newArray = new byte[_bytes.length + len];
			System.arraycopy(_bytes, 0, newArray, 0, _bytes.length);
			_bytes = newArray;				
		}
		// now that we know it'll fit, copy the data over
		System.arraycopy(b, 0, _bytes, _end, len);					
		_end += len;
	}
	
	protected static InputStream addInternal(InputStream a, InputStream b) {
	    if (a == null) return b;
	    if (b == null) return a;
	    return new AtkInputStreamMulticaster(a, b);
	}
	
	protected static InputStream removeInternal(InputStream l, InputStream oldl) {
		if (l == oldl || l == null) {
		    return null;
		}
		else if (l instanceof AtkInputStreamMulticaster) {
		    return (((AtkInputStreamMulticaster)l).remove(oldl));
		}
		else {
		    return l;        // it's not here
		}
	}
	
	protected int _start = 0; 
	protected int _end = 0;
	protected int _max = 512;
	protected int _readlimit = 128;
	
	protected byte[] _bytes = new byte[_max]; 
	protected Thread _worker_a;
	protected Thread _worker_b;
	
	
	class Worker implements Runnable {
		private final InputStream _is; 

		Worker(InputStream is) {_is = is;}
		
		public void run() {
		    if (_is == null) {
		     return;   
		    }
			try {
					// Chunk size follows available(), at least 1, so with nothing available the
					// read blocks for a single byte.
					int len = Math.max(1, _is.available());
						
					byte[] b = new byte[len];
					while ((len = _is.read(b, 0, b.length)) != -1) {
						append(b, 0, len);
						len = Math.max(1, _is.available());
						b = new byte[len]; // this shouldn't be too wasteful since they should be small, and
										   // if not, this is the best way to go
					}
					b = null;
				}
				catch (Exception e) {
				    // Any failure ends this worker, and read then treats its source as exhausted.
				    e.printStackTrace();
				}  
	     }
	 }
}
