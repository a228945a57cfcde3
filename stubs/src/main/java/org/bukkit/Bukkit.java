// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit
{
	private static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}

	public static Inventory createInventory(Player owner, int size)
	{
		return new Inventory(size);
	}
}
