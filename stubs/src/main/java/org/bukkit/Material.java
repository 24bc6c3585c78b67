// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit;

public enum Material
{
	AIR, ARROW, BOOK, COMMAND, COMPASS, NOTE_BLOCK, PAPER, WOOL
}
