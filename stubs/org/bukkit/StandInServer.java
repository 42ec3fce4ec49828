// Stand-in host, no Minecraft server: loads the plug-in, plays Vault and PlaceholderAPI, runs typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {
    private final File folder;
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final JavaPlugin plugin;

    // NAME=BALANCE puts a player online with that balance; -Vault or -PlaceholderAPI leaves that out.
    public static void main(String[] args) throws Exception {
        new StandInServer(new File("target/server"), System.out, args).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public StandInServer(File folder, PrintStream out, String... args) throws ReflectiveOperationException {
        Bukkit.server = this;
        this.folder = folder;
        this.out = out;
        console = message -> out.println(ChatColor.stripColor(message));
        plugins.put("Vault", new Plugin() { });
        plugins.put("PlaceholderAPI", new Plugin() { });
        Map<String, Double> balances = new HashMap<>();
        for (String arg : args) {
            if (arg.startsWith("-")) {
                plugins.remove(arg.substring(1));
            } else {
                String[] nameBalance = arg.split("=");
                players.put(nameBalance[0].toLowerCase(), new OnlinePlayer(nameBalance[0]));
                balances.put(nameBalance[0], Double.parseDouble(nameBalance[1]));
            }
        }
        if (plugins.containsKey("Vault")) {
            services.put(Economy.class, (Economy) player -> balances.getOrDefault(player.getName(), 0.0));
        }
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    // Reads console lines until the input ends, then disables the plug-in.
    public void run(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            handle(line);
        }
        plugin.onDisable();
    }

    // "NAME: /COMMAND" is a command from that online player; other lines are the console's.
    public void handle(String line) throws ReflectiveOperationException {
        String[] chat = line.split(": /", 2);
        Player player = chat.length == 2 ? getPlayer(chat[0]) : null;
        if (player == null) {
            dispatchCommand(console, line);
        } else {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + chat[1]);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Only public methods are scanned, and every matching handler runs in no set
                    // order, unlike Bukkit, which also takes non-public handlers and orders them
                    // by priority.
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
            if (!event.isCancelled()) {
                dispatchCommand(player, chat[1]);
            }
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            command.execute(sender, words[0], args);
        } else if (words[0].equals("op") && sender == console) {
            ops.add(args[0].toLowerCase());
            sender.sendMessage("Made " + args[0] + " a server operator");
        } else if (words[0].equals("papi") && plugins.containsKey("PlaceholderAPI")) {
            sender.sendMessage(PlaceholderAPI.setPlaceholders(getPlayer(args[1]), commandLine.split(" +", 4)[3]));
        } else {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return true;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here; Bukkit's getPlayer also matches by
        // name prefix.
        return players.get(name.toLowerCase());
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, so listeners are not tied to a plugin as they are in
        // Bukkit.
        listeners.add(listener);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    private class OnlinePlayer implements Player {
        private final String name;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            console.sendMessage("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Here any permission is granted exactly to operators; Bukkit resolves each permission
            // by its default and any permission attachments.
            return ops.contains(name.toLowerCase());
        }
    }
}
