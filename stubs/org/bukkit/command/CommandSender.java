// Bukkit API stand-in: a sender, also standing for the player.
package org.bukkit.command;

import java.util.UUID;

public class CommandSender {
	public String name;
	public boolean op;

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
