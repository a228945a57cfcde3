/*
 * Bukkit plugin whose one command handler serves player commands: heal, feed, teleports, game
 * modes, walk and fly speed, item gifts, private messages, flight toggling, a private chest and
 * one home per player. onEnable has to run first: it stores the static instance, registers this
 * class and the sign listener for events, and saves the config. Homes live in the plugin config
 * under "homes.<name>" and are saved on each change and on disable. Chests and the message buffer
 * are fields held only in memory. onCommand tests the received command against each supported name
 * in turn.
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

public class Main extends JavaPlugin implements Listener
{
	//Sign listener object, registered on enable
	Listener Signs = new Signs();
	
	/**
	 * Writes straight to standard output rather than through the server logger that onEnable and
	 * onDisable use.
	 */
	public void log(String message) 
	{
		System.out.println(message);
	}
	
	//Instance of the Main class
	private static Main instance;
	
	/**
	 * Returns null until onEnable has run, because only onEnable assigns the field.
	 */
	public static Main getInstance() {
		return instance;
	}
	
	@Override
    public void onEnable()
	{
        //Writing something to the console so we know it's active
        Bukkit.getServer().getLogger().info("[Small Ess] has been enabled without any errors!");
        
        // From here on getInstance returns this running plugin instead of null.
        instance = this;
        
        //Registering the sign listener object
        Bukkit.getServer().getPluginManager().registerEvents(this.Signs, this);
        // This class is a listener as well, so registering it is what lets onOPJoin receive join
        // events.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

		//Default config file
        this.getConfig().getDefaults();
        // Writes the current config to the plugin's config file in its data folder, so the file
        // exists after the first start.
        this.saveConfig();
    }
    
    @Override
    public void onDisable() 
    {
        Bukkit.getServer().getLogger().info("[Small Ess] has been disabled without any errors!");
        // Saving again on shutdown puts the in-memory config, including homes, on disk.
        this.saveConfig();
    }
    
    
    //Instance vars/ holdbacks
	
    String msg = ""; 
    
    //Each player's private chest, kept while the server runs
    HashMap<String, Inventory> chests = new HashMap<>();
    
    /**
     * Follows title in every reply to a player who lacks a command's permission node.
     */
    public String perms = ChatColor.RED + "You do not have the right permissions.";
    
	/**
	 * The empty strings turn each ChatColor pair into String concatenation; adding two enum values
	 * directly would not compile.
	 */
	public String title = ChatColor.GREEN + "" + ChatColor.BOLD + "Small " + ChatColor.WHITE + "" + ChatColor.BOLD + "Essentials > "; 
    
	@EventHandler
	public void onOPJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		
		// Only operators get the update notice; other players who join get nothing from this
		// handler.
		if (p.isOp())
		{
			p.sendMessage(title + ChatColor.GOLD + "Check the page for new updates : updates.example/plugin-page/");
		}
	}
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
    {
    	//Only players can use these commands
    	if (!(sender instanceof Player))
    	{
    		return false;
    	}
    	
    	// The check above has already returned for every sender that is not a player, so this cast
    	// cannot fail.
    	Player p = (Player) sender;
    	
    	
    	
    	//All commands for the essentails are sent through here for logic
    	if (p instanceof Player)
    	{
    		if (cmd.getName().equalsIgnoreCase("heal"))
    		{
    			if (p instanceof Player)
    			{
    				// Permission nodes follow the form se.<command>; the chest command uses
    				// se.privatechest, and the home, delhome and tell commands check no node.
    				if (p.hasPermission("se.heal"))
    				{
    					// 20 is a full health bar of ten hearts at the default maximum health; 20
    					// is also a full food bar in /feed below.
    					p.setHealth(20);
    					p.sendMessage(title + ChatColor.GREEN + "You have been healed!");
    					
    				} else {
    					
    					p.sendMessage(title + perms);
    				}
    			}
    			
    		}
    		
    		if (cmd.getName().equalsIgnoreCase("feed"))
    		{
    			if (p.hasPermission("se.feed"))
    			{
    				// Only the food level changes; saturation stays as it was.
    				p.setFoodLevel(20);
    				p.sendMessage(title + ChatColor.GREEN + "You have been fead!");
    				
    			} else {
    				
    				p.sendMessage(title + perms);
    			}
    		}
    		
    		if (cmd.getName().equalsIgnoreCase("tphere"))
    		{
    			if (p.hasPermission("se.tphere"))
    			{
    				
        			// With two or more arguments this branch does nothing and sends no reply.
        			if (args.length == 0)
        			{
        				p.sendMessage(title + ChatColor.RED + "You need to specify a player");
        			}
        			else if (args.length == 1)
        			{
        				//Getting the target user through the player name
        				Player targetplayer = p.getServer().getPlayer(args[0]);
        				// getPlayer gives null when no online player matches the name; returning
        				// here ends the whole command call.
        				if (targetplayer == null)
        				{
        					p.sendMessage(title + ChatColor.RED + "This player is probably not online");
        					return true;
        				}
        				//Teleporting the targeted user to the sender
        				targetplayer.teleport(p);
        			}
    			} else {
    				
    				p.sendMessage(title + perms);
    				
    			}
    		}
    		
    		
    		
    		// One argument moves the sender to that player; two move the second named player to
    		// the first, e.g. /tp Alex Sam sends Sam to Alex.
    		if (cmd.getName().equalsIgnoreCase("tp"))
    		{
    			if (p.hasPermission("se.tp"))
    			{
        			if (args.length == 0)
        			{
        				p.sendMessage(title + ChatColor.RED + "Use like so: /tp <player> <targetplayer>");
        			}
        			else if (args.length == 1)
        			{
        				Player targetplayer = p.getServer().getPlayer(args[0]);
        				if (targetplayer == null)
        				{
        					p.sendMessage(title + ChatColor.RED + "This player is probably not online");
        					return true;
        				}
        				p.teleport(targetplayer);
        			}
        			else if (args.length == 2)
        			{
        				//teleporting a player to player
        				Player targetplayer = p.getServer().getPlayer(args[0]);
        				Player tpplayer = p.getServer().getPlayer(args[1]);
        				// Both names must resolve to online players, or no one is moved.
        				if (targetplayer == null || tpplayer == null)
        				{
        					p.sendMessage(title + ChatColor.RED + "This player is probably not online");
        					return true;
        				}
        				
        				tpplayer.teleport(targetplayer);
        				
        			}
        			else {
        				p.sendMessage(title + ChatColor.RED + "You like so: /tp <player> <targetplayer>");
        			}
    			} else {
    				
    				p.sendMessage(title + perms);
    			}
    		}
    		
    		
    		
    		if (cmd.getName().equalsIgnoreCase("gm"))
    		{
    			if (p.hasPermission("se.gm"))
    			{
        			if (args.length == 0)
        			{
        				p.sendMessage(title + ChatColor.RED + "Use like so: /gm <0/1/2/3>");
        			}
        			else if (args.length == 1)
        			{
        				// The digits map as 0 survival, 1 creative, 2 adventure, 3 spectator; any
        				// other text leaves the mode unchanged and sends no reply.
        				if (args[0].equals("0"))
        				{
        					p.setGameMode(GameMode.SURVIVAL);
        				}
        				if (args[0].equals("1"))
        				{
        					p.setGameMode(GameMode.CREATIVE);
        				}
        				if (args[0].equals("2"))
        				{
        					p.setGameMode(GameMode.ADVENTURE);
        				}
        				if (args[0].equals("3"))
        				{
        					p.setGameMode(GameMode.SPECTATOR);
        				}
        			} else {
        				
        				p.sendMessage(title + ChatColor.RED + "Use like so: /gm <1/2/3/4>");
        		
        			}
    			} 
    			
    		}
    		
    		
    		
    		if (cmd.getName().equalsIgnoreCase("mychest"))
    		{
    			if (p.hasPermission("se.privatechest"))
    			{
    				//Creating the player's inventory with 6 rows, 6*9 = 54 slots, the first time only
    				Inventory pchest = chests.computeIfAbsent(p.getName(), name -> Bukkit.createInventory(p, 54));
    				// The stored Inventory object is reopened each time, so items left in it are
    				// still there on the same player's next /mychest.
    				p.openInventory(pchest);
    				
    			} else {
    				
    				p.sendMessage(title + perms);
    			}
    		}
    		
    		
    		
    		if (cmd.getName().equalsIgnoreCase("walkspeed"))
    		{
    			if (p.hasPermission("se.walkspeed"))
    			{
    				if (args.length == 1)
    				{
    					// Bukkit accepts speeds from -1 to 1 and throws outside that range. The
    					// default is 0.2 for walking and 0.1 for flying. Text that is not a number
    					// makes Float.valueOf throw. Either way the catch sends the usage.
    					try {
    					float speed = Float.valueOf(args[0]);
    					
    					p.setWalkSpeed(speed);
    					// Echoes the argument as typed, so "0.50" is shown as 0.50 even though the
    					// speed applied is 0.5.
    					p.sendMessage(title + "Your walk speed has been set to " + args[0]);
    					} catch (IllegalArgumentException e)
    					{
    						p.sendMessage(title + ChatColor.RED + "Use like so: /walkspeed <0-1>");
    					}
    				} 
    				else {
        				
        				p.sendMessage(title + ChatColor.RED + "Use like so: /walkspeed <0-1>");
        		
    				}
    			} else {
    				
    				p.sendMessage(title + perms);
    			}
    		}
    		
    		
    		
    		if (label.equalsIgnoreCase("flyspeed"))
    		{
    			if (p.hasPermission("se.flyspeed"))
    			{
    				if (args.length == 1)
    				{
    					try {
    					// The NumberFormatException from bad text is a subclass of
    					// IllegalArgumentException, which is why one catch covers both bad text
    					// and speeds outside -1 to 1.
    					float speed = Float.valueOf(args[0]);
    					
    					p.setFlySpeed(speed);
    					p.sendMessage(title + "Your flight speed has been set to " + args[0]);
    					} catch (IllegalArgumentException e)
    					{
    						p.sendMessage(title + ChatColor.RED + "Use like so: /flyspeed <0-1>");
    					}
    					
    				} else {
        				
        				p.sendMessage(title + ChatColor.RED + "Use like so: /flyspeed <0-1>");
        		
    				}
    			} else {
    				
    				p.sendMessage(title + perms);
    			}
    		}
    		
    		
    		if (cmd.getName().equalsIgnoreCase("sethome"))
    		{
    			// A player holds at most one home and must remove it with /delhome before setting
    			// another.
    			if (!getConfig().contains("homes." + p.getName()))
    			{
    				p.sendMessage(title + ChatColor.GREEN + "You have set your home to " + p.getLocation().getBlockX() + " " + p.getLocation().getBlockY() + " " + p.getLocation().getBlockZ());
    					
    				// Coordinates are saved as block integers, and getBlockX floors, so x 10.7 is
    				// saved as 10 and x -3.4 as -4; the world is not saved.
    				getConfig().set("homes." + p.getName() + ".x", p.getLocation().getBlockX());
    				getConfig().set("homes." + p.getName() + ".y", p.getLocation().getBlockY());
    				getConfig().set("homes." + p.getName() + ".z", p.getLocation().getBlockZ());
    					
    					
    				//Saving to config file
    				saveConfig();
    					
    			} else {
    				
    				p.sendMessage(title + ChatColor.RED + "You have already a home set.");
    				
    				}
    		}
    			
    			if (cmd.getName().equalsIgnoreCase("home"))
    			{
    				if (getConfig().contains("homes." + p.getName()))
    				{
    					
    					int x = getConfig().getInt("homes." + p.getName() + ".x");
    					int y = getConfig().getInt("homes." + p.getName() + ".y");
    					int z = getConfig().getInt("homes." + p.getName() + ".z");
    					
    					// The home is rebuilt in whatever world the player is in now, at the block
    					// corner: a saved x of 10 teleports to 10.0.
    					p.teleport(new Location(p.getWorld(), x, y, z));
    					
    				} else {
    					
    					p.sendMessage(title + "You do not have a home set yet.");
    				}
    				
    			}
    			
    			if (cmd.getName().equalsIgnoreCase("delhome"))
    			{
    				
    				if (args.length == 1)
    				{
    					// The comparison ignores case, so /delhome alex is accepted from a player
    					// named Alex.
    					if (args[0].equalsIgnoreCase(p.getName()))
    					{
    						//Removing values of the user so he won't have a home anymore
    						getConfig().set("homes." + p.getName(), null);
    						getConfig().set("homes." + p.getName(), null);
    						getConfig().set("homes." + p.getName(), null);
    						
    						// Setting the "homes.<name>" section to null removes x, y and z
    						// together, after which /sethome accepts a new home.
    						saveConfig();
    						
    						p.sendMessage(title + ChatColor.GREEN + "You successfully deleted your home!");
    					} else {
    						
    						p.sendMessage(title + ChatColor.RED + "Don't delete other peoples homes! " + ChatColor.GREEN + "U troller :)");
    					}
    				} else {
    					
    					p.sendMessage(title + ChatColor.RED + "Use like so: /delhome <your username>");
    				}
    			}
    			
    			
    			if (cmd.getName().equalsIgnoreCase("i"))
    			{
    				// Argument count is checked before permission, so a player without se.i who
    				// gives two arguments gets no reply.
    				if (args.length == 2)
    				{
    					if (p.hasPermission("se.i"))
    					{
    						try {
    						// Item names match Material constants ignoring case: "diamond_sword"
    						// becomes DIAMOND_SWORD, and an unknown name throws into the catch
    						// below.
    						Material mat = Material.valueOf(args[0].toUpperCase());
    						// Text that is not a number makes parseInt throw a
    						// NumberFormatException, which the same catch turns into the invalid
    						// item reply.
    						int amount = Integer.parseInt(args[1]);
    						
    						ItemStack stack = new ItemStack(mat, amount);
    						
    						p.getInventory().addItem(stack);
    						
    						p.sendMessage(title + ChatColor.GREEN + "You have been given " + args[1] + " " + args[0]);
    							
    						} catch (Exception e)
    						{
    							p.sendMessage(title + ChatColor.RED + "Invalid item or amount.");
    						}
    						
    					}
    					
    				} else {
    					
    					p.sendMessage(title + ChatColor.RED + "Use like so: /i <item> <amount>");
    				}
    				
    			}
    			
    			
    			if (cmd.getName().equalsIgnoreCase("tell"))
    			{
    				// At least a target name and one word of message are required.
    				if (args.length > 1)
    				{
    					Player targetplayer = Bukkit.getPlayer(args[0]);
    					if (targetplayer == null)
    					{
    						p.sendMessage(title + ChatColor.RED + "This player is probably not online");
    						return true;
    					}
    					
    					for (int i=1; i < args.length; i++)
    					{
    						// Words collect in the shared msg field, each followed by a space, so
    						// "/tell Sam hi there" sends "hi there " with the trailing space.
    						msg += args[i] + " ";
    					}
    					
    						targetplayer.sendMessage(title + ChatColor.AQUA + p.getName() + " said: " + ChatColor.GOLD + msg);
    						p.sendMessage(title + ChatColor.AQUA + "You said: " + ChatColor.GOLD + msg);  
    						
    						// Clearing the field afterwards keeps this message's words out of the
    						// next /tell.
    						msg = "";
    					
    				} else {
    					
    					p.sendMessage(title + ChatColor.RED + "Use like so: /tell <target> <message>");
    				}
    				
    			}
    			
    			
    			if (cmd.getName().equalsIgnoreCase("fly"))
    			{
    				
    				if (p.hasPermission("se.fly"))
    				{
    					
    					if (args.length == 0)
    					{
    						
    						// With no argument the sender's own permission to fly is flipped to
    						// its opposite, and each path returns at once.
    						if (p.getAllowFlight())
    						{
    							p.setAllowFlight(false);
    								
    							p.sendMessage(title + ChatColor.GREEN + "You are no longer flying.");
    							
    							return true;
    						} 
    						
    						else if (!p.getAllowFlight())
    						{
    							p.setAllowFlight(true);
    								
    							p.sendMessage(title + ChatColor.GREEN + "You are now flying.");
    							
    							return true;
    						}
    						
    					} else if (args.length == 1) 
    					{
    							
    							// getPlayer gives null for a name that is not online; calling
    							// getAllowFlight on null throws, and the catch below reports the
    							// player as not online.
    							Player target = Bukkit.getPlayer(args[0]);
    							
    							try {
    							if (target.getAllowFlight())
    							{
    								
    								target.setAllowFlight(false);
    								
    								target.sendMessage(title + ChatColor.GREEN + "You are no longer flying.");
    								
    								return true;
    							}
    							else if (target.getAllowFlight())
    							{
    								
    								return false;
    							} else {
    								
    								target.setAllowFlight(true);
    								
    								target.sendMessage(title + ChatColor.GREEN + "You are now flying.");
    								
    								return true;
    							}
    							} catch (Exception e)
    							{
    								p.sendMessage(title + ChatColor.RED + "This player is probably not online");
    							}
    							
    					} else {
    						
    						// Reached with two or more arguments; the target forms take exactly
    						// one name.
    						p.sendMessage(title + ChatColor.RED + "Use like so: /fly [Username]");
    					}
    					
    				} else {
    					
    					p.sendMessage(title + perms);
    				}
    				
    			}
    		
    	}
		// Handled commands end here, or return early; only the console gets false, and with it the
		// usage text.
		return true;
}
}
