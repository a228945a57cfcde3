/*
 * A Bukkit plugin that stores a static reference to itself when enabled, greets operators when
 * they join, and handles a set of player commands in one onCommand method. Each command name is
 * checked in turn by a chain of independent if blocks. Most blocks check a "se." permission, then
 * the argument count, and then act on the sender or on named online players, replying with the
 * shared title prefix. Homes are kept in the plugin config under "homes.<name>" as block x, y and
 * z, and the config is saved after each change. Private chests live only in an in-memory map keyed
 * by player name.
 */
package me.kai.smalle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.HashMap;

public class Main extends JavaPlugin implements Listener{
	 
     /**
      * Set in onEnable, so it is null until the plugin is enabled and getInstance callers must run
      * after that.
      */
     private static Main instance;
	
	public void log(String message) {
		System.out.println(message);
	}
	 
    public static Main getInstance() {
        return instance;
    }
     
	@Override
	public void onEnable(){
		Bukkit.getServer().getLogger().info("[Small Ess] has been enabled without any errors!");
		  instance = this; 
		  // The plugin itself is passed as both listener and owner, which is why Main implements
		  // Listener and why onOPJoin receives join events.
		  Bukkit.getServer().getPluginManager().registerEvents(this, this);
		  getConfig().getDefaults();
	      // saveConfig writes the in-memory config to the plugin's data folder, so a config file
	      // exists on disk from the first enable.
	      saveConfig();
		
	}
	
	public void onDisable(){
		Bukkit.getServer().getLogger().info("[Small Ess] has been disabled without any errors!");
		// Writes any homes still held in the in-memory config before shutdown.
		saveConfig();
	}
	
	/**
	 * Buffer for /tell: words are appended to it, and it is reset to empty after each message is
	 * sent.
	 */
	String msg = "";
	// Each player's private chest, kept while the server runs.
	HashMap<String, Inventory> chests = new HashMap<>();
	/**
	 * Replies put title first; a permission refusal appends perms after it.
	 */
	public String perms = ChatColor.RED + "You do not have the right permissions.";
	public String title = ChatColor.GREEN + "" + ChatColor.BOLD + "Small " + ChatColor.WHITE + "" 
			+ ChatColor.BOLD + "Essentials > ";
	
	@EventHandler
	public void onOPJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only operators get this notice; other players joining get nothing.
		if (p.isOp()) {
			p.sendMessage(title + "" + ChatColor.GOLD + "Check the page for new updates : "
					+ "plugins.example/my-plugin/");
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		if (sender instanceof Player) {
			Player p = (Player) sender;
			
			// Blocks match cmd.getName(), the registered command name, so aliases reach the same
			// block; after any block runs, control falls through to the final return true.
			if (cmd.getName().equalsIgnoreCase("heal") && p instanceof Player) { 
			if (p.hasPermission("se.heal")) {
				// 20 is full health for a player with the default maximum.
				p.setHealth(20);
				p.sendMessage(title + "" + ChatColor.GREEN + "You have been healed!");
			} else {
				p.sendMessage(title + "" + perms);
			}
			}
			
			if (cmd.getName().equalsIgnoreCase("feed")) {
				if (p.hasPermission("se.feed")) {
					// 20 fills the whole hunger bar.
					p.setFoodLevel(20);
					p.sendMessage(title + "" + ChatColor.GREEN + "You have been fead!");
				} else {
					p.sendMessage(title + "" + perms);
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("tphere")) {
				if (p.hasPermission("se.tphere")) {
					if (args.length == 0) {
						p.sendMessage(title + "" + ChatColor.RED + "You need to specify a player");
					} else if (args.length == 1) {
						// Looks up an online player by the given name; null means no online player
						// matched.
						Player targetplayer = p.getServer().getPlayer(args[0]);
						if (targetplayer == null) {
							p.sendMessage(title + "" + ChatColor.RED + "This player is probably not online");
							return true;
						}
						// Moves the named player to the sender's position; two or more arguments
						// get no reply.
						targetplayer.teleport(p);
					}
				} else {
					p.sendMessage(title + "" + perms);
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("tp")) {
				if (p.hasPermission("se.tp")) {
					if (args.length == 0) {
						p.sendMessage(title + "" + ChatColor.RED + "Use like so: /tp <player> <targetplayer>");
					} else if (args.length == 1) {
						Player targetplayer = p.getServer().getPlayer(args[0]);
						if (targetplayer == null) {
							p.sendMessage(title + "" + ChatColor.RED + "This player is probably not online");
							return true;
						}
						// With one name, the sender is the one who moves.
						p.teleport(targetplayer);
					} else if (args.length == 2) {
						Player targetplayer = p.getServer().getPlayer(args[0]);
						Player tpplayer = p.getServer().getPlayer(args[1]);
						if (targetplayer == null || tpplayer == null) {
							p.sendMessage(title + "" + ChatColor.RED + "This player is probably not online");
							return true;
						}
						// "/tp a b" moves b to a: the first name is the destination and the second
						// is the player moved.
						tpplayer.teleport(targetplayer);
					} else {
						p.sendMessage(title + "" + ChatColor.RED + "You like so: /tp <player> <targetplayer>");
					}
				} else {
					p.sendMessage(title + "" + perms);
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("gm")) {
				if (p.hasPermission("se.gm")) {
					if (args.length == 0) {
						p.sendMessage(title + "" + ChatColor.RED + "Use like so: /gm <0/1/2/3>");
					} else if (args.length == 1) {
						// The argument is compared as an exact string, so only "0" to "3" change
						// the mode; any other value changes nothing and sends no reply.
						if (args[0].equals("0")) {
							p.setGameMode(GameMode.SURVIVAL);
						} 
						if (args[0].equals("1")) {
							p.setGameMode(GameMode.CREATIVE);
						} 
						if (args[0].equals("2")) {
							p.setGameMode(GameMode.ADVENTURE);
						}
						if (args[0].equals("3")) {
							p.setGameMode(GameMode.SPECTATOR);
						}
					} else {
						p.sendMessage(title + "" + ChatColor.RED + "Use like so: /gm <1/2/3/4>");
					}
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("mychest")) {
				if (!p.hasPermission("se.privatechest")) {
					p.sendMessage(title + "" + perms);
				} else {
					// Six rows of nine slots, made the first time and kept for the player.
					Inventory pchest = chests.computeIfAbsent(p.getName(), name -> Bukkit.createInventory(p, 54));
					p.openInventory(pchest);
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("walkspeed")) {
				if (p.hasPermission("se.walkspeed")) {
					if (args.length == 1) {
						// A non-numeric argument throws NumberFormatException here, before any
						// speed is set; it and a speed outside -1..1 get the usage.
						try {
						// NumberFormatException is a subclass of IllegalArgumentException, so the
						// one catch below covers both a parse failure and setWalkSpeed rejecting
						// the value.
						float speed = Float.valueOf(args[0]);
						p.setWalkSpeed(speed);
						p.sendMessage(title + "Your walk speed has been set to " + args[0]);
						} catch (IllegalArgumentException e) {
							p.sendMessage(title + "" + ChatColor.RED + "Use like so: /walkspeed <0-1>");
						}
					} else {
						p.sendMessage(title + "" + ChatColor.RED + "Use like so: /walkspeed <0-1>");
					}
				
				} else {
					p.sendMessage(title + "" + perms);
				}
			}
			
			// This block matches the label the player typed rather than the command name, so it
			// runs only when the typed alias is "flyspeed", in any case.
			if (label.equalsIgnoreCase("flyspeed")) {
				if (p.hasPermission("se.flyspeed")) {
					if (args.length == 1) {
						try {
						float speed = Float.valueOf(args[0]);
						p.setFlySpeed(speed);
						p.sendMessage(title + "Your flight speed has been set to " + args[0]);
						} catch (IllegalArgumentException e) {
							p.sendMessage(title + "" + ChatColor.RED + "Use like so: /flyspeed <0-1>");
						}
					} else {
						p.sendMessage(title + "" + ChatColor.RED + "Use like so: /flyspeed <0-1>");
					}
				
				} else {
					p.sendMessage(title + "" + perms);
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("sethome")) {
				// contains checks the player's whole section, so once a home exists sethome
				// refuses until delhome clears it.
				if (getConfig().contains("homes." + p.getName())) {
					p.sendMessage(title + "" + ChatColor.RED + "You have already a home set.");
				} else {
					p.sendMessage(title + "" + ChatColor.GREEN + "You have set your home to " + p.getLocation().getBlockX()
				+ " " + p.getLocation().getBlockY() + " " + p.getLocation().getBlockZ());
					// Block coordinates are floored ints; standing at 10.7, 64.0, -3.2 stores 10,
					// 64, -4.
					getConfig().set("homes." + p.getName() + ".x", p.getLocation().getBlockX());
					getConfig().set("homes." + p.getName() + ".y", p.getLocation().getBlockY());
					getConfig().set("homes." + p.getName() + ".z", p.getLocation().getBlockZ());
					saveConfig();
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("home")) {
				if (getConfig().contains("homes." + p.getName())) {
				int x = getConfig().getInt("homes." + p.getName() + ".x");
				int y = getConfig().getInt("homes." + p.getName() + ".y");
				int z = getConfig().getInt("homes." + p.getName() + ".z");
				// The world is not stored, so the home is reached in whatever world the sender is
				// in now, at the block's corner, with yaw and pitch of 0.
				p.teleport(new Location(p.getWorld(), x, y, z));
				} else {
					p.sendMessage(title + "You do not have a home set yet.");
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("delhome")) {
				if (args.length == 1) {
					// The sender can delete only with their own name, compared ignoring case;
					// setting "homes.<name>" to null removes the whole section, x, y and z
					// included.
					if (args[0].equalsIgnoreCase(p.getName())) {
						getConfig().set("homes." + p.getName(), null);
						getConfig().set("homes." + p.getName(), null);
						getConfig().set("homes." + p.getName(), null);
						saveConfig();
						p.sendMessage(title + "" + ChatColor.GREEN + "You successfully deleted your home!");
					} else {
						p.sendMessage(title + "" + ChatColor.RED + "Don't delete other peoples homes! "
								+ ChatColor.GREEN + "U troller :)");
					}
				} else {
					p.sendMessage(title + "" + ChatColor.RED + "Use like so: /delhome <your username>");
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("i")) {
				// The argument count is checked before the permission, so a wrong count always
				// gets the usage, while a correct count without se.i gets no reply.
				if (args.length != 2) {
					p.sendMessage(title + "" + ChatColor.RED + "Use like so: /i <item> <amount>");
				} else if (p.hasPermission("se.i")) {
					try {
					// The item name must match a Material constant after upper-casing, e.g.
					// "diamond_sword" becomes DIAMOND_SWORD; an unknown name or a non-numeric
					// amount throws and lands in the catch below.
					Material mat= Material.valueOf(args[0].toUpperCase());
					int amount = Integer.parseInt(args[1]);
					final ItemStack stack = new ItemStack(mat, amount);
				    // addItem returns the items that did not fit rather than placing them; that
				    // return value is not used here, so the success message is sent either way.
				    p.getInventory().addItem(stack); 
				    p.sendMessage(title + "" + ChatColor.GREEN + "You have been given " + args[1] 
				    		+ " " + args[0]); 
					} catch (final Exception e) {
						p.sendMessage(title + "" + ChatColor.RED + "Invalid item or amount." );
					} 
				}
			}
			
			if (cmd.getName().equalsIgnoreCase("tell")) {
				if (args.length > 1) {
					Player targetplayer = Bukkit.getPlayer(args[0]);
					if (targetplayer == null) {
						p.sendMessage(title + "" + ChatColor.RED + "This player is probably not online");
						return true;
					}
					for (int i = 1; i < args.length; i++)
						 
			        {
			            // Joins every word after the target name, each followed by a space; "/tell
			            // bob hi there" yields "hi there ".
			            msg += args[i] + " ";
			        }
					targetplayer.sendMessage(title + "" + ChatColor.AQUA + p.getName() + " said: "
							+ ChatColor.GOLD + msg);
					p.sendMessage(title + "" + ChatColor.AQUA + "You said: "
							+ ChatColor.GOLD + msg);
					// Clearing the buffer keeps the next /tell from carrying these words; the
					// early return skips the shared return true below.
					msg = "";
					return true;
				} else {
					p.sendMessage(title + "" + ChatColor.RED + "Use like so: /tell <target> <message>");
				}
			}
			
			return true;
		} 
		// Only the console gets here; false makes the server send it the usage text.
		return false;
		}
}
