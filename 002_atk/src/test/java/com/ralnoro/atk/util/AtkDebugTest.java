/*
 * Checks that the -Debug argument turns on just the categories it names, joined by |. Each enabled
 * message reaches standard output as its category in brackets followed by the text, and the other
 * categories print nothing.
 */
package com.ralnoro.atk.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.ralnoro.atk.AtkDriverCore;

import org.junit.Test;

public class AtkDebugTest
{
	@Test
	public void debugArgumentSwitchesTheChosenCategories() throws Exception
	{
		AtkDriverCore core = new AtkDriverCore(null);
		core.parseArgs(new String[] {"-Debug", "COMMAND|EVENT"});
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		try {
			AtkDebug.coreMsg("core", "hidden");
			AtkDebug.commandMsg("command", "shown");
			AtkDebug.eventMsg("event", "shown");
			AtkDebug.modelMsg("model", "hidden");
		}
		finally {
			// Standard output is restored even if a message call throws.
			System.setOut(out);
		}
		assertEquals("[command] shown\n[event] shown\n", text.toString().replace("\r", ""));
	}
}
