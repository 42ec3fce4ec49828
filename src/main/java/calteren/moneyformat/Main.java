/*
 * Plugin entry point. On enable it looks up a Vault economy provider, then registers the
 * placeholder expansion only if PlaceholderAPI is loaded. It then registers the mf executor,
 * writes the default config when absent, registers the alias listener and stores itself as the
 * static instance. The economy and instance are static: Utilies reads config through getInstance,
 * and Commands reads the economy through getEconomy. Command, config and listener registration run
 * whether or not Vault or PlaceholderAPI were found.
 */
package calteren.moneyformat;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * The superclass constructor runs before these field initialisers, so getDescription already
     * holds the plugin.yml values here.
     */
    PluginDescriptionFile pd = getDescription();
    public String version = pd.getVersion();
    public String name = pd.getName();
    /**
     * Stays null when setupEconomy returns false, and getEconomy returns it as is.
     */
    private static Economy econ = null;
    private static Main instance;
    public String rutaConfig;

    public void onEnable() {
        // The economy lookup comes first; PlaceholderAPI's presence only decides whether the
        // expansion is registered.
        if (setupEconomy()) {
            if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7has been run with version &e" + version));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &eVault &7has found"));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &ePlaceholderAPI &7has found"));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7Creator by &eExampleDev"));
                new MoneyFormatAPI(this).register();
            } else {
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7has been run with version &e" + version));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &eVault &7has found"));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &4&lPLACEHOLDERAPI NOT FOUND, &cinstall PlaceholderAPI!! &e"));
                Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7Creator by &eExampleDev"));
            }
        } else {
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7has been run with version &e" + version));
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &4&lVALUT NOT FOUND, &cinstall Vault!! &e"));
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7Creator by &eExampleDev"));
        }
        registerCommands();
        registerConfig();
        registerEvent();
        // Assigned last, so Main.getInstance, which Utilies.format relies on for config, returns
        // null until onEnable has run to this point.
        instance = this;
    }


    public void onDisable() {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&e" + name + "&8] &7Good bye guy :(!"));
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Returns false when Vault is not loaded or no plugin has registered an Economy service;
     * otherwise it caches the provider in the static econ field.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public Economy getEconomy() {
        return econ;
    }

    public void registerCommands() {
        getCommand("mf").setExecutor(new Commands(this));
    }

    /**
     * saveDefaultConfig is only called when no config.yml exists, so an edited file is kept;
     * rutaConfig records the file's path.
     */
    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        rutaConfig = config.getPath();
        if (!config.exists()) {
            this.saveDefaultConfig();
        }
    }

    /**
     * This is a separate Commands instance from the one in registerCommands; the two share only
     * the plugin reference.
     */
    public void registerEvent() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Commands(this), this);
    }
}
