// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin
{
	private File configFile;
	private YamlConfiguration config;

	/** The server hands the plugin its data folder before enabling it. */
	public void setDataFolder(File dataFolder)
	{
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	/** Returning false makes the server send the command's usage line. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public YamlConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			Bukkit.getServer().getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}
}
