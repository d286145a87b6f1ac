/*
 * Enforces freezes held in the shared FreezeManager. A repeating task, started by startFreezeTask,
 * shows each frozen online player a title and action bar and bans anyone frozen past the
 * configured timeout. The event handlers pull back movement beyond a radius from the freeze's
 * starting spot, cancel block breaking and placing, and optionally commands and chat, while
 * quitting ends the freeze.
 */
package me.BriteNia.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import me.BriteNia.config.ConfigManager;
import me.BriteNia.managers.FreezeManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CheckListener implements Listener {

    private final ConfigManager configManager;
    private final FreezeManager freezeManager;
    /**
     * Milliseconds of the last move-blocked message per player, used only as a cooldown and
     * cleared on quit.
     */
    private final HashMap<UUID, Long> lastMessageSent = new HashMap<>();
    /**
     * Where each freeze first saw its player, keyed by the freeze itself, so a new freeze starts
     * afresh and an ended one drops out.
     */
    private final Map<FreezeManager.FreezeData, Location> freezeOrigin = new WeakHashMap<>();

    public CheckListener(ConfigManager configManager, FreezeManager freezeManager) {
        this.configManager = configManager;
        this.freezeManager = freezeManager;
    }

    /**
     * The period is message_interval_seconds times 20 ticks (default 1 gives 20) and is read once
     * here, so a later reload leaves it unchanged; the first run has no delay.
     */
    public void startFreezeTask(JavaPlugin plugin) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // A copy, so the autoban below can unfreeze a player while the loop goes on.
                for (Map.Entry<UUID, FreezeManager.FreezeData> entry : new HashMap<>(freezeManager.getFrozenPlayers()).entrySet()) {
                    Player player = Bukkit.getPlayer(entry.getKey());
                    if (player != null) {
                        // Title timing is in ticks: 10 to fade in, title_stay_seconds times 20 to
                        // stay (default 2 gives 40), 10 to fade out.
                        String category = entry.getValue().getCategory();

                        // Отправка Title и ActionBar
                        player.sendTitle(ChatColor.translateAlternateColorCodes('&', configManager.getMessage("display.title").replace("{category}", category)),
                                ChatColor.translateAlternateColorCodes('&', configManager.getMessage("display.subtitle").replace("{category}", category)),
                                10, configManager.getConfig().getInt("display.title_stay_seconds", 2) * 20, 10);
                        player.sendActionBar(ChatColor.translateAlternateColorCodes('&', configManager.getMessage("display.actionbar").replace("{category}", category)));
                    }

                    // Проверка на автобан
                    FreezeManager.FreezeData data = entry.getValue();
                    long freezeDuration = System.currentTimeMillis() - data.getFreezeTime();
                    int timeoutSeconds = configManager.getConfig().getInt("display.freeze_timeout_seconds", 300);
                    
                    // Integer division rounds down, so with the default 300 a freeze 299999 ms old
                    // is spared and one 300000 ms old is banned; players not online are never
                    // banned here.
                    if ((freezeDuration / 1000 >= timeoutSeconds) && player != null) {
                        String banReason = configManager.getConfig().getString("display.ban_reason", "Failed to respond to check");
                        // The ban is sent through the console as the plain line "ban <name> 7d
                        // <reason>", so its effect rests on the server's own ban command.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + player.getName() + " 7d " + banReason);
                        // Unfreezing right after the ban keeps the next run from issuing it again.
                        freezeManager.unfreezePlayer(player.getUniqueId());
                        
                        if (configManager.isDebugEnabled()) {
                            plugin.getLogger().info("Игрок " + player.getName() + " забанен за игнорирование проверки.");
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 0, configManager.getConfig().getInt("display.message_interval_seconds", 1) * 20L);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (freezeManager.isFrozen(player.getUniqueId())) {
            // Проверяем, превышает ли перемещение допустимое расстояние
            // Measured from where the freeze began, so steps under the limit cannot add up.
            double distance = freezeOrigin.computeIfAbsent(freezeManager.getFrozenPlayers().get(player.getUniqueId()), data -> event.getFrom()).distance(event.getTo());
            // With the default 0.5 and an origin at x 0, a move to x 0.6 with y and z unchanged
            // measures 0.6 and is pulled back; Location.distance counts only position, so turning
            // the head never trips it.
            double maxDistance = configManager.getConfig().getDouble("options.max_move_distance", 0.5);
            
            if (distance > maxDistance) {
                // The player goes back to the event's previous position, which was either the
                // origin or an accepted spot within the limit.
                event.setTo(event.getFrom());
                
                long currentTime = System.currentTimeMillis();
                long lastSent = lastMessageSent.getOrDefault(player.getUniqueId(), 0L);
                int messageCooldown = configManager.getConfig().getInt("options.message_cooldown_seconds", 5) * 1000;
                
                // With the default 5 the cooldown is 5000 ms; a missing entry counts as 0, so the
                // first blocked move always sends the message.
                if (currentTime - lastSent >= messageCooldown) {
                    player.sendMessage(configManager.getMessage("messages.move-blocked"));
                    lastMessageSent.put(player.getUniqueId(), currentTime);
                }
            }
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Commands are blocked by default and chat is not; both switches are read on each event,
        // so a reload applies at once.
        if (freezeManager.isFrozen(player.getUniqueId()) && configManager.getConfig().getBoolean("options.block-commands", true)) {
            event.setCancelled(true);
            player.sendMessage(configManager.getMessage("messages.check-command"));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (freezeManager.isFrozen(player.getUniqueId()) && configManager.getConfig().getBoolean("options.block-chat", false)) {
            event.setCancelled(true);
            player.sendMessage(configManager.getMessage("messages.check-chat"));
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // Block breaking and placing are cancelled for any frozen player, with no setting to allow
        // them.
        if (freezeManager.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (freezeManager.isFrozen(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Leaving ends the freeze outright, so a player who quits is never reached by the autoban,
        // and the throttle entry goes with it.
        freezeManager.unfreezePlayer(event.getPlayer().getUniqueId());
        lastMessageSent.remove(event.getPlayer().getUniqueId());
    }
}
