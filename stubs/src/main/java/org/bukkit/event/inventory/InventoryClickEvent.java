// Stand-in for the Bukkit API, written for ReportZ from what its Main calls; not Bukkit's code.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Keeps the chest, slot and item of the click, whatever a handler opens meanwhile
public class InventoryClickEvent
{
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private final ItemStack currentItem;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot)
	{
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
		this.currentItem = inventory.getItem(slot);
	}

	public Player getWhoClicked()
	{
		return whoClicked;
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	public int getSlot()
	{
		return slot;
	}

	public ItemStack getCurrentItem()
	{
		return currentItem;
	}

	// A click here never moves the item, so there is nothing to stop
	public void setCancelled(boolean cancel)
	{
	}
}
