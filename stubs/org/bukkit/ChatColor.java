// Stand-in for Bukkit's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }

    public static String stripColor(String input) {
        // Null input throws here, while Bukkit returns null.
        return input.replaceAll("\u00a7[0-9A-FK-ORa-fk-or]", "");
    }
}
