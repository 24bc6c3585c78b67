/*
 * Checks the staff subcommands of /reportz: help, paged list, info, remove and reload. It also
 * checks that each one is refused without its permission. Reports are filed through the reasons
 * chest, and results are read from the printed messages and from Reports.yml. The edit helper
 * rewrites a YAML file in the plugin folder so that reload has changed values to read.
 */
package me.obmevex.ReportZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StaffCommandsTest extends ServerTest
{
	@Test
	void reportzWithNoOrAnUnknownWordShowsTheHelpWithTheVersion()
	{
		type("join Bob");
		// Both a missing word and an unknown word fall back to the help, which opens with the
		// version.
		for (String line : new String[] {"Bob /reportz", "Bob /reportz what"})
		{
			String help = type(line);
			assertTrue(help.startsWith("[to Bob] [ReportZ] [1.0]\n[to Bob] /Report (Player): Report a player\n"), help);
			assertTrue(help.contains("[to Bob] /ReportZ management: Manage all the reports"), help);
		}
	}

	@Test
	void listShowsSixReportsAPage()
	{
		type("join Carl op");
		assertTrue(type("Carl /reportz list").contains("[to Carl] [ReportZ] There aren't reports"));
		for (int report = 1; report <= 7; report++)
		{
			// Six reports on Bob, then the seventh on Dan, so page 1 ends at report 6 and page 2
			// holds only report 7.
			report("Carl", report < 7 ? "Bob" : "Dan", 0);
		}
		String first = type("Carl /reportz list");
		assertTrue(first.contains("<----------------1/2----------------->"), first);
		assertTrue(first.contains(" |    -6 ----> Bob"), first);
		assertFalse(first.contains("-7 ---->"), first);
		String second = type("Carl /reportz list 2");
		assertTrue(second.contains("<----------------2/2----------------->"), second);
		assertTrue(second.contains(" |    -7 ----> Dan"), second);
		assertFalse(second.contains("-6 ---->"), second);
		assertTrue(type("Carl /reportz list 3").contains("[to Carl] [ReportZ] This page don't exist"));
		// A page past the end and a page that is not a number get different replies.
		assertTrue(type("Carl /reportz list two").contains("[to Carl] [ReportZ] /ReportZ list <page>"));
	}

	@Test
	void infoShowsAReportWithItsReasonFourWordsALine()
	{
		type("join Carl op", "Carl /report Bob", "Carl click 53", "Carl flies over the walls near spawn");
		report("Carl", "Dan", 1);
		String info = type("Carl /reportz info 1");
		// The typed reason is split into lines of four words, each followed by a space, so six
		// words give a line of four and a line of two. Report 1 saved no position, so it shows No.
		assertTrue(info.contains("[to Carl]  |    Player: Bob\n[to Carl]  |    Reporter: Carl\n[to Carl]  |    Reason: \n"
				+ "[to Carl]  |        flies over the walls \n[to Carl]  |        near spawn \n[to Carl]  |    Coordenates: No\n"), info);
		assertTrue(type("Carl /reportz info 2").contains("Coordenates: Yes"));
		assertTrue(type("Carl /reportz info 3").contains("[to Carl] [ReportZ] This report doesn't exist"));
		assertTrue(type("Carl /reportz info").contains("[to Carl] [ReportZ] /ReportZ Info (Report-number)"));
	}

	@Test
	void removeDeletesAReportAndMovesTheLaterOnesDownWithTheirCoordinates()
	{
		type("join Carl op");
		report("Carl", "Bob", 0);
		// The move comes after report 1 is filed, so only Dan's Griffing report saves 1.5 2 3.
		type("Carl move 1.5 2 3");
		report("Carl", "Dan", 1);
		report("Carl", "Eve", 2);
		String removed = type("Carl /reportz remove 1");
		// Removing 1 of 3 rewrites the two later reports, counted as 1/2 and 2/2, before the
		// success line.
		assertTrue(removed.contains("[to Carl] [ReportZ] Wait while the plugin is preparing the files...\n"
				+ "[to Carl] [ReportZ] 1/2\n[to Carl] [ReportZ] 2/2\n[to Carl] [ReportZ] You removed successfully the report: 1\n"), removed);
		YamlConfiguration reports = file("Reports.yml");
		assertEquals("Dan", reports.getString("Reports.1.Player"));
		assertEquals("Griffing", reports.getString("Reports.1.Reason"));
		// Dan's coordinates move with his report from number 2 to number 1.
		assertEquals(1.5, reports.getDouble("Reports.1.Pos-X"));
		assertEquals("world", reports.getString("Reports.1.Pos-World"));
		assertEquals("Eve", reports.getString("Reports.2.Player"));
		assertFalse(reports.contains("Reports.2.Pos-X"));
		// The last number is freed, so 3 reports become 2.
		assertFalse(reports.contains("Reports.3"));
		assertTrue(type("Carl /reportz remove 3").contains("[to Carl] [ReportZ] This report doesn't exist"));
		assertTrue(type("Carl /reportz remove").contains("[to Carl] [ReportZ] /ReportZ Remove (Report-number)"));
	}

	@Test
	void reloadReadsTheEditedFiles() throws Exception
	{
		type("join Admin op");
		// Both files are changed on disk, so reload must read config.yml and Lang.yml again.
		edit("config.yml", "Prefix", "[RZ]");
		edit("Lang.yml", "Message.Reloaded", "Fresh files");
		assertTrue(type("Admin /reportz reload").contains("[to Admin] [RZ] Fresh files"));
	}

	@Test
	void staffCommandsWithoutTheirPermissionSayNoPermissionsAndChangeNothing() throws Exception
	{
		type("join Carl ReportZ.report");
		report("Carl", "Bob", 0);
		edit("config.yml", "Prefix", "[RZ]");
		// Carl may report but lacks the staff permission for each subcommand.
		for (String command : new String[] {"reload", "list", "info 1", "remove 1"})
		{
			String denied = type("Carl /reportz " + command);
			// The old prefix shows, because config.yml was edited but not reloaded.
			assertEquals("[to Carl] [ReportZ] You dont have permissions to this\n", denied, command);
		}
		assertEquals("Bob", file("Reports.yml").getString("Reports.1.Player"));
	}

	private static void edit(String name, String path, String value) throws Exception
	{
		// Loads the file, sets one dotted path and saves it over itself, keeping the other keys as
		// read.
		YamlConfiguration yaml = file(name);
		yaml.set(path, value);
		yaml.save(new File(FOLDER, name));
	}
}
