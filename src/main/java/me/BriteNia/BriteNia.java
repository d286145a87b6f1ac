package me.BriteNia;

import me.BriteNia.commands.CheckCommand;
import me.BriteNia.commands.BriteNiaCommand;
import me.BriteNia.config.ConfigManager;
import me.BriteNia.listeners.CheckListener;
import me.BriteNia.managers.FreezeManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class: wires the shared config and freeze state into the commands, the listener and
 * the repeating display task.
 */
public class BriteNia extends JavaPlugin {

    private ConfigManager configManager;
    private FreezeManager freezeManager;

    @Override
    public void onEnable() {
        // Приветственное сообщение с информацией о плагине и разработчике
        getLogger().info("========================================");
        getLogger().info("BriteNia v2.0 successfully loaded!");
        getLogger().info("Developed by Example Studio/ExampleDev");
        getLogger().info("========================================");
        
        // Инициализация конфигурации
        configManager = new ConfigManager(this);
        // Must load before startFreezeTask below, which reads the repeat interval from config once
        // at start.
        configManager.loadConfigs();

        // Инициализация менеджеров
        freezeManager = new FreezeManager();

        // Регистрация команд /check и /uncheck
        CheckCommand checkCommand = new CheckCommand(this, configManager, freezeManager);
        // Each command name must be declared in plugin.yml, or getCommand returns null here and
        // enabling fails.
        getCommand("check").setExecutor(checkCommand);
        getCommand("check").setTabCompleter(checkCommand);
        // One executor serves both commands and branches on the command's name.
        getCommand("uncheck").setExecutor(checkCommand);
        getCommand("uncheck").setTabCompleter(checkCommand);
        
        // Регистрация команды /britenia
        getCommand("britenia").setExecutor(new BriteNiaCommand(this, configManager));

        // Регистрация слушателя событий
        CheckListener checkListener = new CheckListener(configManager, freezeManager);
        // The listener gets the same FreezeManager as the commands, so a freeze set by /check is
        // enforced here.
        Bukkit.getPluginManager().registerEvents(checkListener, this);

        // Запуск задачи для повторения Title и ActionBar
        checkListener.startFreezeTask(this);
    }

    @Override
    public void onDisable() {
        getLogger().info("BriteNia отключен!");
    }
}
