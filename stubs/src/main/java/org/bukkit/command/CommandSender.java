// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.command;

public interface CommandSender
{
	void sendMessage(String message);
}
