/*
 * Builds an in-memory jar of five entries of different kinds. It checks how AtkJarResourceTable
 * decodes each entry by its extension, and how AtkZipTable counts, removes, replaces and writes
 * entries. The jar helper is the one source of test data: a plain text file, a .text file, a
 * properties file, a serialized Integer and a 2-by-2 GIF. The zip tests first write that jar to a
 * temporary file and open it by path, then read a written archive back from a byte stream.
 */
package com.ralnoro.atk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class AtkJarResourceTableTest
{
	private static void add(ZipOutputStream zip, String name, byte[] bytes) throws Exception
	{
		// ZipOutputStream writes one entry at a time, so each entry is opened, written and closed
		// in turn.
		zip.putNextEntry(new ZipEntry(name));
		zip.write(bytes);
		zip.closeEntry();
	}

	private static byte[] jar() throws Exception
	{
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		// ImageIO writes a real GIF, so the table has genuine image bytes to decode.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "gif", gif);
		ByteArrayOutputStream ser = new ByteArrayOutputStream();
		ObjectOutputStream objects = new ObjectOutputStream(ser);
		objects.writeObject(Integer.valueOf(42));
		// Closing the object stream flushes it, so ser holds the full serialized form.
		objects.close();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		add(zip, "notes.txt", "some notes".getBytes());
		add(zip, "readme.text", "read me".getBytes());
		add(zip, "labels.properties", "ok=OK\n".getBytes());
		add(zip, "answer.ser", ser.toByteArray());
		add(zip, "pic.gif", gif.toByteArray());
		// Closing the zip writes its central directory. Without that, the bytes would not be a
		// readable archive.
		zip.close();
		return bytes.toByteArray();
	}

	private static String readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// copy reads until the end of in. toString decodes the bytes with the platform charset.
		AtkStreamOp.copy(in, out);
		return out.toString();
	}

	@Test
	public void entriesAreDecodedByTheirExtension() throws Exception
	{
		Properties aliases = new Properties();
		// get looks up the alias "greeting", which maps to the entry notes.txt.
		aliases.setProperty("greeting", "notes.txt");
		AtkJarResourceDecoder decoder = new AtkJarResourceDecoder();
		// readme.text maps to the String decoder, so it comes back as a String. notes.txt has no
		// such mapping and comes back as an InputStream.
		decoder.addDecoderMapping(".text", "String");
		AtkJarResourceTable table = new AtkJarResourceTable(new ByteArrayInputStream(jar()), aliases, decoder);

		InputStream notes = (InputStream) table.get("greeting");
		assertEquals("some notes", readAll(notes));
		assertEquals("read me", table.get("readme.text"));
		// The .properties entry is loaded as Properties, the .ser entry is deserialized to the
		// Integer 42, and the .gif entry becomes an Image.
		assertEquals("OK", ((Properties) table.get("labels.properties")).getProperty("ok"));
		assertEquals(42, table.get("answer.ser"));
		assertTrue(table.get("pic.gif") instanceof Image);

		// put replaces an entry's bytes, and a later get decodes the new ones.
		table.put("readme.text", "read me again".getBytes());
		assertEquals("read me again", table.get("readme.text"));
	}

	private static AtkZipTable zipFile() throws Exception
	{
		java.io.File file = java.io.File.createTempFile("atk", ".zip");
		file.deleteOnExit();
		java.nio.file.Files.write(file.toPath(), jar());
		return new AtkZipTable(file.getPath());
	}

	@Test
	public void aZipTableCountsTheEntriesOfItsFile() throws Exception
	{
		AtkZipTable zip = zipFile();
		// The jar holds 5 entries. After one is removed, get gives null and size drops to 4.
		assertEquals(5, zip.size());
		assertTrue(!zip.isEmpty());
		zip.remove("notes.txt");
		assertNull(zip.get("notes.txt"));
		assertEquals(4, zip.size());
	}

	@Test
	public void aWrittenZipTableKeepsWhatWasPutAndWritesItWhole() throws Exception
	{
		AtkZipTable zip = zipFile();
		byte[] longer = "read me, longer".getBytes(), fresh = "fresh".getBytes();
		// One entry is replaced with longer bytes and one new entry is added before writing.
		zip.put("readme.text", longer);
		zip.put("fresh.txt", fresh);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		zip.writeTo(out, AtkZipTable.STORED);
		// The arrays put are not used to copy the other entries.
		assertEquals("read me, longer", new String(longer));
		assertEquals("fresh", new String(fresh));
		assertEquals("fresh", new String((byte[]) zip.get("fresh.txt")));
		// The archive read back has the replaced text and 6 entries: the 5 originals plus
		// fresh.txt.
		AtkZipTable written = new AtkZipTable(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("read me, longer", new String((byte[]) written.get("readme.text")));
		assertEquals(6, written.size());

		// Every read of this stream fails, so writing it as an extra entry must pass the
		// IOException out of writeTo.
		InputStream broken = new InputStream() {
			public int read() throws IOException { throw new IOException("unreadable"); }
		};
		try {
			// Extra names and streams are given as parallel arrays, matched index by index.
			zip.writeTo(new ByteArrayOutputStream(), new Object[] {"broken.txt"}, new InputStream[] {broken});
			fail("a read error");
		}
		catch (IOException expected) { }
	}
}
