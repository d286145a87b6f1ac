/*
 * Executes both /check and /uncheck, which freeze a named online player under a configured
 * category and lift that freeze again, and offers their tab completions. Each path runs its checks
 * in a fixed order (permission, argument count, target lookup, then category and freeze state),
 * replies on the first one that fails, and touches the shared FreezeManager only once every check
 * has passed. The freeze it records is what CheckListener enforces and times for the autoban.
 */
package me.BriteNia.commands;

import java.util.ArrayList;
import java.util.List;

import me.BriteNia.BriteNia;
import me.BriteNia.config.ConfigManager;
import me.BriteNia.managers.FreezeManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CheckCommand implements CommandExecutor, TabCompleter {

    private final BriteNia plugin;
    private final ConfigManager configManager;
    private final FreezeManager freezeManager;

    public CheckCommand(BriteNia plugin, ConfigManager configManager, FreezeManager freezeManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.freezeManager = freezeManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Dispatch is by the registered command name, so the namespaced form and aliases work too.
        String cmdName = command.getName().toLowerCase();

        if (cmdName.equals("check")) {
            // Обработка команды /check
            if (!sender.hasPermission("britenia.check")) {
                sender.sendMessage(configManager.getMessage("messages.no-permission"));
                return true;
            }

            // /check needs at least two arguments and ignores any past the category, e.g. "/check
            // <name> cheats extra" freezes under "cheats".
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Usage: /check <player> <category>");
                return true;
            }

            // Bukkit.getPlayer only finds online players, so an offline name ends in the
            // player-not-found reply.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(configManager.getMessage("messages.player-not-found"));
                return true;
            }

            String category = args[1];
            // The category must appear in configManager.getCategories(); on a miss the reply lists
            // them all, joined by commas.
            if (!configManager.getCategories().contains(category)) {
                sender.sendMessage(ChatColor.RED + "Invalid category! Available: " + String.join(", ", configManager.getCategories()));
                return true;
            }

            // An existing freeze is left as is rather than replaced, so its category and start
            // time stay unchanged.
            if (freezeManager.isFrozen(target.getUniqueId())) {
                sender.sendMessage(configManager.getMessage("messages.already-frozen"));
                return true;
            }

            freezeManager.freezePlayer(target.getUniqueId(), category);
            sender.sendMessage(configManager.getMessage("messages.frozen"));

            // Уведомление игрока
            target.sendMessage(ChatColor.RED + "⏳ " + configManager.getMessage("messages.check-actionbar").replace("{category}", category));
            return true;

        } else if (cmdName.equals("uncheck")) {
            // Обработка команды /uncheck
            if (!sender.hasPermission("britenia.uncheck")) {
                sender.sendMessage(configManager.getMessage("messages.no-permission"));
                return true;
            }

            // Exactly one argument here, unlike /check.
            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /uncheck <player>");
                return true;
            }

            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(configManager.getMessage("messages.player-not-found"));
                return true;
            }

            if (!freezeManager.isFrozen(target.getUniqueId())) {
                sender.sendMessage(configManager.getMessage("messages.not-frozen"));
                return true;
            }

            // Within this code a freeze ends only here, in the listener's autoban and in its quit
            // handler.
            freezeManager.unfreezePlayer(target.getUniqueId());
            sender.sendMessage(configManager.getMessage("messages.unfrozen"));

            // Уведомление игрока
            target.sendMessage(configManager.getMessage("messages.you-are-unfrozen"));
            return true;
        }

        // Reached only for a command name other than check or uncheck; returning false makes
        // Bukkit show that command's usage text.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // The first argument offers every online player's name for both commands, the second
        // offers categories only for /check, and any other position gets an empty list.
        if (args.length == 1) {
            // Добавляем всех онлайн-игроков для автодополнения
            for (Player player : Bukkit.getOnlinePlayers()) {
                completions.add(player.getName());
            }
        } else if (args.length == 2 && command.getName().equalsIgnoreCase("check")) {
            // Добавляем все доступные категории из конфигурации для автодополнения
            completions.addAll(configManager.getCategories());
        }

        return completions;
    }
}
