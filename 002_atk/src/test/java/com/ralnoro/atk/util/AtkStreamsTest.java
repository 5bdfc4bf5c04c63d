package com.ralnoro.atk.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
		AtkOutputStream out = new AtkOutputStream(AtkOutputStreamMulticaster.add(first, second));
		AtkStreamOp.copy(new ByteArrayInputStream("abc".getBytes()), out);
		assertEquals("abc", first.toString());
		assertEquals("abc", second.toString());

		out.setOutputStream(AtkOutputStreamMulticaster.remove(out.getOutputStream(), first));
		out.write('d');
		assertEquals("abc", first.toString());
		assertEquals("abcd", second.toString());

		InputStream in = AtkInputStreamMulticaster.add(new ByteArrayInputStream("123".getBytes()),
				new ByteArrayInputStream("456".getBytes()));
		ByteArrayOutputStream merged = new ByteArrayOutputStream();
		AtkStreamOp.copy(in, merged);
		char[] all = merged.toString().toCharArray();
		Arrays.sort(all);
		assertEquals("123456", new String(all));
	}
}
