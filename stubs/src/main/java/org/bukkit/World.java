// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit;

public class World
{
}
