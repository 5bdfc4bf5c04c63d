/*
 * Tests AtkOutputStream over an AtkOutputStreamMulticaster that copies each byte to several
 * streams. It also tests AtkInputStreamMulticaster, which merges several inputs into one, and
 * AtkStreamOp.copy between streams and files. The merged input may interleave its sources. The
 * tests therefore check only that every byte arrives once and that each source keeps its own
 * order.
 */
package com.ralnoro.atk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

public class AtkStreamsTest
{
	@Test
	public void outputIsTeedAndInputsAreMerged() throws Exception
	{
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		ByteArrayOutputStream second = new ByteArrayOutputStream();
		// add joins two streams into one that writes to both. Wrapping it in AtkOutputStream lets
		// the target be swapped later.
		AtkOutputStream out = new AtkOutputStream(AtkOutputStreamMulticaster.add(first, second));
		AtkStreamOp.copy(new ByteArrayInputStream("abc".getBytes()), out);
		assertEquals("abc", first.toString());
		assertEquals("abc", second.toString());

		// remove returns the multicaster without first, so after setOutputStream only second
		// receives 'd'.
		out.setOutputStream(AtkOutputStreamMulticaster.remove(out.getOutputStream(), first));
		out.write('d');
		assertEquals("abc", first.toString());
		assertEquals("abcd", second.toString());

		InputStream in = AtkInputStreamMulticaster.add(new ByteArrayInputStream("123".getBytes()),
				new ByteArrayInputStream("456".getBytes()));
		ByteArrayOutputStream merged = new ByteArrayOutputStream();
		AtkStreamOp.copy(in, merged);
		// Sorting the characters makes the check independent of how the two inputs interleave.
		char[] all = merged.toString().toCharArray();
		Arrays.sort(all);
		assertEquals("123456", new String(all));
	}

	/** A stream that has nothing available ahead, so a merger's worker reads it a byte at a time. */
	private static InputStream trickle(byte[] bytes)
	{
		return new ByteArrayInputStream(bytes) {
			// available reports 0 while read still returns the data.
			public synchronized int available() { return 0; }
		};
	}

	/** 4000 bytes of one source: values below 128 for the first, 128 and above for the second. */
	private static byte[] source(int high)
	{
		byte[] bytes = new byte[4000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (high + i % 128);
		return bytes;
	}

	@Test
	public void mergedInputsGiveEveryByteOnceInItsSourcesOrder() throws Exception
	{
		byte[] low = source(0), high = source(128);
		// Forty runs give the merger's workers many chances to interleave differently.
		for (int run = 0; run < 40; run++) {
			ByteArrayOutputStream merged = new ByteArrayOutputStream();
			AtkStreamOp.copy(AtkInputStreamMulticaster.add(trickle(low), trickle(high)), merged);
			ByteArrayOutputStream lows = new ByteArrayOutputStream(), highs = new ByteArrayOutputStream();
			for (byte b : merged.toByteArray())
				(b >= 0 ? lows : highs).write(b);
			assertArrayEquals(low, lows.toByteArray());
			assertArrayEquals(high, highs.toByteArray());
		}
	}

	@Test
	public void copyingFromAFileLeavesNoFileOpen() throws Exception
	{
		File file = File.createTempFile("atk", ".txt");
		file.deleteOnExit();
		AtkStreamOp.copy(new ByteArrayInputStream("notes".getBytes()), file);
		// Counts the open file descriptors of this process, as listed in /proc/self/fd, before the
		// loop.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			AtkStreamOp.copy(file, out);
			assertEquals("notes", out.toString());
		}
		// After fifty copies, fewer than ten more descriptors may be open than before, so each
		// copy must close its file.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}
}
