// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.command;

/**
 * What an executor is handed; the stand-in's only kind is PluginCommand.
 */
public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    /**
     * The name from plugin.yml, whatever label was typed.
     */
    public String getName() {
        return name;
    }
}
