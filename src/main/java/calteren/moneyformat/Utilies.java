/*
 * Shortens a numeric amount to one decimal place plus a magnitude suffix, and translates & colour
 * codes. format parses the text as a BigDecimal and tests thresholds from 10^27 down to 10^3,
 * taking the first one the amount reaches. Each tier divides by two powers of ten whose product
 * equals its threshold, then rounds half-up to one decimal. The suffix is a fixed default or, when
 * Config.custom_format.enable is true, a config string read through Main.getInstance, so the
 * plugin must be enabled first.
 */
package calteren.moneyformat;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.bukkit.ChatColor;

public class Utilies {
    public static String format(String amount) {
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException;
        // scientific notation such as 1.0E7 parses to ten million.
        BigDecimal dinero = new BigDecimal(amount);
        String format = "";
        String Symbol = "";
        BigDecimal divisor = null;
        BigDecimal secondDivisor = null;
        // compareTo of -1 means below; zero and negative amounts also land here, and all are
        // returned as BigDecimal text with no suffix, e.g. 999.5 stays 999.5 and -20000 stays
        // -20000.
        if (dinero.compareTo(new BigDecimal(1000)) == -1) {
            format = String.valueOf(dinero);
            return format;
        } else if (dinero.compareTo(new BigDecimal("1000000000000000000000000000")) == 1 || dinero.compareTo(new BigDecimal("1000000000000000000000000000")) == 0) {
            divisor = new BigDecimal("100000000000000000");
            secondDivisor = new BigDecimal(10000000000L);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "OC";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-OC");
            }
            // Dividing by powers of ten always gives a terminating decimal, so divide without a
            // MathContext does not throw here; 10^17 times 10^10 is the 10^27 threshold.
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal("1000000000000000000000000")) == 1 || dinero.compareTo(new BigDecimal("1000000000000000000000000")) == 0) {
            divisor = new BigDecimal("1000000000000000");
            secondDivisor = new BigDecimal("1000000000");
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "SP";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-SP");
            }
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal("1000000000000000000000")) == 1 || dinero.compareTo(new BigDecimal("1000000000000000000000")) == 0) {
            divisor = new BigDecimal("10000000000000");
            secondDivisor = new BigDecimal("100000000");
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "SX";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-SX");
            }
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal(1000000000000000000L)) == 1 || dinero.compareTo(new BigDecimal(1000000000000000000L)) == 0) {
            divisor = new BigDecimal(100000000000L);
            secondDivisor = new BigDecimal(10000000L);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "QT";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-QT");
            }
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal(1000000000000000L)) == 1 || dinero.compareTo(new BigDecimal(1000000000000000L)) == 0) {
            divisor = new BigDecimal(1000000000L);
            secondDivisor = new BigDecimal(1000000L);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "Q";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-Q");
            }
            // Example: 2.5E15 divided by 10^9 and then 10^6 is 2.5, giving 2.5Q with the default
            // suffix.
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal(1000000000000L)) == 1 || dinero.compareTo(new BigDecimal(1000000000000L)) == 0) {
            divisor = new BigDecimal(100000000);
            secondDivisor = new BigDecimal(10000);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "T";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-T");
            }
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal(1000000000)) == 1 || dinero.compareTo(new BigDecimal(1000000000)) == 0) {
            divisor = new BigDecimal(1000000);
            secondDivisor = new BigDecimal(1000);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "B";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-B");
            }
            // Example: 1234567890 divided by 10^6 and then 10^3 is 1.23456789, which rounds to 1.2
            // and gives 1.2B.
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        } else if (dinero.compareTo(new BigDecimal(1000000)) == 1 || dinero.compareTo(new BigDecimal(1000000)) == 0){
            divisor = new BigDecimal(10000);
            secondDivisor = new BigDecimal(100);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                Symbol = "M";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-M");
            }
            // Example: 1250000 divided by 10^4 and then 10^2 is 1.25; HALF_UP rounds it to 1.3,
            // giving 1.3M.
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        }else if (dinero.compareTo(new BigDecimal(1000)) == 1 || dinero.compareTo(new BigDecimal(1000)) == 0){
            divisor = new BigDecimal(100);
            secondDivisor = new BigDecimal(10);
            if (!Main.getInstance().getConfig().getBoolean("Config.custom_format.enable")) {
                // The default suffix is lowercase k, while its config key is custom-K.
                Symbol = "k";
            } else {
                Symbol = Main.getInstance().getConfig().getString("Config.custom_format.custom-K");
            }
            // Example: 1500 divided by 100 and then 10 is 1.5, giving 1.5k; exactly 1000 gives
            // 1.0k.
            format = String.valueOf(dinero.divide(divisor).divide(secondDivisor).setScale(1, RoundingMode.HALF_UP));
        }
        // The number and suffix are joined with no space, e.g. 1.5k.
        return format + Symbol;
    }

    /**
     * Converts & codes into Minecraft colour codes; Commands passes config messages through here
     * before sending them.
     */
    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
