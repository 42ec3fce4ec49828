/*
 * Handles the mf command and turns configured alias commands into it. onCommand branches on sender
 * type. A Player with no argument sees their own balance; with a player name they see that online
 * player's balance; with reload they reload, but only with the admin permission. Other senders get
 * the same lookup and reload with no permission check. Balances come from the Vault Economy held
 * by the plugin, are shortened by Utilies.format and put into config message templates. The
 * listener cancels matching chat commands and re-dispatches them as mf, so both paths end in
 * onCommand.
 */
package calteren.moneyformat;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Commands implements CommandExecutor, Listener {
    /**
     * Only source of config and economy; no other state is kept, so the executor and listener
     * instances that Main creates separately behave the same.
     */
    private Main plugin;

    public Commands(Main plugin) {
        this.plugin = plugin;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            ConsoleCommandSender c = (ConsoleCommandSender) sender;
            if (args.length == 0) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou can only use /mf <Player/Reload> "));
            } else if (args[0].equalsIgnoreCase("reload")) {
                c.sendMessage(Utilies.color(plugin.getConfig().getString("messages.reload")));
                // The reload message is sent before the config is re-read, so it uses the text
                // from the previous config; a fresh expansion object is built afterwards.
                plugin.reloadConfig();
                MoneyFormatAPI api = new MoneyFormatAPI(plugin);
                // An existing registration is removed first so the new object takes its place;
                // either way register is called once.
                if (api.isRegistered()) {
                    PlaceholderAPI.unregisterExpansion(api);
                    api.register();
                } else {
                    api.register();
                }

            } else {
                // Bukkit.getPlayer only finds online players, so a name of someone offline leads
                // to the balance-offline message.
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    Economy econ = plugin.getEconomy();
                    // getBalance returns a double, and String.valueOf can give scientific notation
                    // such as 1.0E7, which the BigDecimal parse in format still accepts; %player%
                    // is filled before %custom_format%.
                    c.sendMessage(Utilies.color(plugin.getConfig().getString("messages.balance-target").replace("%player%", target.getName()).replace("%custom_format%", Utilies.format(String.valueOf(econ.getBalance(target))))));
                } else {
                    // Target Offline
                    c.sendMessage(Utilies.color(plugin.getConfig().getString("messages.balance-offline")));
                }
            }
        } else {
            Player p = (Player) sender;
            Economy econ = plugin.getEconomy();
            if (args.length == 0) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.balance").replace("%custom_format%", Utilies.format(String.valueOf(econ.getBalance(p))))));
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (p.hasPermission("moneyformat.admin")) {
                    p.sendMessage(Utilies.color(plugin.getConfig().getString("messages.reload")));
                    plugin.reloadConfig();
                    MoneyFormatAPI api = new MoneyFormatAPI(plugin);
                    if (api.isRegistered()) {
                        PlaceholderAPI.unregisterExpansion(api);
                        api.register();
                        // Returns true only when an older registration was replaced; the path
                        // below returns false, and a false result makes Bukkit show the command's
                        // usage message.
                        return true;
                    }
                    api.register();
                    return false;
                } else {
                    p.sendMessage(Utilies.color(plugin.getConfig().getString("messages.no-permission")));
                }
            } else {
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    p.sendMessage(Utilies.color(plugin.getConfig().getString("messages.balance-target").replace("%player%", target.getName()).replace("%custom_format%", Utilies.format(String.valueOf(econ.getBalance(target))))));
                } else {
                    // Target Offline
                    p.sendMessage(Utilies.color(plugin.getConfig().getString("messages.balance-offline")));
                }
            }
        }
        return false;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        // Aliases are read from config on every command message, so a reload takes effect without
        // registering the listener again; an empty list leaves every command untouched.
        List<String> cmds = plugin.getConfig().getStringList("Config.command_aliases");
        for (String bcmd : cmds) {
            // An exact match covers an alias used with no arguments, e.g. alias bal and message
            // /bal dispatch mf.
            if (event.getMessage().equals("/" + bcmd)) {
                event.setCancelled(true);
                // dispatchCommand takes the command text without a leading slash, which is why
                // /alias is replaced by plain mf.
                Bukkit.dispatchCommand(event.getPlayer(), event.getMessage().replace("/" + bcmd, "mf"));
                return;
            }
            // This matches the alias followed by a space anywhere in the message: /bal Steve is
            // dispatched as mf Steve and reaches onCommand with args [Steve]. The return means the
            // first matching alias wins.
            if (event.getMessage().contains("/" + bcmd + " ")) {
                event.setCancelled(true);
                Bukkit.dispatchCommand(event.getPlayer(), event.getMessage().replace("/" + bcmd, "mf"));
                return;
            }
        }
    }
}
