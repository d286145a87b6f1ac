/*
 * Answers /britenia by its first argument: none or "help" prints a fixed help page, "reload"
 * reloads the configuration behind a permission check, and anything else gets an error line under
 * the configured prefix. Every branch returns true, so Bukkit never falls back to the command's
 * usage text.
 */
package me.BriteNia.commands;

import me.BriteNia.BriteNia;
import me.BriteNia.config.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /britenia: the help page, a config reload, and a reply for unknown subcommands.
 */
public class BriteNiaCommand implements CommandExecutor {

    private final BriteNia plugin;
    private final ConfigManager configManager;

    public BriteNiaCommand(BriteNia plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The prefix is reread and its &-codes turned into colours on every call, so a reload
        // shows at once; only the unknown-subcommand reply uses it.
        String prefix = ChatColor.translateAlternateColorCodes('&', configManager.getConfig().getString("prefix", "&8[&fRZCheck&8]"));
        
        // The length check comes first so args[0] is never read from an empty array; "help"
        // matches in any case and needs no permission.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            // Показываем информацию о плагине
            sender.sendMessage("");
            sender.sendMessage("§7RZJoinMessage §8| §fv1.0");
            sender.sendMessage("§7Developed by §fExample Studio§7/§6ExampleDev");
            sender.sendMessage("");
            sender.sendMessage("§fAvailable Commands:");
            sender.sendMessage("");
            sender.sendMessage("§8• §7/rzc reload §8- §fReload plugin configuration");
            sender.sendMessage("§8• §7/rzc help §8- §fShow this help menu");
            sender.sendMessage("");
            sender.sendMessage("§fFeatures:");
            sender.sendMessage("§8• §7Multi-language support §7(§8RU/EN§7)");
            sender.sendMessage("§8• §7Highly customizable");
            sender.sendMessage("§8• §7Categories of checks");
            sender.sendMessage("§8• §7Autoban");
            sender.sendMessage("§8• §7Debug mode");
            sender.sendMessage("");
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            // Without britenia.reload the sender gets the no-permission message and nothing is
            // reloaded.
            if (!sender.hasPermission("britenia.reload")) {
                sender.sendMessage(configManager.getMessage("messages.no-permission"));
                return true;
            }
            
            // The reload acts on the ConfigManager shared with CheckCommand and CheckListener, so
            // their later reads see the new values too.
            configManager.reloadConfigs();
            sender.sendMessage(configManager.getMessage("messages.reload-success"));
            return true;
        } else {
            sender.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', " &cНеизвестная подкоманда. Используйте /britenia [help|reload]"));
            return true;
        }
    }
}
