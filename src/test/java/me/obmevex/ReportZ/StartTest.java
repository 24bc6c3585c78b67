/*
 * Checks that a first start writes each plugin file with its defaults. It also checks that
 * stopping and starting a new server on the same folder keeps the filed report, logs how many
 * reports it found and leaves the reasons as they were.
 */
package me.obmevex.ReportZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class StartTest extends ServerTest
{
	@Test
	void startWritesTheFilesAndASecondStartKeepsThem() throws Exception
	{
		assertEquals("[ReportZ]", file("config.yml").getString("Prefix"));
		assertEquals("There are {reports} reports.", file("Lang.yml").getString("Message.Join-reports"));
		assertEquals("Griffing", file("Reasons.yml").getString("Reasons.Reason2.Name"));
		assertTrue(file("Reasons.yml").getBoolean("Reasons.Reason2.Coordenates"));
		// Commands.yml starts with five commands, the ones listed in slots 0 to 4 of the commands
		// chest.
		assertEquals(5, file("Commands.yml").getConfigurationSection("Commands").getKeys(false).size());
		assertTrue(file("Reports.yml").contains("Reports"));
		assertTrue(new java.io.File(FOLDER, "Warnings.yml").exists());

		type("join Carl op");
		report("Carl", "Bob", 0);
		server.stop();
		assertTrue(printed().contains("[ReportZ v1.0] Unloaded Succesfully"));
		// The new server sees the old files, because only @BeforeEach empties the folder.
		server = new StandInServer();
		server.start();
		String log = printed();
		assertTrue(log.contains("[ReportZ v1.0] Found 1 Reports"), log);
		assertTrue(log.contains("[ReportZ v1.0] Loaded Succesfully"), log);
		assertEquals("Hacking", file("Reports.yml").getString("Reports.1.Reason"));
		// The restart adds no reasons, so the third default reason stays the last one.
		assertFalse(file("Reasons.yml").contains("Reasons.Reason4"));
	}
}
