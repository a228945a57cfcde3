// Stand-in for the game server's Bukkit API: only what the plugins call (see README.md).
package org.bukkit.event.block;

public class SignChangeEvent
{
	private final String[] lines;

	public SignChangeEvent(String... lines)
	{
		this.lines = lines;
	}

	/** A sign has four lines: those not written are empty. */
	public String getLine(int index)
	{
		return index < lines.length ? lines[index] : "";
	}
}
