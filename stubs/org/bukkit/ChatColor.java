// Bukkit API stand-in: colour codes.
package org.bukkit;

public class ChatColor {
	public static final String RED = "\u00A7c";
}
