/*
 * Runs the stub server's main loop on scripted lines, each "name text" for chat or a "/" command,
 * or a bare name for a quit, and compares all it prints. The tests expect a three-second cooldown
 * per player on chat and on commands that survives a quit, no cooldown for op's two quick
 * messages, and reload only for op.
 */
package us.belraria;

import static org.junit.Assert.assertEquals;

import java.io.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class RoyalChatGuardTest {

	// Server output; "op" is op; colour codes stripped.
	private static String run(String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		JavaPlugin.main(new String[] { "op" });
		System.setOut(out);
		// Strips the red colour code so the expected strings hold plain text.
		return printed.toString("UTF-8").replace("\u00A7c", "");
	}

	@Test
	public void chat() throws Exception {
		assertEquals("<A> a\n[A] Please wait 3 seconds before sending a chat message.\n<op> c\n<op> d\n",
				run("A a\nA b\nop c\nop d\n"));
	}

	@Test
	public void commands() throws Exception {
		assertEquals("[A] Please use /royalchatguard reload\n[A] Please wait 3 seconds before using a command.\n",
				run("A /royalchatguard\nA /royalchatguard\n"));
	}

	@Test
	public void quit() throws Exception {
		assertEquals("<A> a\n[A] Please wait 3 seconds before sending a chat message.\n",
				run("A a\nA\nA b\n"));
	}

	@Test
	public void reload() throws Exception {
		// Once op has reloaded, A's next message passes at once.
		assertEquals("<A> a\n[B] You are not allowed to do this.\n[op] Please use /royalchatguard reload\n"
				+ "[op] You reloaded RoyalChatGuard...\n<A> b\n",
				run("A a\nB /royalchatguard reload\nop /RoyalChatGuard\nop /royalchatguard reload\nA b\n"));
	}
}
