package calteren.moneyformat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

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
}
