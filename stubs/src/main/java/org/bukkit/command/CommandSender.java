// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.command;

public interface CommandSender
{
	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
