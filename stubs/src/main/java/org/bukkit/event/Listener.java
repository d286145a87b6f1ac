// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.event;

public interface Listener {
}
