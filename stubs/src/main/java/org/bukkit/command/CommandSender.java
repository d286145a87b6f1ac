// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
