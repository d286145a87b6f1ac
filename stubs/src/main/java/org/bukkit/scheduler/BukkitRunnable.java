// Stand-in for the Paper server API: only what BriteNia calls, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * The server's repeating tasks; it clears them at stop.
     */
    public static final List<BukkitRunnable> tasks = new ArrayList<>();
    private static long currentTick;

    private JavaPlugin plugin;
    private long nextTick;
    private long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.nextTick = currentTick + delay;
        this.period = Math.max(period, 1);
        tasks.add(this);
    }

    /**
     * Runs the due tasks tick by tick, 20 ticks a second of real time; a task that throws is logged and
     * goes on.
     */
    public static void runTicks(long ticks) throws InterruptedException {
        for (long end = currentTick + ticks; currentTick < end; currentTick++) {
            for (BukkitRunnable task : tasks) {
                if (task.nextTick <= currentTick) {
                    task.nextTick += task.period;
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        task.plugin.getLogger().warning("Task generated an exception: " + e);
                    }
                }
            }
            Thread.sleep(50);
        }
    }
}
