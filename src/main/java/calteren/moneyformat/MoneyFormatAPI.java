/*
 * Serves the PlaceholderAPI placeholder %moneyformat_custom_format%, which gives the balance that
 * the plugin's economy reports for the player, shortened by Utilies.format so that 1500000 shows
 * as 1.5M.
 */
package calteren.moneyformat;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class MoneyFormatAPI extends PlaceholderExpansion {
    private Main plugin;

    public MoneyFormatAPI(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "moneyformat";
    }

    @Override
    public String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public String getVersion() {
        return plugin.version;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (identifier.equals("custom_format")) {
            // The double reaches the formatter as text, so a balance of 1e27 arrives as "1.0E27".
            return Utilies.format(String.valueOf(plugin.getEconomy().getBalance(player)));
        }
        return null;
    }
}
