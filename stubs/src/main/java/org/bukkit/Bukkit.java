// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Static access to the one StandInServer.
 */
public final class Bukkit {

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return StandInServer.pluginManager;
    }

    public static Player getPlayer(String name) {
        return StandInServer.players.get(name.toLowerCase());
    }

    public static Player getPlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public static Collection<Player> getOnlinePlayers() {
        return StandInServer.players.values();
    }

    /**
     * Runs a plug-in command; any other command is only printed, as no server here carries it out.
     */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = StandInServer.plugin.getCommand(StandInServer.withoutNamespace(words[0]));
        if (command == null) {
            System.out.println("Dispatched, not carried out here: " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static CommandSender getConsoleSender() {
        return StandInServer.console;
    }
}
