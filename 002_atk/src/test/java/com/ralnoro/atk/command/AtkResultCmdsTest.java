/*
 * Runs two data commands the way a command director would and checks what each leaves in its
 * results. AtkGetSubmitResultCmd picks one result of an AtkSubmitResults by its label and gives
 * that result's text or table. AtkGetCatalogEntryDataCmd reads a catalog entry backed by a
 * temporary file and gives both a byte stream and a character reader over it. A driver core is
 * created once before the tests.
 */
package com.ralnoro.atk.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Reader;

import com.ralnoro.atk.AtkDriverCore;
import com.ralnoro.atk.model.AtkCatalogEntryProxy;
import com.ralnoro.atk.model.AtkData;
import com.ralnoro.atk.model.AtkDataKey;
import com.ralnoro.atk.model.AtkDataObject;
import com.ralnoro.atk.model.AtkListOutput;
import com.ralnoro.atk.model.AtkSubmitResults;
import com.ralnoro.atk.model.AtkTableModel;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sasserver.SasCatalogEntry;
import sasserver.SasSession;

public class AtkResultCmdsTest
{
	/**
	 * Gives each test a fresh folder, which is removed after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void register()
	{
		new AtkDriverCore(null);
	}

	/** Runs cmd on source as the command director does, and returns its results. */
	private static AtkData run(AtkDataCmd cmd, AtkData source) throws Exception
	{
		// The source is set before init, then init, prompt and run follow in that order. Any
		// status other than SUCCESSFUL fails the test, with the command's status text as the
		// message.
		cmd.setSource(source);
		cmd.init();
		cmd.prompt();
		cmd.run();
		assertEquals(cmd.getStatusText(), AtkCommand.SUCCESSFUL, cmd.getStatus());
		return (AtkData) cmd.getResults();
	}

	@Test
	public void submitResultsGiveTextOrATableByTheirLabel() throws Exception
	{
		AtkListOutput listing = new AtkListOutput();
		listing.setLabel("Listing");
		listing.setOutput("The output");
		AtkTableModel table = new AtkTableModel();
		AtkSubmitResults submitted = new AtkSubmitResults();
		// "list" and "table" are the keys that setResultLabel selects by. The listing's own label,
		// "Listing", is what the results report under LABEL.
		submitted.addResult("list", listing);
		submitted.addResult("table", table);
		AtkData source = new AtkDataObject();
		source.setValue(AtkDataKey.RESULTS, submitted);

		AtkGetSubmitResultCmd cmd = new AtkGetSubmitResultCmd();
		cmd.setResultLabel("list");
		AtkData results = run(cmd, source);
		assertEquals("Listing", results.getValue(AtkDataKey.LABEL));
		assertEquals("The output", results.getValue(AtkDataKey.TEXT));

		// A fresh command is used for the second label, so nothing from the first run carries
		// over.
		cmd = new AtkGetSubmitResultCmd();
		cmd.setResultLabel("table");
		assertSame(table, run(cmd, source).getValue(AtkDataKey.TABLE));
	}

	@Test
	public void aCatalogEntryGivesItsBytesAndItsText() throws Exception
	{
		File file = folder.newFile("readme.source");
		FileWriter out = new FileWriter(file);
		out.write("data step\n");
		out.close();
		SasSession session = new SasSession();
		// The entry is stored under a four-part name and read back under that same name as an
		// AtkCatalogEntryProxy.
		session.put("WORK.NOTES.README.SOURCE", new SasCatalogEntry(session, "README", file));
		AtkData source = new AtkDataObject();
		source.setValue(AtkDataKey.CATALOGENTRY,
				session.get("WORK.NOTES.README.SOURCE", AtkCatalogEntryProxy.class));

		AtkData results = run(new AtkGetCatalogEntryDataCmd(), source);
		InputStream bytes = (InputStream) results.getValue(AtkDataKey.INPUTSTREAM);
		// The first byte is 'd', the start of "data step". The byte stream is closed before the
		// reader is read.
		assertEquals('d', bytes.read());
		bytes.close();
		Reader text = (Reader) results.getValue(AtkDataKey.READER);
		// readLine drops the newline that was written to the file.
		assertEquals("data step", new BufferedReader(text).readLine());
		text.close();
	}
}
