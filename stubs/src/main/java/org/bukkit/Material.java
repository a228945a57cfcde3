// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit;

public enum Material
{
	DIAMOND, IRON_INGOT, GOLD_INGOT, COAL, STONE, DIRT, COBBLESTONE, OAK_LOG, TORCH, BREAD, APPLE
}
