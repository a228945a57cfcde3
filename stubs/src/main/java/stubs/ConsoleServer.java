// Stand-in for the game server: loads one plugin jar and feeds it what players type (see README.md).
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer extends Server
{
	private final CommandSender console = message -> print("console", message);
	private final JavaPlugin plugin;
	//The commands of plugin.yml, each with its properties
	private final Map<String, Map<String, Object>> commands;

	/** Loads the plugin from its jar (or classes folder) and enables it, with its data under folder/plugins/. */
	@SuppressWarnings("unchecked")
	public ConsoleServer(File jar, File folder, PrintStream out) throws Exception
	{
		super(out);
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	/** Runs the lines until stop or their end, then disables the plugin. */
	public void run(BufferedReader in) throws IOException
	{
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");)
		{
			if (!line.isEmpty())
			{
				handle(line);
			}
		}
		plugin.onDisable();
	}

	private void handle(String line)
	{
		String[] words = line.split(" +");
		if (words[0].startsWith("/"))
		{
			dispatch(console, words);
			return;
		}
		if (words[0].equals("join") && words.length > 1)
		{
			Player player = new Player(this, words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0, 64, 0));
			players.put(words[1].toLowerCase(), player);
			getPluginManager().callEvent(new PlayerJoinEvent(player));
			return;
		}
		Player player = getPlayer(words[0]);
		if (player == null)
		{
			print("console", "No player named " + words[0] + " is online.");
		}
		else if (words.length == 1)
		{
			print("console", player.toString());
		}
		else if (words[1].startsWith("/"))
		{
			dispatch(player, Arrays.copyOfRange(words, 1, words.length));
		}
		else if (words[1].equals("at") && words.length == 5)
		{
			player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		}
		else if (words[1].equals("health") && words.length == 3)
		{
			player.setHealth(Double.parseDouble(words[2]));
		}
		else if (words[1].equals("food") && words.length == 3)
		{
			player.setFoodLevel(Integer.parseInt(words[2]));
		}
		else if (words[1].equals("store") && words.length == 2)
		{
			player.store();
		}
		else if (words[1].equals("sign"))
		{
			getPluginManager().callEvent(new SignChangeEvent(line.split(" +sign +", 2)[1].split("\\|")));
		}
		else
		{
			print("console", "Unknown line: " + line);
		}
	}

	/** Finds the command as Bukkit does and hands it to the plugin; false sends its usage line. */
	private void dispatch(CommandSender sender, String[] words)
	{
		String label = words[0].substring(1);
		String name = label.toLowerCase();
		// Only command names are matched here; unlike Bukkit, aliases that plugin.yml gives a
		// command are not resolved.
		if (!commands.containsKey(name))
		{
			sender.sendMessage("Unknown command.");
			return;
		}
		try
		{
			// Unlike Bukkit, this stub checks no permission that plugin.yml declares for the
			// command before the plugin runs it.
			if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length)))
			{
				Object usage = commands.get(name) == null ? null : commands.get(name).get("usage");
				// Bukkit splits a usage with line breaks into one message per line; this stub
				// sends it as a single message.
				sender.sendMessage(usage == null ? "/" + name : usage.toString().replace("<command>", label));
			}
		}
		catch (Exception e)
		{
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			getLogger().warning("Unhandled exception in /" + label + ": " + e);
		}
	}

	/** Starts the plugin jar named by the argument and reads the lines from standard input. */
	public static void main(String[] args) throws Exception
	{
		new ConsoleServer(new File(args[0]), new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}
}
