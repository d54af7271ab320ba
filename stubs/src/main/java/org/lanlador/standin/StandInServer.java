// Stand-in of a Paper server with ProtocolLib, not the real host: it loads a plug-in by its
// plugin.yml and plays the host's part (commands, events, ticks, players and their packets).
package org.lanlador.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.comphenix.protocol.ProtocolManager;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements PluginManager, BukkitScheduler {
    private record Handler(Listener listener, Method method, EventHandler info) {
    }

    public final ProtocolManager protocolManager = new ProtocolManager();
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(Component message) {
            System.out.println(plain(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private final List<Handler> handlers = new ArrayList<>();
    private final File folder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<Player> onlinePlayers = new LinkedHashSet<>();
    // bStats schedules from its own thread.
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Enables the plug-in jar and runs each console line as a command. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                StandInServer.class.getClassLoader()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; server.tick()) {
            if (!line.isBlank()) {
                server.dispatchCommand(server.console, line.trim());
            }
        }
    }

    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
        plugin.enable(description, new File(folder, "plugins/" + description.getName()));
        return plugin;
    }

    public static String plain(Component message) {
        return LegacyComponentSerializer.legacySection().serialize(message).replaceAll("§.", "");
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" +");
        // Only names declared in plugin.yml match; unlike Bukkit, aliases and plugin:command
        // labels are not resolved.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        return commands.get(words[0].toLowerCase())
                .tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are seen, unlike Bukkit, which also registers non-public
        // @EventHandler methods declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null) {
                handlers.add(new Handler(listener, method, info));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
    }

    public <T> T callEvent(T event) {
        for (Handler handler : handlers) {
            boolean skipped = handler.info().ignoreCancelled() && event instanceof Cancellable cancellable
                    && cancellable.isCancelled();
            if (handler.method().getParameterTypes()[0].isInstance(event) && !skipped) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // The task waits for the next tick(), which main calls after each console line; Bukkit
        // ticks by itself about 20 times a second.
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /**
     * The live, modifiable set; Bukkit returns an unmodifiable view.
     */
    public Set<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public void join(Player player) {
        onlinePlayers.add(player);
        callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        callEvent(new PlayerQuitEvent(player));
        onlinePlayers.remove(player);
    }
}
