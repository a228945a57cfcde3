// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), BOLD('l'), WHITE('f'), RED('c'), GOLD('6'), AQUA('b');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
