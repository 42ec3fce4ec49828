/*
 * Runs the plug-in end to end on a StandInServer in a temporary folder, where start's arguments
 * put players online with balances (NAME=BALANCE) or leave Vault or PlaceholderAPI out (-NAME).
 * Each server prints into the one buffer out. said() drains that buffer, and type() feeds console
 * lines or "NAME: /command" lines through handle and returns only what they printed.
 * replaceInConfig edits config.yml on disk, and the edit shows only after a reload.
 */
package calteren.moneyformat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoneyFormatTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private StandInServer start(String... args) throws Exception {
        out.reset();
        return new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8), args);
    }

    private String said() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }

    private String type(StandInServer server, String... lines) throws Exception {
        // Drains earlier output, such as enable messages, so only the output of these lines is
        // returned.
        said();
        for (String line : lines) {
            server.handle(line);
        }
        return said();
    }

    private void replaceInConfig(String text, String replacement) throws Exception {
        // StandInServer uses folder as its world container, so the plug-in's data folder lands
        // under it as plugins/MoneyFormat; readString throws if config.yml has not been written
        // yet.
        Path config = folder.toPath().resolve("plugins/MoneyFormat/config.yml");
        Files.writeString(config, Files.readString(config).replace(text, replacement));
    }

    @Test
    void enableReportsVaultAndPlaceholderAPI() throws Exception {
        start("Steve=1500000");
        assertTrue(said().contains("[MoneyFormat] has been run with version 1.0\n[MoneyFormat] Vault has found\n"
                + "[MoneyFormat] PlaceholderAPI has found"));
        start("-Vault");
        assertTrue(said().contains("[MoneyFormat] VALUT NOT FOUND, install Vault!!"));
    }

    @Test
    void playerSeesOwnBalance() throws Exception {
        assertEquals("[Steve] Your balance: 1.5M\n", type(start("Steve=1500000"), "Steve: /mf"));
    }

    @Test
    void balanceOfAnotherPlayer() throws Exception {
        StandInServer server = start("Steve=1500000", "Alex=2500");
        assertEquals("[Steve] Balance of Alex: 2.5k\n", type(server, "Steve: /mf Alex"));
        assertEquals("Balance of Alex: 2.5k\n", type(server, "mf Alex"));
        assertEquals("[Steve] That player is not online.\n", type(server, "Steve: /mf Nobody"));
        assertEquals("That player is not online.\n", type(server, "mf Nobody"));
    }

    @Test
    void reloadFromConsoleOrOperatorOnly() throws Exception {
        StandInServer server = start("Steve=1500000");
        type(server, "Steve: /mf");
        replaceInConfig("Your balance", "Money");
        // The edit is not seen yet, because without operator status the reload is refused.
        assertEquals("[Steve] You don't have permission to do that.\n[Steve] Your balance: 1.5M\n",
                type(server, "Steve: /mf reload", "Steve: /mf"));
        assertEquals("MoneyFormat config reloaded.\n[Steve] Money: 1.5M\n", type(server, "mf reload", "Steve: /mf"));
        replaceInConfig("Money", "Cash");
        assertEquals("[Steve] MoneyFormat config reloaded.\n[Steve] Cash: 1.5M\n",
                type(server, "op Steve", "Steve: /mf reload", "Steve: /mf").replaceFirst(".*operator\n", ""));
    }

    @Test
    void aliasesRunMf() throws Exception {
        StandInServer server = start("Steve=1500000", "Alex=2500");
        assertEquals("[Steve] Your balance: 1.5M\n[Steve] Balance of Alex: 2.5k\n", type(server, "Steve: /bal", "Steve: /bal Alex"));
        // /balance is not an alias, so it gets the unknown-command reply.
        assertEquals("[Steve] Unknown command. Type \"/help\" for help.\n", type(server, "Steve: /balance"));
    }

    @Test
    void shortFormBands() throws Exception {
        start();
        String[] expected = {"999", "1.0k", "1.0M", "1.0B", "1.0T", "1.0Q", "1.0QT", "1.0SX", "1.0SP", "1.0OC"};
        for (int i = 0; i < expected.length; i++) {
            // i = 1 to 9 gives 1E3 up to 1E27, one step of 1000 per band; i = 0 checks that 999
            // stays unshortened.
            assertEquals(expected[i], Utilies.format(i == 0 ? "999" : "1E" + 3 * i));
        }
    }

    @Test
    void customSymbolsAfterReload() throws Exception {
        StandInServer server = start("Steve=1e27");
        type(server, "Steve: /mf");
        replaceInConfig("enable: false", "enable: true");
        // With custom symbols on, 1e27 becomes 1.0Oc instead of 1.0OC and 1500 becomes 1.5K, and
        // the direct Utilies.format call gives the new symbols too.
        assertEquals("MoneyFormat config reloaded.\n[Steve] Your balance: 1.0Oc\n", type(server, "mf reload", "Steve: /mf"));
        assertEquals("1.5K", Utilies.format("1500"));
    }

    @Test
    void placeholderGivesShortFormBalance() throws Exception {
        StandInServer server = start("Steve=1500000", "Alex=2500");
        // A reload between parses leaves the placeholder working.
        assertEquals("1.5M\n2.5k\nMoneyFormat config reloaded.\n1.5M\n", type(server, "papi parse Steve %moneyformat_custom_format%",
                "papi parse Alex %moneyformat_custom_format%", "mf reload", "papi parse Steve %moneyformat_custom_format%"));
        server = start("-PlaceholderAPI", "Steve=1500000");
        // Without PlaceholderAPI the plug-in still enables, and /mf still works.
        assertTrue(said().contains("Vault has found\n[MoneyFormat] PLACEHOLDERAPI NOT FOUND, install PlaceholderAPI!!"));
        assertEquals("[Steve] Your balance: 1.5M\n", type(server, "Steve: /mf"));
    }
}
