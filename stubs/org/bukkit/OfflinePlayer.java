// Stand-in for Bukkit's OfflinePlayer, as Vault's Economy takes it.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
