package com.valnorix.worldname;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start, as the README runs it: the loader applies the mixins, the game prints its lines. */
class StartTest {

    @TempDir
    Path gameDir;

    private String start(String dimension) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher",
            "--gameDir", gameDir.toString(), dimension).redirectErrorStream(true).start();
        // Reading to the end waits for the child to exit, and stderr is merged in, so a failed
        // start shows up in the assertion message.
        return new String(game.getInputStream().readAllBytes());
    }

    @Test
    void renamesDimensionLineBelowBiomeAndHidesClaimTitleWhereConfigured() throws Exception {
        String spawn = start("multiworld:spawn");
        assertTrue(spawn.endsWith("Plains\nSpawn\n"), spawn);
        Path config = gameDir.resolve("config/huataewmonworldname.json");
        assertTrue(Files.readString(config).contains("\"multiworld:spawn\": \"Spawn\""));
        assertTrue(Files.readString(config).contains("\"hideClaimTitleIn\""));

        // Replacing the whole file drops the hideClaimTitleIn list written above, and the expected
        // output for mine keeps the claim-title line after Mines.
        Files.writeString(config, "{\"names\": {\"multiworld:mine\": \"Mines\"}}");
        String mine = start("multiworld:mine");
        assertTrue(mine.endsWith("Plains\nMines\nWilderness\n"), mine);
    }
}
