// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.command;

public class Command
{
	private final String name;

	public Command(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
