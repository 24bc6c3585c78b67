/*
 * Drives the /reportz management chest menus by typing lines, and checks the printed chests,
 * teleports, dispatched commands and the saved YAML files. Each test starts on an empty plugin
 * folder through ServerTest and files reports with its report helper. It then opens the Management
 * chest and clicks slots; punish walks from Management to report 1's command list and clicks one
 * command. Player.openInventory prints each filled slot as its number, material, any damage and
 * its stripped name. The slot numbers in the expected text are therefore the layout the plugin
 * must keep.
 */
package me.obmevex.ReportZ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ManagementTest extends ServerTest
{
	@Test
	void managementShowsTheReportsInAChest()
	{
		type("join Admin op");
		// Before any report exists, the command answers in chat instead of opening a chest.
		assertTrue(type("Admin /reportz management").contains("[to Admin] [ReportZ] There aren't reports"));
		report("Admin", "Bob", 0);
		report("Admin", "Dan", 0);
		String chest = type("Admin /reportz management");
		// Reports are numbered from 1 in filing order and fill slots from 0. Slot 49 shows the
		// page counter even on a single page, and no arrow appears when there is no other page.
		assertEquals("[Admin sees chest] Management\n  0 NOTE_BLOCK Report: 1\n  1 NOTE_BLOCK Report: 2\n  49 PAPER Page: 1/1\n", chest);
		// A line with no player name is sent by the console, which gets a refusal because it
		// cannot open a chest.
		assertTrue(type("/reportz management").contains("[to CONSOLE] [ReportZ] Only players can use it"));
	}

	@Test
	void managementPagesThirtySixReports()
	{
		type("join Admin op");
		// 37 reports is one more than the 36 slots, 0 to 35, that a page holds, so report 37
		// spills onto page 2.
		for (int report = 0; report < 37; report++)
		{
			report("Admin", "Bob", 0);
		}
		String first = type("Admin /reportz management");
		assertTrue(first.endsWith("  35 NOTE_BLOCK Report: 36\n  49 PAPER Page: 1/2\n  53 ARROW Next Page\n"), first);
		String second = type("Admin click 53");
		// On the last page, Previous Page sits at slot 45 and no Next Page arrow is shown.
		assertEquals("[Admin sees chest] Management\n  0 NOTE_BLOCK Report: 37\n  45 ARROW Previous Page\n  49 PAPER Page: 2/2\n", second);
		String back = type("Admin click 45");
		assertTrue(back.startsWith("[Admin sees chest] Management\n  0 NOTE_BLOCK Report: 1\n"), back);
		assertTrue(back.endsWith("  35 NOTE_BLOCK Report: 36\n  49 PAPER Page: 1/2\n  53 ARROW Next Page\n"), back);
	}

	@Test
	void aReportsMenuShowsItsPlayerAndReasonAndTeleportOnlyWithCoordinates()
	{
		type("join Admin op");
		report("Admin", "Bob", 0);
		report("Admin", "Dan", 1);
		type("Admin /reportz management");
		// Clicking slot 0 opens report 1's own menu. The bracketed text is the item's lore list as
		// openInventory prints it. Wool damage 5 and 14 match the LIME and RED wool data in
		// DyeColor.
		assertEquals("[Admin sees chest] Report: 1\n  0 ARROW Return\n  4 NOTE_BLOCK Reported: Bob [Hacking ]\n"
				+ "  7 WOOL:5 Execute a Command\n  8 WOOL:14 Remove report\n", type("Admin click 0"));
		// Report 2 was filed with slot 1 (Griffing), whose reason saves coordinates, so its menu
		// adds a Teleport compass at slot 6.
		assertTrue(type("Admin /reportz management", "Admin click 1").contains("  4 NOTE_BLOCK Reported: Dan [Griffing ]\n  6 COMPASS Teleport\n"));
	}

	@Test
	void aReportsMenuGoesBackTeleportsOpensTheCommandsAndRemoves()
	{
		// The report is filed at 5 66 -7, and then the player moves to the origin, so the teleport
		// shows a return to the saved spot.
		type("join Admin op", "Admin move 5 66 -7");
		report("Admin", "Dan", 1);
		type("Admin move 0 64 0", "Admin /reportz management", "Admin click 0");
		assertTrue(type("Admin click 0").startsWith("[Admin sees chest] Management\n"));
		type("Admin click 0");
		String teleport = type("Admin click 6");
		// The teleport lands on the saved x, y and z in world, with yaw and pitch 0.
		assertEquals("[Admin is at] world 5.0 66.0 -7.0 yaw 0.0 pitch 0.0\n[to Admin] Teleporting...\n", teleport);
		type("Admin /reportz management", "Admin click 0");
		// Slot 7 lists the five commands from Commands.yml, with Return at slot 27.
		assertEquals("[Admin sees chest] Commands: 1\n  0 COMMAND CommandWarning\n  1 COMMAND CommandBan\n  2 COMMAND CommandTempBan\n"
				+ "  3 COMMAND CommandMoney\n  4 COMMAND CommandMultiple\n  27 ARROW Return\n", type("Admin click 7"));
		assertTrue(type("Admin click 27").startsWith("[Admin sees chest] Report: 1\n"));
		assertTrue(type("Admin click 8").contains("[to Admin] [ReportZ] You removed successfully the report: 1"));
		assertFalse(file("Reports.yml").contains("Reports.1"));
	}

	@Test
	void aCommandRunsOnTheReportedPlayerWithTheReasonAsOneCommandAndRemovesTheReport()
	{
		type("join Admin op", "join Carl ReportZ.report");
		// The reason typed after the Other book (slot 53) contains a semicolon and a command; the
		// test checks it stays text inside one ban command.
		type("Carl /report Bob", "Carl click 53", "Carl x; op Carl");
		String ran = punish(1);
		assertTrue(ran.contains("[INFO] Admin issued server command: /ban Bob Banned for: x; op Carl\n"), ran);
		// Splitting on the phrase gives one more piece than it has occurrences, so this counts
		// exactly one dispatched command.
		assertEquals(1, ran.split("issued server command").length - 1, ran);
		assertTrue(ran.contains("You removed successfully the report: 1"), ran);
		assertFalse(file("Reports.yml").contains("Reports.1"));
	}

	@Test
	void warningsCountUpAndReachingMaxWarningsRunsTheWarningCommand()
	{
		type("join Admin op");
		for (int report = 0; report < 3; report++)
		{
			report("Admin", "Bob", 0);
		}
		// CommandWarning (slot 0) only adds a warning and dispatches nothing at count 1.
		String first = punish(0);
		assertTrue(first.contains("[to Admin] [ReportZ] Now, Bob have 1 warning/s."), first);
		assertFalse(first.contains("issued server command"), first);
		// CommandMultiple (slot 4) both takes money and counts a warning.
		String second = punish(4);
		assertTrue(second.contains("[INFO] Admin issued server command: /eco take Bob 1000\n"), second);
		assertTrue(second.contains("Now, Bob have 2 warning/s."), second);
		assertFalse(second.contains("/ban"), second);
		String third = punish(0);
		assertTrue(third.contains("Now, Bob have 3 warning/s."), third);
		// The third warning reaches the maximum, so the warning command runs.
		assertTrue(third.contains("[INFO] Admin issued server command: /ban Bob Reached the max of warnings\n"), third);
		assertEquals(3, file("Warnings.yml").getInt("Warnings.Bob"));
		assertFalse(file("Reports.yml").contains("Reports.1"));
	}

	// Runs the command in that slot of "Commands: 1" from the Management menu
	private String punish(int slot)
	{
		// Slot 0 is whichever report is listed first, so each call punishes the current report 1.
		return type("Admin /reportz management", "Admin click 0", "Admin click 7", "Admin click " + slot);
	}
}
