// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * An online player; what reaches them is printed with their name.
 */
public class Player implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    // Set by the stand-in server's console.
    public Location location = new Location(0, 0, 0);
    public boolean op;

    public Player(String name) {
        this.name = name;
        // Offline-mode id: the same name always gets the same UUID.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        System.out.println("[" + name + " title] " + title + " / " + subtitle);
    }

    public void sendActionBar(String message) {
        System.out.println("[" + name + " action bar] " + message);
    }
}
