// Stand-in for the Paper server: enables the plug-in from plugin.yml and runs it from console lines,
// not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    // Online players by lower-case name.
    static final Map<String, Player> players = new LinkedHashMap<>();
    // The console has every permission.
    static final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    static PluginManager pluginManager;
    static JavaPlugin plugin;

    private StandInServer() {
    }

    /**
     * Enables the plug-in with its data folder under the working directory, then reads console lines
     * until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                line(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        stop();
    }

    /**
     * Creates the main class that plugin.yml names, with the data folder root/plugins/NAME, and enables it.
     */
    public static void start(File root) throws ReflectiveOperationException {
        pluginManager = new PluginManager();
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(root, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void stop() {
        plugin.onDisable();
        BukkitRunnable.tasks.clear();
        players.clear();
    }

    /**
     * Carries out one console line; the README lists them.
     */
    public static void line(String line) throws InterruptedException {
        int colon = line.indexOf(": ");
        Player typing = colon > 0 ? Bukkit.getPlayer(line.substring(0, colon)) : null;
        if (typing != null) {
            type(typing, line.substring(colon + 2));
            return;
        }
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                players.put(words[1].toLowerCase(), new Player(words[1]));
                System.out.println(words[1] + " joined the game");
            }
            case "op" -> player.op = true;
            case "move" -> {
                double[] xyz = Arrays.stream(words[2].split(" ")).mapToDouble(Double::parseDouble).toArray();
                // Here a cancelled move still ends at getTo(), whereas the real server sends the
                // player back to getFrom(). In this stub only setTo changes where the player ends
                // up.
                player.location = pluginManager.callEvent(new PlayerMoveEvent(player, player.location, new Location(xyz[0], xyz[1], xyz[2]))).getTo();
                System.out.println(player.getName() + " is at " + player.location);
            }
            case "break" -> System.out.println("break cancelled: " + pluginManager.callEvent(new BlockBreakEvent(player)).isCancelled());
            case "place" -> System.out.println("place cancelled: " + pluginManager.callEvent(new BlockPlaceEvent(player)).isCancelled());
            case "tab" -> {
                String[] args = words[2].split(" ", -1);
                PluginCommand command = plugin.getCommand(withoutNamespace(args[0]));
                System.out.println(command == null ? "[]" : command.tabComplete(player, args[0], Arrays.copyOfRange(args, 1, args.length)));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player));
                players.remove(words[1].toLowerCase());
                System.out.println(words[1] + " left the game");
            }
            // Scheduled tasks advance only while a wait line runs, whereas the real server ticks
            // on its own the whole time.
            case "wait" -> BukkitRunnable.runTicks(Math.round(Double.parseDouble(words[1]) * 20));
            default -> Bukkit.dispatchCommand(console, line);
        }
    }

    /**
     * A command label in lower case, without a "plugin:" prefix, as the server's command map finds it.
     */
    static String withoutNamespace(String label) {
        return label.toLowerCase().substring(label.indexOf(':') + 1);
    }

    /**
     * What a player types: a command after its preprocess event, or chat shown to everyone, each unless
     * cancelled.
     */
    private static void type(Player player, String text) {
        if (text.startsWith("/")) {
            if (!pluginManager.callEvent(new PlayerCommandPreprocessEvent(player)).isCancelled()) {
                Bukkit.dispatchCommand(player, text.substring(1));
            }
        } else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player)).isCancelled()) {
            // Chat is handled on this thread and reaches every online player, the sender included.
            // The real AsyncPlayerChatEvent is usually fired off the main thread and has a
            // recipient set that handlers can change.
            for (Player other : players.values()) {
                other.sendMessage("<" + player.getName() + "> " + text);
            }
        }
    }
}
