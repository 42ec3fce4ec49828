// The stand-in host, not a Minecraft server: it loads the plug-in named by plugin.yml, plays Vault (an economy
// holding the balances given on its command line) and PlaceholderAPI, and dispatches each console line as a command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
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
    private final JavaPlugin plugin;

    // Arguments: NAME=BALANCE puts that player online with that balance; -Vault or -PlaceholderAPI leaves it out.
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
    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                handle(line.trim());
            }
        }
        plugin.onDisable();
    }

    public void handle(String line) {
        dispatchCommand(console, line);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, words[0], args);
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
        listeners.add(listener);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    private class OnlinePlayer implements Player {
        private final String name;
        private boolean op;

        OnlinePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String permission) {
            return op;
        }
    }
}
