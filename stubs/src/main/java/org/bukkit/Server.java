// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
	public final World world = new World();
	//Online players by their name in lower case
	protected final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;

	public Server(PrintStream out)
	{
		this.out = out;
	}

	public Logger getLogger()
	{
		return Logger.getLogger("Server");
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase());
	}

	/** Prints a message sent to the receiver on one line, without colour codes. */
	public void print(String receiver, String message)
	{
		out.println(receiver + ": " + message.replaceAll("\u00a7.", ""));
	}
}
