/*
 * Rate-limits each player's chat messages and commands with per-player cooldowns. Every allowed
 * message or command stores an expiry time in a map keyed by player UUID: the current time plus
 * the configured "Chat" or "Command" value in milliseconds. Attempts made before that time are
 * cancelled and the player is told the seconds remaining. The reload subcommand rereads the config
 * and empties both maps.
 */
package us.belraria;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class RoyalChatGuard extends JavaPlugin implements Listener {

	/**
	 * Player UUID to the epoch millisecond at which their chat cooldown ends.
	 */
	private HashMap<UUID, Long> chatDelay = new HashMap<UUID, Long>();
	private HashMap<UUID, Long> commandDelay = new HashMap<UUID, Long>();

	public void onEnable() {
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public synchronized void onPlayerQuit(PlayerQuitEvent e) {
		removeIf(e.getPlayer().getUniqueId(), commandDelay);
		removeIf(e.getPlayer().getUniqueId(), chatDelay);
	}

	// Only drops expired cooldowns, so rejoining does not reset an active one
	public void removeIf(UUID uuid, HashMap<UUID, Long> map) {
		if (map.containsKey(uuid)) {
			if (map.get(uuid) <= System.currentTimeMillis()) {
				map.remove(uuid);
			}
		}
	}

	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent e) {
		UUID uuid = e.getPlayer().getUniqueId();
		if (!e.getPlayer().hasPermission("royal.chatguard.nochat")) {
			if (chatDelay.containsKey(uuid) && chatDelay.get(uuid) > System.currentTimeMillis()) {
				e.setCancelled(true);
				// Rounds the remaining time up so the player never sees zero, e.g. 1500 ms left
				// gives 1.5, which becomes 2 seconds.
				long delay = (long) Math.ceil((chatDelay.get(uuid) - System.currentTimeMillis()) / 1000.0);
				e.getPlayer().sendMessage(ChatColor.RED + "Please wait " + delay + " seconds before sending a chat message.");
			} else {
				// The cooldown is set only when a message goes through, so cancelled attempts do
				// not extend it.
				chatDelay.put(uuid, System.currentTimeMillis() + getConfig().getLong("Chat"));
			}
		}
	}

	@EventHandler
	public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {
		UUID uuid = e.getPlayer().getUniqueId();
		if (!e.getPlayer().hasPermission("royal.chatguard.nocommand")) {
			if (commandDelay.containsKey(uuid) && commandDelay.get(uuid) > System.currentTimeMillis()) {
				e.setCancelled(true);
				long delay = (long) Math.ceil((commandDelay.get(uuid) - System.currentTimeMillis()) / 1000.0);
				e.getPlayer().sendMessage(ChatColor.RED + "Please wait " + delay + " seconds before using a command.");
			} else {
				// The "Command" value is added to the current time in milliseconds, so a missing
				// key (getLong gives 0) means no delay.
				commandDelay.put(uuid, System.currentTimeMillis() + getConfig().getLong("Command"));
			}
		}
	}

	public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
			if (sender.hasPermission("royal.chatguard.admin")) {
				reloadConfig();
				// Clearing the maps ends every active cooldown, so the new values apply from each
				// player's next message or command.
				commandDelay.clear();
				chatDelay.clear();
				sender.sendMessage(ChatColor.RED + "You reloaded RoyalChatGuard...");
			} else {
				sender.sendMessage(ChatColor.RED + "You are not allowed to do this.");
			}
		} else {
			// Reached for no arguments or for any first argument other than reload.
			sender.sendMessage(ChatColor.RED + "Please use /" + label.toLowerCase() + " reload");
		}
		// Returning true stops Bukkit from also printing the command's usage text.
		return true;
	}
}
