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
        said();
        for (String line : lines) {
            server.handle(line);
        }
        return said();
    }

    private void replaceInConfig(String text, String replacement) throws Exception {
        Path config = folder.toPath().resolve("plugins/MoneyFormat/config.yml");
        Files.writeString(config, Files.readString(config).replace(text, replacement));
    }

    @Test
    void enableReportsVaultAndPlaceholderAPI() throws Exception {
        start("Steve=1500000");
        String lines = said();
        assertTrue(lines.contains("[MoneyFormat] has been run with version 1.0"), lines);
        assertTrue(lines.contains("[MoneyFormat] Vault has found"), lines);
        assertTrue(lines.contains("[MoneyFormat] PlaceholderAPI has found"), lines);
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
        assertEquals("[Steve] Unknown command. Type \"/help\" for help.\n", type(server, "Steve: /balance"));
    }
}
