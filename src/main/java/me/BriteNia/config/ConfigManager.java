package me.BriteNia.config;

import java.util.List;

import me.BriteNia.BriteNia;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Loads config.yml from the plugin's data folder and reads messages, categories and the debug switch
 * from it.
 */
public class ConfigManager {

    private final BriteNia plugin;

    public ConfigManager(BriteNia plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes the default config.yml into the data folder when none is there, then loads it.
     */
    public void loadConfigs() {
        plugin.saveDefaultConfig();
        reloadConfigs();
    }

    /**
     * Reads config.yml from the data folder again, so edits made there apply.
     */
    public void reloadConfigs() {
        plugin.reloadConfig();
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    /**
     * The text at the path with '&' colour codes translated, without the prefix.
     */
    public String getMessage(String path) {
        String message = getConfig().getString(path);
        // Отсутствующий ключ: показываем путь, чтобы его было легко найти в config.yml
        if (message == null) {
            return "Message not found: " + path;
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Exact strings: CheckCommand matches them case and all.
     */
    public List<String> getCategories() {
        return getConfig().getStringList("categories");
    }

    public boolean isDebugEnabled() {
        return getConfig().getBoolean("debug", false);
    }
}
