// Bukkit API stand-in: a plug-in, also standing for the server, its plugin manager and config.
package org.bukkit.plugin.java;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;

public class JavaPlugin {
	private List<Listener> listeners = new ArrayList<>();
	private Properties config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public JavaPlugin getServer() {
		return this;
	}

	public JavaPlugin getPluginManager() {
		return this;
	}

	public JavaPlugin getConfig() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(PlayerEvent event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void saveDefaultConfig() {
		// This stub only loads config.yml from the bundled resource, unlike Bukkit, whose
		// saveDefaultConfig copies it to the data folder when absent.
		reloadConfig();
	}

	public void reloadConfig() {
		config = load("/config.yml");
	}

	public long getLong(String path) {
		// A missing key throws NumberFormatException here, because parseLong gets null, unlike
		// Bukkit, whose getLong returns 0.
		return Long.parseLong(config.getProperty(path));
	}

	private static Properties load(String name) {
		Properties properties = new Properties();
		try {
			properties.load(JavaPlugin.class.getResourceAsStream(name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties;
	}

	// The server; the players named in args are ops.
	public static void main(String[] args) throws Exception {
		Properties description = load("/plugin.yml");
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().split(" ", 2);
			PlayerEvent event = words.length == 1 ? new PlayerQuitEvent()
					: words[1].startsWith("/") ? new PlayerCommandPreprocessEvent() : new AsyncPlayerChatEvent();
			event.player = new CommandSender();
			event.player.name = words[0];
			event.player.op = Arrays.asList(args).contains(words[0]);
			plugin.callEvent(event);
			if (event.cancelled || words.length == 1) {
				continue;
			}
			if (event instanceof AsyncPlayerChatEvent) {
				System.out.println("<" + words[0] + "> " + words[1]);
				continue;
			}
			String[] command = words[1].substring(1).split(" ");
			if (description.containsKey(command[0].toLowerCase())) {
				plugin.onCommand(event.player, new Command(), command[0], Arrays.copyOfRange(command, 1, command.length));
			}
		}
	}
}
