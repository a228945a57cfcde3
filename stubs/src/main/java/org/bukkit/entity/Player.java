// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final boolean op;
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private float walkSpeed = 0.2f, flySpeed = 0.1f;
	private boolean allowFlight;
	private final Inventory inventory = new Inventory(36);
	private Inventory opened;

	public Player(Server server, String name, boolean op, Location location)
	{
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	public boolean isOp()
	{
		return op;
	}

	/** Nodes that plugin.yml doesn't declare go to operators alone. */
	public boolean hasPermission(String node)
	{
		// This stub ignores the node and answers by op alone; Bukkit grants a node that plugin.yml
		// declares with a default of true to everyone.
		return op;
	}

	public Server getServer()
	{
		return server;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public Location getLocation()
	{
		return location;
	}

	public void teleport(Location location)
	{
		this.location = location;
	}

	public void teleport(Player other)
	{
		teleport(other.getLocation());
	}

	public void setHealth(double health)
	{
		// Bukkit throws IllegalArgumentException for health below 0 or above the maximum, but this
		// stub stores any value.
		this.health = health;
	}

	public void setFoodLevel(int foodLevel)
	{
		this.foodLevel = foodLevel;
	}

	public void setGameMode(GameMode gameMode)
	{
		this.gameMode = gameMode;
	}

	public void setWalkSpeed(float speed)
	{
		walkSpeed = checkSpeed(speed);
	}

	public void setFlySpeed(float speed)
	{
		flySpeed = checkSpeed(speed);
	}

	private static float checkSpeed(float speed)
	{
		if (speed < -1 || speed > 1)
		{
			throw new IllegalArgumentException(speed + " is not between -1 and 1");
		}
		return speed;
	}

	public boolean getAllowFlight()
	{
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight)
	{
		this.allowFlight = allowFlight;
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	public void openInventory(Inventory inventory)
	{
		opened = inventory;
	}

	/** Puts all the player's items into the inventory they have open, as they would by hand. */
	public void store()
	{
		if (opened != null)
		{
			inventory.moveTo(opened);
		}
	}

	public void sendMessage(String message)
	{
		server.print(name, message);
	}

	/** The state that the console server prints. */
	@Override
	public String toString()
	{
		return name + " has health " + health + ", food " + foodLevel + ", at " + location.getBlockX() + " "
				+ location.getBlockY() + " " + location.getBlockZ() + ", " + gameMode + ", walk speed " + walkSpeed
				+ ", fly speed " + flySpeed + ", flight " + allowFlight + ", items " + inventory + ", open "
				+ (opened == null ? "none" : opened.getSize() + " slots " + opened);
	}
}
