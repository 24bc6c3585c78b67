// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit
{
	private static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server newServer)
	{
		server = newServer;
	}

	// The owner is not kept: ReportZ's chests have none
	public static Inventory createInventory(Object owner, int size, String title)
	{
		return new Inventory(size, title);
	}

	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}
}
