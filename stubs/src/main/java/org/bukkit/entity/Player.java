// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// A player on the stand-in server: what reaches them is printed, colour codes stripped
public class Player implements CommandSender
{
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private Location location;
	private Inventory openInventory;

	public Player(String name, Location location, boolean op, Iterable<String> permissions)
	{
		this.name = name;
		this.location = location;
		this.op = op;
		for (String permission : permissions)
		{
			this.permissions.add(permission.toLowerCase());
		}
	}

	public String getName()
	{
		return name;
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public boolean hasPermission(String permission)
	{
		// Ops pass every check here, whereas Bukkit denies an op any permission registered with a
		// false default.
		return op || permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message)
	{
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public boolean teleport(Location to)
	{
		location = to;
		System.out.println("[" + name + " is at] " + to);
		return true;
	}

	public Inventory getOpenInventory()
	{
		return openInventory;
	}

	public void openInventory(Inventory inventory)
	{
		openInventory = inventory;
		// Prints the chest title and each filled slot for tests to read, where Bukkit shows the
		// chest to the client.
		System.out.println("[" + name + " sees chest] " + ChatColor.stripColor(inventory.getName()));
		for (int slot = 0; slot < inventory.getSize(); slot++)
		{
			ItemStack item = inventory.getItem(slot);
			if (item != null)
			{
				ItemMeta meta = item.getItemMeta();
				String damage = item.getDurability() == 0 ? "" : ":" + item.getDurability();
				String lore = meta.getLore() == null ? "" : " " + meta.getLore();
				System.out.println("  " + slot + " " + item.getType() + damage + " " + ChatColor.stripColor(meta.getDisplayName() + lore));
			}
		}
	}

	public void closeInventory()
	{
		openInventory = null;
	}
}
