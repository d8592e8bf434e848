// Bukkit API stand-in: an event about a player.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

public class PlayerEvent {
	public CommandSender player;
	public boolean cancelled;

	public CommandSender getPlayer() {
		return player;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
