/*
 * Checks how players file reports and who is told. The tests cover the join count for staff and
 * the reasons chest with its argument checks. They also cover the per-reporter limit and its
 * bypass permission. Choosing a listed reason or typing one through the Other book is checked,
 * including which reasons save the reporter's position and that cancelling saves nothing.
 */
package me.obmevex.ReportZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ReportingTest extends ServerTest
{
	@Test
	void staffJoiningAreToldHowManyReportsThereAre()
	{
		// Staff with ReportZ.join are told the count only when reports exist.
		assertFalse(type("join Mod ReportZ.join").contains("There are"));
		type("join Carl ReportZ.report");
		report("Carl", "Bob", 0);
		report("Carl", "Bob", 2);
		assertTrue(type("join Admin ReportZ.join").contains("[to Admin] There are 2 reports."));
		// A player without the permission is not told.
		assertFalse(type("join Bob").contains("There are"));
	}

	@Test
	void reportOpensTheReasonsMenuOnlyForAPlayerWithOneName()
	{
		type("join Carl ReportZ.report");
		String menu = type("Carl /report Bob");
		// Reasons come from Reasons.yml in order from slot 0; slot 45 cancels and slot 53 lets the
		// reporter type a reason.
		assertTrue(menu.contains("[Carl sees chest] Reporting: Bob\n  0 PAPER Hacking\n  1 PAPER Griffing\n  2 PAPER Trolling\n  45 ARROW Cancel\n  53 BOOK Other\n"), menu);
		assertTrue(type("Carl /report").contains("[to Carl] [ReportZ] /Report (Player)"));
		// Both no name and two names get the usage line.
		assertTrue(type("Carl /report Bob Dan").contains("[to Carl] [ReportZ] /Report (Player)"));
		assertTrue(type("/report Bob").contains("[to CONSOLE] [ReportZ] Only players can use it"));
	}

	@Test
	void aReporterWithMaxReportsOnFileIsRefusedUnlessTheyMayBypassIt()
	{
		type("join Carl ReportZ.report", "join Dan ReportZ.report ReportZ.BypassMax");
		// After five reports each, Carl is refused and Dan, who holds ReportZ.BypassMax, is not.
		for (int report = 0; report < 5; report++)
		{
			report("Carl", "Bob", 0);
			report("Dan", "Bob", 0);
		}
		String refused = type("Carl /report Bob");
		assertTrue(refused.contains("[to Carl] [ReportZ] You reached the max of reports"), refused);
		assertFalse(refused.contains("sees chest"));
		assertTrue(type("Dan /report Bob").contains("[Dan sees chest] Reporting: Bob"));
	}

	@Test
	void aListedReasonIsSavedAndToldToTheReporterTheReportedAndStaff()
	{
		type("join Carl ReportZ.report", "join Bob", "join Mod ReportZ.SeeReport", "join Eve");
		// The move comes after the menu opens, so the saved position is the one at the click.
		type("Carl /report Bob", "Carl move 10.5 70 -3");
		String told = type("Carl click 1");
		assertTrue(told.contains("[to Carl] Bob has been reported for: Griffing"), told);
		assertTrue(told.contains("[to Mod] Bob has been reported for: Griffing"), told);
		assertTrue(told.contains("[to Bob] You have been reported for: Griffing"), told);
		// Eve lacks ReportZ.SeeReport, so she is not told.
		assertFalse(told.contains("[to Eve]"), told);
		report("Carl", "Bob", 0);

		YamlConfiguration reports = file("Reports.yml");
		assertEquals("Carl", reports.getString("Reports.1.Reporter"));
		assertEquals("Bob", reports.getString("Reports.1.Player"));
		assertEquals("Griffing", reports.getString("Reports.1.Reason"));
		assertEquals(10.5, reports.getDouble("Reports.1.Pos-X"));
		assertEquals(70, reports.getDouble("Reports.1.Pos-Y"));
		assertEquals(-3, reports.getDouble("Reports.1.Pos-Z"));
		assertEquals("world", reports.getString("Reports.1.Pos-World"));
		assertEquals("Hacking", reports.getString("Reports.2.Reason"));
		// Griffing saves the position; Hacking does not.
		assertFalse(reports.contains("Reports.2.Pos-X"));

		type("Carl /report Bob");
		assertTrue(type("Carl click 45").contains("[to Carl] You cancelled the reporting"));
		// Cancel at slot 45 files no report 3.
		assertFalse(file("Reports.yml").contains("Reports.3"));
	}

	@Test
	void aTypedReasonIsSavedAndKeptOutOfChatAndCancelSavesNothing()
	{
		type("join Carl ReportZ.report", "join Bob");
		type("Carl /report Bob");
		assertTrue(type("Carl click 53").contains("[to Carl] You choosed another reason."));
		// After Other, the reporter's next chat line becomes the reason and is kept out of chat,
		// so no <Carl> line appears.
		String told = type("Carl he flies over walls");
		assertTrue(told.contains("[to Bob] You have been reported for: he flies over walls"), told);
		assertFalse(told.contains("<Carl>"), told);
		assertEquals("he flies over walls", file("Reports.yml").getString("Reports.1.Reason"));
		assertEquals("Bob", file("Reports.yml").getString("Reports.1.Player"));

		type("Carl /report Bob", "Carl click 53");
		// Typing cancel ends the report unsaved, and the chat line after it is delivered normally.
		assertTrue(type("Carl cancel").contains("[to Carl] You cancelled the reporting"));
		assertFalse(file("Reports.yml").contains("Reports.2"));
		assertTrue(type("Carl hello").contains("[to Bob] <Carl> hello"));
	}
}
