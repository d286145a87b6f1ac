// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.event;

/**
 * Every event used here can be cancelled, so the flag lives on the base class.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
