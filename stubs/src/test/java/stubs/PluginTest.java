/*
 * Runs the plugin built into target/classes on a new console server for each call. It types the
 * given lines, then returns everything printed, and it fails the test if any command threw. The
 * shared tests check replies and the state lines that a bare player name prints. Each test's
 * config lives in a temporary folder, so a second run in the same test sees what the first one
 * saved.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that both plugins share, run through the console server as a user types them. Each
 * plugin's own test extends this.
 */
public abstract class PluginTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected static final String TITLE = "Small Essentials > ";
	protected static final String PERMS = TITLE + "You do not have the right permissions.";

	/** Starts the plugin in target/classes, types the lines, stops it and returns what was printed. */
	protected String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ConsoleServer(new File("target/classes"), folder.getRoot(), new PrintStream(out, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		assertFalse(out.toString().contains("An internal error occurred"));
		return out.toString();
	}

	/** The state line that typing the player's name prints, from its block position on. */
	protected static String state(String out, int index)
	{
		String[] states = out.split("console: \\w+ has health ");
		return states[index + 1].split("\n")[0];
	}

	@Test
	public void enableWritesConfigAndHomesOutliveRestart() throws Exception
	{
		run("join kai op", "kai at 5 70 -3", "kai /sethome");
		assertTrue(new File(folder.getRoot(), "plugins/SmallEssentials/config.yml").isFile());
		assertTrue(state(run("join kai op", "kai /home", "kai"), 0).contains("at 5 70 -3,"));
	}

	@Test
	public void consoleGetsUsage() throws Exception
	{
		assertEquals("console: /heal\n", run("/heal"));
	}

	@Test
	public void healAndFeed() throws Exception
	{
		String out = run("join op op", "join bob", "op health 3", "op food 2", "op /heal", "op /feed", "op",
				"bob health 3", "bob food 2", "bob /heal", "bob /feed", "bob");
		assertTrue(out.contains("op: " + TITLE + "You have been healed!"));
		assertTrue(out.contains("op: " + TITLE + "You have been fead!"));
		assertTrue(state(out, 0).startsWith("20.0, food 20,"));
		assertTrue(out.contains("bob: " + PERMS));
		assertTrue(state(out, 1).startsWith("3.0, food 2,"));
		// A handled command gets no usage line after its reply
		assertFalse(out.contains("op: /heal"));
	}

	@Test
	public void joinNoticeGoesToOperatorsOnly() throws Exception
	{
		String out = run("join kai op", "join bob");
		assertTrue(out.contains("kai: " + TITLE + "Check the page for new updates : "));
		assertFalse(out.contains("bob:"));
	}

	@Test
	public void tphere() throws Exception
	{
		String out = run("join kai op", "join bob", "bob at 10 64 10", "kai at 1 2 3", "kai /tphere bob", "bob", "kai /tphere", "kai /tphere nobody");
		assertTrue(state(out, 0).contains("at 1 2 3,"));
		assertTrue(out.contains("kai: " + TITLE + "You need to specify a player"));
		assertTrue(out.contains("kai: " + TITLE + "This player is probably not online"));
	}

	@Test
	public void tp() throws Exception
	{
		String out = run("join kai op", "join bob", "join amy", "bob at 10 64 10", "amy at 20 64 20", "kai /tp bob", "kai",
				"kai /tp bob amy", "amy", "kai /tp", "kai /tp nobody", "kai /tp bob nobody");
		assertTrue(state(out, 0).contains("at 10 64 10,"));
		assertTrue(state(out, 1).contains("at 10 64 10,"));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /tp <player> <targetplayer>"));
		assertEquals(3, out.split("This player is probably not online").length);
	}

	@Test
	public void gm() throws Exception
	{
		String out = run("join kai op", "kai /gm 1", "kai", "kai /gm 2", "kai", "kai /gm 3", "kai", "kai /gm 0", "kai /gm", "kai");
		assertTrue(state(out, 0).contains("CREATIVE"));
		assertTrue(state(out, 1).contains("ADVENTURE"));
		assertTrue(state(out, 2).contains("SPECTATOR"));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /gm <0/1/2/3>"));
		assertTrue(state(out, 3).contains("SURVIVAL"));
	}

	@Test
	public void privateChest() throws Exception
	{
		String out = run("join kai op", "join bob", "kai /i diamond 3", "kai /mychest", "kai store", "bob /mychest", "kai /mychest", "kai", "bob");
		// What kai stored is still there when the chest is opened again
		assertTrue(state(out, 0).endsWith("items [], open 54 slots [3 DIAMOND]"));
		assertTrue(out.contains("bob: " + PERMS));
		assertTrue(state(out, 1).endsWith("open none"));
	}

	@Test
	public void walkAndFlySpeed() throws Exception
	{
		String out = run("join kai op", "kai /walkspeed 0.5", "kai /flyspeed 0.3", "kai /walkspeed fast", "kai /flyspeed 2", "kai");
		assertTrue(out.contains("kai: " + TITLE + "Your walk speed has been set to 0.5"));
		assertTrue(state(out, 0).contains("walk speed 0.5, fly speed 0.3,"));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /walkspeed <0-1>"));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /flyspeed <0-1>"));
	}

	@Test
	public void homes() throws Exception
	{
		String out = run("join kai op", "kai at 1.5 2 3.7", "kai /sethome", "kai /sethome", "kai at 9 9 9", "kai /home", "kai",
				"kai /delhome bob", "kai /delhome kai", "kai /sethome");
		assertTrue(out.contains("kai: " + TITLE + "You have set your home to 1 2 3"));
		assertTrue(out.contains("kai: " + TITLE + "You have already a home set."));
		assertTrue(state(out, 0).contains("at 1 2 3,"));
		assertTrue(out.contains("kai: " + TITLE + "Don't delete other peoples homes! U troller :)"));
		assertTrue(out.contains("kai: " + TITLE + "You successfully deleted your home!"));
		assertEquals(2, out.split("You have set your home to 1 2 3").length - 1);
	}

	@Test
	public void giveItems() throws Exception
	{
		String out = run("join kai op", "kai /i diamond 3", "kai /i unobtainium 1", "kai /i diamond", "kai");
		assertTrue(state(out, 0).contains("items [3 DIAMOND]"));
		assertTrue(out.contains("kai: " + TITLE + "Invalid item or amount."));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /i <item> <amount>"));
	}

	@Test
	public void tell() throws Exception
	{
		String out = run("join kai", "join bob", "kai /tell nobody hello", "kai /tell bob hi there", "kai /tell bob");
		assertTrue(out.contains("kai: " + TITLE + "This player is probably not online"));
		assertTrue(out.contains("bob: " + TITLE + "kai said: hi there \n"));
		assertTrue(out.contains("kai: " + TITLE + "You said: hi there \n"));
		assertTrue(out.contains("kai: " + TITLE + "Use like so: /tell <target> <message>"));
	}
}
