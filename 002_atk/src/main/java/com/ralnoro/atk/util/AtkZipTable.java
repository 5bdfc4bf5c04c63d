/*
 * Presents a zip archive as a Dictionary from entry names to their contents as byte arrays.
 * Entries are read lazily from a ZipFile opened by path or, when no ZipFile is available, decoded
 * one at a time from a ZipInputStream. _entries maps each known name to its ZipEntry, and _data
 * maps a ZipEntry to either its cached bytes or an InputStream queued for writing; an entry with
 * neither is read from the ZipFile on demand. Cached bytes are held as an Object[] of byte[]
 * chunks in order, followed by an int[1] holding their total length. put, remove and free change
 * these maps in memory only, and writeTo streams every current entry into a new zip through a
 * ZipOutputStream.
 */
package com.ralnoro.atk.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class AtkZipTable extends Dictionary
{   
   /**
    * Method codes that writeTo accepts; any other value, such as -1, leaves the ZipOutputStream
    * default in place.
    */
   public static final int DEFLATED = ZipEntry.DEFLATED;
   public static final int STORED   = ZipEntry.STORED;

   private byte[]              _bytes;
   private ZipInputStream      _zis;
   /**
    * Keyed by ZipEntry object, so a lookup needs the exact instance that _entries or decoding
    * produced, and a replaced entry's data must be removed under its old instance.
    */
   private Hashtable           _data     = new Hashtable();
   /**
    * Name to ZipEntry for every name the table reports, whether listed from the file, decoded from
    * the stream or added by put.
    */
   private Hashtable           _entries  = new Hashtable();
   /**
    * Entries listed from the ZipFile, filled once by getFileEntries; it is non-null afterwards
    * even when there is no file, so the listing is not repeated.
    */
   private Vector              _fileEntries;
   /**
    * Set once the input stream ends, fails or is closed; from then on no more entries are decoded.
    */
   private boolean             _inputDecoded = false;
   /**
    * Path still to be opened as a ZipFile; it is cleared only after a successful open, so a failed
    * open is retried by the next getZipFile call.
    */
   private String              _filename;
   private ZipFile             _file;
   
   public AtkZipTable()
   {
   }
   
   /**
    * Opens nothing yet; the ZipFile is opened by the first call that needs it.
    */
   public AtkZipTable(String filename)
                throws FileNotFoundException
   {
      this(filename, false);
   }

   
   /**
    * With decodeToMemory, the path is opened as a ZipInputStream, then the ZipFile reference and
    * path are dropped. Every entry's bytes are then decoded into memory as the entry is reached,
    * rather than read from the file on demand. If the file cannot be opened, no stream is made and
    * the table reads as empty.
    */
   public AtkZipTable(String filename, boolean decodeToMemory)
                throws FileNotFoundException
   {
      this();
      
      _filename = filename;
      if (decodeToMemory)
      {
         _zis      = getZipInputStream();
         _filename = null;
         _file     = null;
      }
   }
   
   /**
    * A null stream leaves the table with no source, so it holds only entries added by put.
    */
   public AtkZipTable(InputStream stream)
   {
      this();
      
      if (stream != null)
         _zis = new ZipInputStream(new BufferedInputStream(stream));
   }
   
   /**
    * Counting every entry first decodes the whole input stream into memory when the table reads
    * from one.
    */
   public int size()
   {
      ensureEntries();
      return _entries.size();
   }

   public boolean isEmpty()
   {
      ensureEntries();
      return _entries.isEmpty();
   }

   public Enumeration keys()
   {
      // Each enumeration snapshots _entries on its first hasMoreElements call, so names added
      // later by put are not returned by it. Once the snapshot is used up, it decodes one further
      // entry per call from the input stream until that stream is exhausted. Names come out in
      // stack order, the reverse of the Hashtable's own enumeration order.
      return new Enumeration()
                 {
                     private Stack _stack;
                     
                     public boolean hasMoreElements()
                     {
                         if (_stack == null)
                         {
                            _stack = new Stack();
                            
                            /**
                             * Prime the enumeration with the current list of
                             * files found in the ZipFile.
                             */
                            // getFileEntries is called only to fill _entries from the ZipFile; its
                            // result is discarded and _entries, which also holds put and decoded
                            // entries, is pushed instead.
                            getFileEntries();
                            Enumeration enumeration = _entries.elements();
                            while (enumeration.hasMoreElements())
                               _stack.push(enumeration.nextElement());
                         }
                         
                         /**
                          * We've consumed the current list of initial entries, so
                          * decode the next entry from the ZipInputStream
                          * if necessary, one entry at a time.
                          */
                         if (_stack.empty() && !isInputDecoded())
                         {
                            // decodeInputStream records a new name in _entries, so a later get by
                            // this name finds its cached bytes.
                            ZipEntry ze = decodeInputStream();

                            if (ze != null)
                               _stack.push(ze);
                         }
                         
                         return !_stack.empty();
                     }

                     public Object nextElement()
                     {
                         if (!hasMoreElements())
                            throw new NoSuchElementException();

                         // Yields the entry's name, not the ZipEntry, so keys match the string
                         // form that get and put look up.
                         return ((ZipEntry)_stack.pop()).getName();
                     }
                };
   }

   /**
    * Yields the contents of each key in turn through get, so every value is a byte array or null,
    * rebuilt or read afresh on each step.
    */
   public Enumeration elements()
   {
      return new Enumeration()
                 {
                     private Enumeration _keys;
                     
                     public boolean hasMoreElements()
                     {
                        if (_keys == null)
                           _keys = keys();
                        
                        return _keys.hasMoreElements();
                     }

                     public Object nextElement()
                     {
                         if (!hasMoreElements())
                            throw new NoSuchElementException();

                         Object key = _keys.nextElement();
                         return get(key);
                     }
                };
   }

   /**
    * Returns a new byte array of the entry's contents, or null for a null or unknown key, an entry
    * with no content source, an unknown-size entry that reads as empty, or any exception (printed,
    * not thrown). Cached chunks or a queued stream in _data are used before the ZipFile is read.
    */
   public Object get(Object key)
   {
      Object object = null;

      try
      {
        ZipEntry ze = getEntry(key.toString());

        if (ze != null)
        {
           ZipFile     file   = getZipFile();
           Object      value  = _data.get(ze);
           InputStream stream = value instanceof InputStream ? ((InputStream)value) : null;
           Object[]    data   = value instanceof Object[] ? ((Object[])value) : null;
           
           if (data == null && stream == null && file != null)
              stream = file.getInputStream(ze);
              
           if (data != null)
           {
              // The last element is the int[1] total. For example, chunks of 4096 and 100 bytes
              // give {b0, b1, {4196}}, copied to offsets 0 and 4096 of a 4196-byte array.
              int    length = ((int[])(data[data.length - 1]))[0];
              byte[] bytes = new byte[length];
              
              for (int i = 0, offset = 0; i < data.length - 1; i++)
              {
                  byte[] b = (byte[])data[i];
                  System.arraycopy(b, 0, bytes, offset, b.length);
                  offset += b.length;
              }
              
              object = bytes;
           }
           else if (stream != null)
           {
              int length = (int)ze.getSize();
              
              // Size -1 means the entry header gave no size, so the stream is read to its end into
              // a growing buffer.
              if (length == -1)
              {
                 ByteArrayOutputStream baos = new ByteArrayOutputStream();

                 // The read buffer is available() clamped to 1024..4096 bytes: 100 available gives
                 // 1024, and 10000 gives 4096.
                 length = Math.max(1024, stream.available());
                 length = Math.min(length, 4096);

                 stream = (stream instanceof BufferedInputStream) ? stream
                                                                  : new BufferedInputStream(stream, length);

                 byte[] bytes = new byte[length];

                 try
                 {
                    while ((length = stream.read(bytes, 0, bytes.length)) != -1)
                       baos.write(bytes, 0, length);
                 }
                 catch(EOFException eofe) {}

                 stream.close();

                 object = (baos.size() > 0) ? baos.toByteArray() : null;               
              }
              else
              {
                 // With a known size, the array is filled by repeated reads until it is full or
                 // the stream ends; a short stream leaves the tail zeroed.
                 byte[] bytes = new byte[length];

                 try
                 {                  
                    for (int offset = 0; 
                         offset < bytes.length && (length = stream.read(bytes, offset, bytes.length-offset)) != -1;
                         offset += length);
                 }
                 catch(EOFException eofe) {}
                 
                 object = bytes;
              }
           }
        }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      
      return object;
   }
   
   /**
    * Stores value as the entry's new contents and returns the previous contents from get, or null.
    * A byte[] is kept by reference as one chunk, an InputStream is read to its end and closed, and
    * any other value is stored as its Java serialization. Errors are printed and swallowed.
    */
   public Object put(Object key, Object value)
   {
      Object object = get(key);

      try
      {
         ZipEntry ze;

         // A ZipEntry key passes its comment, method, size, extra and CRC to the new entry; any
         // other key is used by its string form.
         if (key instanceof ZipEntry)
            ze = createZipEntry((ZipEntry)key);
         else
            ze = createZipEntry(key.toString());

         Stack stack;
         // count stays on top of the stack while each chunk is pushed beneath it, so popping into
         // the array from the end leaves the chunks in read order with the int[1] total last.
         int[] count = new int[1];
         
         stack = new Stack();
         stack.push(count);

         if (value instanceof byte[])
         {
            byte[] bytes = (byte[])value;
            count = (int[])stack.pop();
            count[0] = bytes.length;
            stack.push(bytes);
            stack.push(count);
         }
         else if (value instanceof InputStream)
         {
            InputStream stream = (InputStream)value;
            int length = Math.max(1024, stream.available());
            length = Math.min(length, 4096);

            stream = (stream instanceof BufferedInputStream) ? stream
                                                             : new BufferedInputStream(stream, length);

            byte[] bytes = new byte[length];

            /** Read the entire stream into memory. */
            while ((length = stream.read(bytes, 0, bytes.length)) > -1)
            {
               count = (int[])stack.pop();
               count[0] += length;
               byte[] b = new byte[length];
               System.arraycopy(bytes, 0, b, 0, length);
               stack.push(b);
               stack.push(count);
            }

            bytes = null;
            stream.close();
         }
         else
         {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream    oos  = new ObjectOutputStream(baos);

            oos.writeObject(value);
            oos.close();

            byte[] bytes = baos.toByteArray();
            
            count = (int[])stack.pop();
            count[0] += bytes.length;
            stack.push(bytes);
            stack.push(count);
         }

         // Empty content stores nothing, so an existing entry of the same name keeps its old data.
         if (count[0] > 0)
         {
            Object[] data = new Object[stack.size()];

            for (int i = data.length - 1; !stack.empty() && i > -1; data[i--] = stack.pop());

            // The size becomes the byte total; the CRC stays whatever the key ZipEntry carried, or
            // unset.
            ze.setSize(((int[])data[data.length - 1])[0]);
            value      = _entries.get(ze.getName());
            // The new entry, with the new data's size, replaces an existing one of the same name,
            // whose size and CRC were those of the old data.
            if (value != null)
               _data.remove(value);

            _entries.put(ze.getName(), ze);
            _data.put(ze, data);
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      return object;
   }

   /**
    * Removes the entry from every map and returns its former contents. An entry whose get yields
    * null, such as one that reads as empty, is left in place and null is returned.
    */
   public Object remove(Object key)
   {
      Object object = get(key);
      if (object != null)
      {
         ZipEntry ze  = getEntry(key.toString());
         
         _data.remove(ze);
         _entries.remove(ze.getName());

         // Keeps the cached file listing in step with _entries.
         if (_fileEntries != null)
            _fileEntries.removeElement(ze);
      }
      
      return object;
   }
   
   public boolean isInputDecoded()
   {
      return _inputDecoded;
   }
   
   /**
    * Acts only while the input is not yet decoded: it records the flag, then closes and drops the
    * input stream, ignoring close errors. Every shown call passes true, so once the flag is set it
    * stays set.
    */
   protected void setInputDecoded(boolean inputDecoded)
   {
      if (!_inputDecoded)
      {
         _inputDecoded = inputDecoded;

         try
         {
            if (_zis != null)
               _zis.close();
         }
         catch(Exception e) {}
         finally
         {
            _zis = null;
         }
      }
   }
   
   /**
    * Releases the ZipFile and the input stream, after which no further entries are decoded; errors
    * closing the file are printed, not thrown.
    */
   public final void close()
   {
      try
      {
         if (_file != null)
            _file.close();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
        _file = null;
        setInputDecoded(true);
      }
   }
   
   /**
    * Drops the entry's cached bytes or queued stream but keeps the entry, returning the contents
    * read by get first. Later reads come from the ZipFile if there is one; without a ZipFile, an
    * entry decoded from an input stream then reads as null.
    */
   public final Object free(Object key)
   {
      Object object = get(key);
      if (object != null)
      {
         ZipEntry   ze = getEntry(key.toString());
         _data.remove(ze);
      }
      
      return object;
   }

   /**
    * Closes the file and stream if the table is collected without close having been called.
    */
   protected void finalize() throws Throwable
   {
      close();
      super.finalize();
   }

   /**
    * Opens the ZipFile from _filename on first need and caches it. Open errors are swallowed and
    * yield null, leaving _filename set for a retry.
    */
   protected final ZipFile getZipFile()
   {
      if (_file != null)
         return _file;
      
      if (_filename != null)
      {
         try
         {
            _file = new ZipFile(_filename);
            _filename = null;
         }
         catch(Exception e) {}
      }
      
      return _file;
   }
   
   /**
    * Returns the cached input stream, or else opens a new one over the ZipFile's path, read
    * separately from the ZipFile itself.
    */
   protected final ZipInputStream getZipInputStream()
   {
      if (_zis != null)
         return _zis;
      
      ZipFile file = getZipFile();
      if (file != null)
      {
         /**
          * ZipFile does not create a ZipInputStream.
          */
         try
         {
            _zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file.getName())));
         }
         catch(FileNotFoundException fnfe)
         {
            fnfe.printStackTrace();
         }
      }
      
      return _zis;
   }

   /**
    * Lists the ZipFile's entries once, caching them and registering each by name in _entries,
    * where it replaces any same-named entry already there. With no file, the cached list is empty
    * and stays so.
    */
   protected final Enumeration getFileEntries()
   {
      if (_fileEntries != null)
         return _fileEntries.elements();
      
      _fileEntries = new Vector();
      ZipFile file = getZipFile();
      if (file != null)
      {
         /**
          * We've got a file, save the entries.
          */
         
         Enumeration enumeration = file.entries();
         while (enumeration.hasMoreElements())
         {
            ZipEntry ze = (ZipEntry)enumeration.nextElement();
            _fileEntries.addElement(ze);
            _entries.put(ze.getName(), ze);
         }

         _fileEntries.trimToSize();
      }

      return _fileEntries.elements();
   }

   /**
    * Afterwards _entries holds every name, at the cost of decoding all remaining stream entries
    * into memory.
    */
   protected void ensureEntries()
   {
      /**
       * Create the initial list of entries
       */
      getFileEntries();

      /**
       * Scan the internal zip file if we need to.
       */
      while (!isInputDecoded())
         decodeInputStream();
   }
   
   /**
    * Reads the next entry from the input stream, caches its full contents as a chunk array and
    * returns the entry. At end of stream or on any error, it returns null and marks the input
    * decoded. With a ZipFile open it reads nothing, marks the input decoded and returns null.
    */
   protected ZipEntry decodeInputStream()
   {
      ZipEntry ze = null;
      
      try
      {
         /**
          * Don't use the ZipInputStream if we have a valid ZipFile.
          */
         ZipInputStream zis    = (getZipFile() == null) ? getZipInputStream() : null;
         ze = (zis == null) ? null : zis.getNextEntry();

         if (ze != null)
         {
            /**
             * We only want to decode the next entry.
             */
            int    length = (int)ze.getSize();
            // The read buffer is the entry size, or available() when the size is unknown, capped
            // at 4096 bytes; the whole entry is still read, chunk by chunk.
            length = (length == -1) ? zis.available() : length;
            length = Math.min(length, 4096);

            byte[] bytes = new byte[length];
            Stack  stack = new Stack();
            int[]  count = new int[1];

            stack.push(count);

            while ((length = zis.read(bytes, 0, bytes.length)) > 0)
            {
               count = (int[])stack.pop();
               count[0] += length;
               byte[] b = new byte[length];
               System.arraycopy(bytes, 0, b, 0, length);
               stack.push(b);
               stack.push(count);
            }

            bytes = null;

            // A name already in _entries, such as one set by put, keeps its entry; the decoded
            // bytes are still stored under the decoded ZipEntry.
            if (!_entries.containsKey(ze.getName()))
               _entries.put(ze.getName(), ze);

            if (count[0] > 0)
            {
               Object[] data = new Object[stack.size()];

               for (int i = data.length - 1; !stack.empty() && i > -1; data[i--] = stack.pop());

               _data.put(ze, data);
            }
         }
         else
            setInputDecoded(true);
      }
      catch(Exception e)
      {
          e.printStackTrace();
          setInputDecoded(true);
      }

      return ze;
   }
   
   /**
    * Copies each of name, comment, method, size, extra and CRC that is set (not null and not -1);
    * compressed size is not copied. The copy is made through createZipEntry(String), so overriding
    * that method changes the entry type used by every entry this class creates.
    */
   protected ZipEntry createZipEntry(ZipEntry ze)
   {
      ZipEntry ze1 = createZipEntry(ze.getName());

      String data = ze.getComment();

      if (data != null)
         ze1.setComment(data);

      long value = ze.getMethod();

      if (value != -1)
         ze1.setMethod((int)value);

      value = ze.getSize();

      if (value != -1)
         ze1.setSize(value);

      byte[] bytes = ze.getExtra();

      if (bytes != null)
         ze1.setExtra(bytes);

      value = ze.getCrc();

      if (value != -1)
         ze1.setCrc(value);

      return ze1;
   }

   protected ZipEntry createZipEntry(String name)
   {
      return new ZipEntry(name);
   }
   
   public void writeTo(String filename)
                  throws IOException
   {
      writeTo(filename, -1);
   }

   /**
    * A null or blank filename writes to no stream: entries are still enumerated and queued streams
    * dropped, but no file is created. The file is closed even when writing fails.
    */
   public void writeTo(String filename, int method)
                  throws IOException
   {
       FileOutputStream fos = 
               (filename == null || filename.trim().length() == 0) ? null : new FileOutputStream(filename);
       
       try
       {
          writeTo(fos, method);
       }
       finally
       {
          if (fos != null)
             fos.close();
       }
   }

   public void writeTo(OutputStream os)
                  throws IOException
   {
      writeTo(os, -1);
   }

   public void writeTo(OutputStream os, int method)
                  throws IOException
   {
      writeTo(os, null, null, method);
   }

   public void writeTo(OutputStream os, Object[] entries, InputStream[] streams)
                  throws IOException
   {
      writeTo(os, entries, streams, -1);
   }
   
   /**
    * First registers each entry/stream pair, up to the shorter array's length, as a queued entry
    * that replaces any same-named one; then every key is written once, in enumeration order. An
    * empty table or a null os creates no ZipOutputStream, so nothing is written, not even an empty
    * archive. The output is finished and flushed but not closed, and the caller keeps ownership of
    * os.
    */
   public void writeTo(OutputStream os, Object[] entries, InputStream[] streams, int method)
                  throws IOException
   {
      ZipOutputStream zos = null;
      
      try
      {
         Enumeration enumeration = null;
         byte[]      bytes       = null;
         Object[]    data        = null;
         InputStream stream      = null;
         ZipFile     file        = getZipFile();
         
         if (entries != null && streams != null)
         {
            for (int i = 0; i < entries.length && i < streams.length; i++)
            {
               ZipEntry ze = (entries[i] instanceof ZipEntry) ? (ZipEntry)entries[i] 
                                                              : createZipEntry(entries[i].toString());
               _entries.put(ze.getName(), ze);
               _data.put(ze, streams[i]);
            }
         }
         
         enumeration = keys();

         while (enumeration.hasMoreElements())
         {
            Object key = enumeration.nextElement();
            ZipEntry ze = getEntry(key.toString());

            if (os != null && zos == null)
            {
               zos = (os instanceof BufferedOutputStream) ? new ZipOutputStream(os)
                                                          : new ZipOutputStream(new BufferedOutputStream(os));

               // DEFLATED or STORED becomes the default for entries that carry no method of their
               // own; -1 keeps the ZipOutputStream default.
               if (method == DEFLATED || method == STORED)
                  zos.setMethod(method);
            }

            if (zos != null)
            {
               ZipEntry ze1 = createZipEntry(ze);
               
               // STORED needs size and CRC up front. A ZipFile entry that knows both is stored,
               // for example size 500 with its CRC (compressed size is not copied, so max(-1, 500)
               // gives 500). An entry made by put from a plain name has no CRC and falls back to
               // DEFLATED.
               if (method == STORED)
               {
                  long size = Math.max(ze1.getCompressedSize(), ze1.getSize());
                           
                  if (size != -1 && ze1.getCrc() != -1)
                  {
                     ze1.setSize(size);
                     ze1.setMethod(STORED);
                  }
                  else
                     ze1.setMethod(DEFLATED);
               }
               
               zos.putNextEntry(ze1);
               Object value = _data.get(ze);
               stream = (value instanceof InputStream) ? (InputStream)value : null;
               data   = (value instanceof Object[])    ? (Object[])value : null;
               
               if (data == null && stream == null && file != null)
                  stream = file.getInputStream(ze);
               
               // The last array element is the int[1] total, so only the chunks before it are
               // written.
               if (data != null)
               {
                  for (int i = 0; i < data.length - 1; i++)
                  {
                     byte[] chunk = (byte[])data[i];
                     zos.write(chunk, 0, chunk.length);
                  }
               }
               else if (stream != null)
               {
                  // The copy buffer made for an earlier entry is reused when there is one.
                  int length = (bytes == null) ? 0 : bytes.length;

                  if (length == 0)
                  {
                     length = Math.max(1024, stream.available());
                     length = Math.min(length, 4096);
                     bytes = new byte[length];
                  }

                  stream = (stream instanceof BufferedInputStream) ? stream 
                                                                   : new BufferedInputStream(stream, length);
                  try
                  {
                     while ((length = stream.read(bytes, 0, bytes.length)) != -1)
                        zos.write(bytes, 0, length);
                  }
                  catch(EOFException eofe)
                  {
                  }
                  
                  stream.close();
               }
            }            

            // A queued stream is used up once written, so it is dropped. Cached bytes are kept,
            // since they are the entry's only copy.
            if (_data.get(ze) instanceof InputStream)
               _data.remove(ze);
         }
      }
      catch(Exception e)
      {
          // The caller is told that the archive was not written whole.
          e.printStackTrace();
          throw e;
      }
      finally
      {
         // Runs on both success and failure, so a partly written archive is still finished with
         // its central directory.
         if (zos != null)
         {
            zos.finish();
            zos.flush();
            zos = null;
         }
      }      
   }

   /**
    * Follows the same traversal as keys(), but yields each ZipEntry through getEntry instead of
    * its name.
    */
   public Enumeration entries()
   {
      return new Enumeration()
                 {
                     private Enumeration _keys;
                     
                     public boolean hasMoreElements()
                     {
                        if (_keys == null)
                           _keys = keys();
                        
                        return _keys.hasMoreElements();
                     }

                     public Object nextElement()
                     {
                         if (!hasMoreElements())
                            throw new NoSuchElementException();

                         Object key = _keys.nextElement();
                         return getEntry(key.toString());
                     }
                };
   }

   /**
    * Looks up by name, listing the ZipFile's entries on the first miss, then decoding stream
    * entries one at a time until the name appears. An unknown name therefore decodes the whole
    * remaining stream into memory.
    */
   public ZipEntry getEntry(String name)
   {
      if (name == null)
         return null;
         
      ZipEntry ze = (ZipEntry)_entries.get(name);
      ZipFile  file = getZipFile();

      // Once listed, the file's entries are all in _entries, so a removed one is not found again.
      if (ze == null && file != null && _fileEntries == null)
      {
         getFileEntries();
         ze = (ZipEntry)_entries.get(name);
      }

      /**
       * Scan the internal zip file if we need to.
       */
      while (ze == null && !isInputDecoded())
      {
         decodeInputStream();
         ze = (ZipEntry)_entries.get(name);
      }
      
      return ze;
   }

   /**
    * Returns the queued stream itself, a fresh ZipFile stream, or the cached chunks chained in
    * order. For example, chunks b0 and b1 give SequenceInputStream(ByteArrayInputStream(b0),
    * ByteArrayInputStream(b1)). Returns null for a null or unknown key.
    */
   public InputStream getInputStream(Object key)
                  throws IOException
   {
      ZipEntry    ze     = (key != null) ? getEntry(key.toString()) : null;
      InputStream stream = null;

      if (ze != null)
      {
         Object   value = _data.get(ze);
         stream = (value instanceof InputStream) ? (InputStream)value : null;
         Object[] data  = (value instanceof Object[])    ? (Object[])value : null;

         if (data == null && stream == null)
         {
            ZipFile file = getZipFile();
            if (file != null)
               stream = file.getInputStream(ze);
         }

         if (data != null)
         {
            for (int i = 0; data != null && i < data.length - 1; i++)
            {
               byte[] bytes = (byte[])data[i];
               stream = (stream == null) ? new ByteArrayInputStream(bytes) 
                                         : new SequenceInputStream(stream, new ByteArrayInputStream(bytes));
            }
         }
      }
      
      return stream;
   }

   /**
    * Returns streams for the requested names in enumeration order rather than the order of keys,
    * one per matching table key, and frees the cached data of every entry not requested. Returns
    * null when no name matches.
    */
   public InputStream[] getInputStreams(Object[] keys)
                  throws IOException
   {
      if (keys == null)
         return null;

      /*
       * Save the requested names.
       */
      Vector names = new Vector();
      for (int i = 0; i < keys.length; i++)
         names.addElement(keys[i].toString());

      Vector       v       = new Vector();
      InputStream[] stream = null;
      Enumeration  enumeration = keys();

      while (enumeration.hasMoreElements())
      {
         String key = enumeration.nextElement().toString();

         if (names.contains(key))
            v.addElement(getInputStream(key));
         else
            free(getEntry(key));
      }

      if (v.size() > 0)
      {
         stream = new InputStream[v.size()];
         v.copyInto(stream);
      }

      return stream;
   }

   /**
    * Works like getInputStreams, but each match gives its contents from get; a null content still
    * fills a slot.
    */
   public Object[] get(Object[] keys)
   {
      if (keys == null)
         return null;

      /*
       * Save the requested names.
       */
      Vector names = new Vector();
      for (int i = 0; i < keys.length; i++)
         names.addElement(keys[i].toString());

      Vector      v           = new Vector();
      Object[]    objects     = null;
      Enumeration enumeration = keys();

      while (enumeration.hasMoreElements())
      {
         String key = enumeration.nextElement().toString();

         if (names.contains(key))
            v.addElement(get(key));
         else
            free(getEntry(key));
      }

      if (v.size() > 0)
      {
         objects = new Object[v.size()];
         v.copyInto(objects);
      }

      return objects;
   }
      
   /**
    * Returns the ZipFile's path, opening the file if needed; the result is null for a table built
    * from a stream or decoded to memory.
    */
   public String getName()
   {
      ZipFile file = getZipFile();
      return (file == null) ? null : file.getName();
   }
}
