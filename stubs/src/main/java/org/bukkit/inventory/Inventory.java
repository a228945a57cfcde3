// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Inventory
{
	private final int size;
	private final List<ItemStack> items = new ArrayList<>();

	public Inventory(int size)
	{
		this.size = size;
	}

	public int getSize()
	{
		return size;
	}

	public void addItem(ItemStack... stacks)
	{
		items.addAll(Arrays.asList(stacks));
	}

	/** Moves every stack into the other inventory. */
	public void moveTo(Inventory other)
	{
		other.items.addAll(items);
		items.clear();
	}

	@Override
	public String toString()
	{
		return items.toString();
	}
}
