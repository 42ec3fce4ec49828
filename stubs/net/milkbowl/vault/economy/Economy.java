// Stand-in for Vault's Economy API; the stand-in server registers a plain in-memory economy under it.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);
}
