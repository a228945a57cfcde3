/*
 * Listens for sign text changes and tests, ignoring case, for a first line of [Small Ess] and a
 * second line of warp.
 */
package me.kai.smalle;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

class Signs implements Listener 
{

@EventHandler
    public void onSignChange(SignChangeEvent e)
    {
	String sign = e.getLine(0);
	String warp = e.getLine(1);
	
	if (sign.equalsIgnoreCase("[Small Ess]"))
	{
		//Warp signs do nothing yet
		if (warp.equalsIgnoreCase("warp"))
		{
		}
	}
    }

}
