package com.ralnoro.atk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A set of utilities for copying streams and files.
 *
 */

public final class AtkStreamOp
{
//- AtkStreamOp::copy(File, OutputStream) --------------------------------------
   /**
	* Copies the src File into the dest OutputStream.
	*	@param src  the source file to copy into the stream.
	*	@param dest the OutputStream destination.
	*	@exception java.io.IOException Thrown if streams cannot be access.
	*/
   public static void copy(File src, OutputStream dest) throws java.io.IOException
   {
	  // The one-argument overloads all use a 1024-byte buffer and close the destination.
	  copy(src, dest, 1024, true);
   }

//- AtkStreamOp::copy(InputStream, File) ---------------------------------------
   /**
	* Copies the src InputStream into the dest File.
	*	@param src  the source InputStream.
	*	@param dest the file destination.
	*	@exception java.io.IOException Thrown if streams cannot be access.
	*/
   public static void copy(InputStream src, File dest) throws java.io.IOException
   {
	  copy(src, dest, 1024, true);
   }

//- AtkStreamOp::copy(InputStream, OutputStream) -------------------------------
   /**
	* Copies the src InputStream into the dest OutputStream.
	*	@param src  the source InputStream to copy.
	*	@param dest the OutputStream destination.
	*	@exception java.io.IOException Thrown if streams cannot be access.
	*/
   public static void copy(InputStream src, OutputStream dest) throws java.io.IOException
   {
	  copy(src, dest, 1024, true);
   }

	/**
	 * Copies the src File into the dest OutputStream.
	 *	@param src  the source file to copy into the stream.
	 *	@param dest the OutputStream destination.
	 *	@param bufferSize The buffer size to use.  Default is 1024.
	 *	@param doClose Whether to close the destination stream.
	 *	@exception java.io.IOException Thrown if streams cannot be accessed.
	 */
	public static void copy(File src, OutputStream dest, int bufferSize, boolean doClose) throws java.io.IOException
	{
		// doClose governs only the destination; the FileInputStream made here is closed here.
		FileInputStream in = new FileInputStream(src);
		try { copy(in, dest, bufferSize, doClose); } finally { in.close(); }
	}

	/**
	 * Copies the src InputStream into the dest File.
	 *	@param src  the source InputStream.
	 *	@param dest the file destination.
	 *	@param bufferSize The buffer size to use.  Default is 1024.
	 *	@param doClose Whether to close the destination stream.
	 *	@exception java.io.IOException Thrown if streams cannot be accessed.
	 */
	public static void copy(InputStream src, File dest, int bufferSize, boolean doClose) throws java.io.IOException
	{
		// The FileOutputStream made here is closed here, whatever doClose says.
		FileOutputStream out = new FileOutputStream(dest);
		try { copy(src, out, bufferSize, doClose); } finally { out.close(); }
	}

	/**
	 * Copy the input stream to the output stream.
	 *	@param src  the source InputStream.
	 *	@param dest the destination OutputStream.
	 *	@param bufSize The buffer size to use.  Default is 1024.
	 *	@param doClose Whether to close the destination stream.
	 *	@exception java.io.IOException Thrown if streams cannot be accessed.
	 */
	public static void copy(InputStream src, OutputStream dest, int bufSize, boolean doClose) throws java.io.IOException
	{
	   if(src != null)
	   {
		  // Streams that are already buffered are not wrapped again.
		  if(!(src instanceof BufferedInputStream))
			 src = new BufferedInputStream(src);
	   }
	   else
	   {
		  String
			 msg = null;

		  try
		  {
			 // The message comes from a resource, and a missing resource gives an empty message
			 // rather than a second exception.
			 msg = RB.getStringResource("AtkStreamOp.nullSource.ex.txt");
		  }
		  catch(java.util.MissingResourceException e)
		  {
			 msg = "";
		  }
		  throw new java.io.IOException(msg);
	   }

	   if(dest != null)
	   {
		  if(!(dest instanceof BufferedOutputStream))
			 dest = new BufferedOutputStream(dest);
	   }
	   else
	   {
		  String
			 msg = null;

		  try
		  {
			 msg = RB.getStringResource("AtkStreamOp.nullDestination.ex.txt");
		  }
		  catch(java.util.MissingResourceException e)
		  {
			 msg = "";
		  }
		  throw new java.io.IOException(msg);
	   }

	   // A size below 1 becomes 4096, not the 1024 default used by the overloads.
	   bufSize = (bufSize < 1) ? 4096 : bufSize;
	   int
		  srcLen = Math.min(src.available(), bufSize);

	   // available() is only an estimate, and the buffer never grows. For example, 300 available
	   // with bufSize 1024 gives a 300-byte buffer for the whole copy, while 0 available gives the
	   // full bufSize.
	   srcLen = (srcLen < 1) ? bufSize : srcLen;
	   byte[] bytes = new byte[srcLen];
	   int
		  length = -1;

	   // A read may return fewer bytes than requested, so only length bytes are written each time.
	   while((length = src.read(bytes, 0, bytes.length)) != -1)
		   dest.write(bytes, 0, length);

	   // The source stream is left open in both branches.
	   if(doClose)
	   {
		  dest.close(); // flushes and closes the destination
	   }
	   else
	   {
		  dest.flush(); // push buffered bytes through to the caller's stream
	   }
	}
}
