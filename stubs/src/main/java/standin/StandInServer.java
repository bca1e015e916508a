// Stand-in for a Minecraft server, which is not rebuilt: it loads one plug-in as a server does, reads console
// lines from standard input and prints every message, title, broadcast, dispatched command and inventory change.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
    private record Handler(EventPriority priority, Listener listener, Method method) {
    }

    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> seen = new HashSet<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    /** Usage: java -jar stubs.jar PLUGIN.jar [--placeholderapi] */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(out, List.of(args).contains("--placeholderapi"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.line(line);
        }
    }

    public StandInServer(PrintStream out, boolean placeholderAPI) {
        this.out = out;
        console = message -> out.println("[to console] " + message);
        if (placeholderAPI) {
            plugins.put("PlaceholderAPI", new Plugin() {
            });
        }
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the loader, creates the main class in plugins/NAME/ and enables it. */
    public void load(ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand()));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        plugins.put(description.getName(), plugin);
        plugin.onEnable();
        out.println("[server] enabled " + description.getName() + " " + description.getVersion());
    }

    /** Carries out one console line, then advances the clock one tick and runs the tasks that are due. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "connect" -> {
                    Player player = new OnlinePlayer(words);
                    seen.add(words[1]);
                    online.put(words[1], player);
                    PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
                    call(event);
                    broadcast(event.getJoinMessage());
                }
                case "disconnect" -> {
                    PlayerQuitEvent event = new PlayerQuitEvent(player(words[1]), words[1] + " left the game");
                    online.remove(words[1]);
                    call(event);
                    broadcast(event.getQuitMessage());
                }
                case "as" -> player(words[1]).performCommand(line.trim().split(" +", 3)[2]);
                case "drop" -> {
                    Player player = player(words[1]);
                    Set<ItemFlag> flags = new HashSet<>();
                    for (int i = 3; i < words.length; i++) {
                        flags.add(ItemFlag.valueOf(words[i]));
                    }
                    ItemStack stack = new ItemStack(words[2], flags);
                    out.println("[" + words[1] + " drops] " + stack + " from slot " + player.getInventory().getHeldItemSlot());
                    call(new PlayerDropItemEvent(player, new Item() {
                        public ItemStack getItemStack() {
                            return stack;
                        }

                        public void remove() {
                            out.println("[world] dropped " + stack + " removed");
                        }
                    }));
                }
                case "click" -> {
                    player(words[1]);
                    InventoryClickEvent event = new InventoryClickEvent();
                    call(event);
                    out.println("[" + words[1] + " clicks] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
                }
                default -> dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException e) {
            out.println("[error] " + e);
        }
        tick++;
        for (Runnable task : List.copyOf(tasks.keySet())) {
            if (tasks.get(task) <= tick) {
                tasks.remove(task);
                task.run();
            }
        }
    }

    public void schedule(Runnable task, long delay) {
        tasks.put(task, tick + delay);
    }

    private Player player(String name) {
        Player player = online.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void broadcast(String message) {
        if (message != null) {
            out.println("[broadcast] " + message);
        }
    }

    private void call(Object event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    out.println("[error] " + handler.method().getName() + ": " + e.getCause());
                }
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are scanned here; Bukkit also registers
        // the listener's own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Handler(handler.priority(), listener, method));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        out.println("[" + (sender instanceof Player player ? player.getName() : "console") + " runs] " + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Unlike Bukkit, no permission from plugin.yml is checked before the executor runs, and no
        // usage text is sent when it returns false.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private class OnlinePlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private final boolean playedBefore;
        private final Map<Integer, ItemStack> slots = new HashMap<>();

        OnlinePlayer(String[] words) {
            name = words[1];
            // A permission counts only if it is named on the connect line; Bukkit also grants
            // plugin.yml defaults and child permissions.
            permissions = List.of(words).subList(2, words.length);
            // Played before means connected earlier while this server has been running, not saved
            // player data as in Bukkit. The name is added to seen only after this check, so a
            // first connect always reads false.
            playedBefore = seen.contains(name);
        }

        public String getName() {
            return name;
        }

        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        public boolean hasPlayedBefore() {
            return playedBefore;
        }

        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        public boolean performCommand(String command) {
            return dispatchCommand(this, command);
        }

        public void sendTitle(String title, String subtitle) {
            out.println("[title to " + name + "] " + title + " | " + subtitle);
        }

        public PlayerInventory getInventory() {
            return new PlayerInventory() {
                public int getHeldItemSlot() {
                    // Always slot 0 here; Bukkit reports the selected hotbar slot, 0 to 8.
                    return 0;
                }

                public ItemStack getItem(int index) {
                    return slots.get(index);
                }

                public void setItem(int index, ItemStack item) {
                    slots.put(index, item);
                    out.println("[" + name + " slot " + index + "] " + item);
                }

                // With no stack sizes here, each stack takes the first empty slot.
                public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
                    for (ItemStack item : items) {
                        int index = 0;
                        while (slots.containsKey(index)) {
                            index++;
                        }
                        setItem(index, item);
                    }
                    // Nothing is ever left over because slots have no limit; Bukkit returns the
                    // items that did not fit.
                    return new HashMap<>();
                }
            };
        }
    }
}
