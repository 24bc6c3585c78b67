// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Wool
{
	private final DyeColor color;

	public Wool(DyeColor color)
	{
		this.color = color;
	}

	public ItemStack toItemStack(int amount)
	{
		return new ItemStack(Material.WOOL, amount, color.getWoolData());
	}
}
