// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

// What the host server offers a plug-in; stubs' standin.StandInServer implements it
public interface Server
{
	PluginManager getPluginManager();

	Logger getLogger();

	Collection<? extends Player> getOnlinePlayers();

	World getWorld(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
