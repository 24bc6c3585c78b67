// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

// The meta is copied in and out, so one item's meta can be changed for another
public class ItemStack
{
	private final Material type;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount)
	{
		this(type, amount, (short) 0);
	}

	// The amount is not kept: ReportZ's menus show one of each
	public ItemStack(Material type, int amount, short damage)
	{
		this.type = type;
		this.durability = damage;
	}

	public Material getType()
	{
		return type;
	}

	public short getDurability()
	{
		return durability;
	}

	public boolean hasItemMeta()
	{
		return meta != null;
	}

	public ItemMeta getItemMeta()
	{
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta)
	{
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}
}
