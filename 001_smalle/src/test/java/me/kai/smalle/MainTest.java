/*
 * Checks /fly and sign handling on the console server that PluginTest drives. /fly toggles the
 * sender's flight each time and sets a named player flying. A name that matches no one gets the
 * not-online reply. A sign change reaches the listener, which reads just its first two lines and
 * prints nothing.
 */
package me.kai.smalle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.Test;

import stubs.PluginTest;

/** The shared jobs, and /fly and the sign listener, which 002 doesn't have. */
public class MainTest extends PluginTest
{
	@Test
	public void fly() throws Exception
	{
		String out = run("join kai op", "join bob", "kai /fly", "kai", "kai /fly", "kai", "kai /fly bob", "bob", "kai /fly nobody");
		assertTrue(out.contains("kai: " + TITLE + "You are now flying."));
		// Index 0 is the state printed by the first lone "kai", right after the first /fly;
		// indexes 1 and 2 come from the later lone names.
		assertTrue(state(out, 0).contains("flight true"));
		assertTrue(out.contains("kai: " + TITLE + "You are no longer flying."));
		assertTrue(state(out, 1).contains("flight false"));
		assertTrue(out.contains("bob: " + TITLE + "You are now flying."));
		assertTrue(state(out, 2).contains("flight true"));
		assertTrue(out.contains("kai: " + TITLE + "This player is probably not online"));
	}

	@Test
	public void signReachesListenerAndChangesNothing() throws Exception
	{
		String out = run("join bob", "bob sign [Small Ess]|warp", "bob");
		// The sign line prints nothing, so bob's state is the first line of output.
		assertTrue(out.startsWith("console: bob has health 20.0, food 20, at 0 64 0, SURVIVAL,"));
		List<Integer> read = new ArrayList<>();
		// Bukkit still holds the server the run used, and its manager keeps the registered
		// handlers after onDisable, so this event reaches them.
		Bukkit.getServer().getPluginManager().callEvent(new SignChangeEvent("[Small Ess]", "warp")
		{
			@Override
			public String getLine(int index)
			{
				read.add(index);
				return super.getLine(index);
			}
		});
		assertEquals(Arrays.asList(0, 1), read);
	}
}
