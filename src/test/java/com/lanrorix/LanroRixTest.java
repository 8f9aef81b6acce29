/*
 * Drives the mod through the stub server's scripted console: run feeds script lines to
 * MinecraftServer.run with this test's temporary world folder and returns the printed lines, which
 * each test checks by index. A second run in one test restarts on the same folder, so saved mod
 * data and forced chunks carry over.
 */
package com.lanrorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The mod counts ticks for the whole JVM, so each run ticks a multiple of 10.
class LanroRixTest {
    private static final String ON = "VS Ship Loader: ON, ship=1, dimension=minecraft:overworld, range=";
    @TempDir File world;

    private String[] run(String... lines) throws Exception {
        var out = new ByteArrayOutputStream();
        MinecraftServer.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out), world);
        return out.toString().split("\n");
    }

    @Test void onForcesTheSquareAroundTheShip_rangeRefusesEightAndReforces_offReleases() throws Exception {
        var out = run("vsshipload on", "/vsshipload on", "vsshipload status", "vsshipload range 8", "vsshipload range 1", "vsshipload status",
            "vsshipload off", "vsshipload status");
        assertEquals("Only a player can select a VS ship.", out[0]);
        // 25 here and 9 below fit a square of side 2 × range + 1: 5 by 5 for range 2, then 3 by 3
        // for range 1.
        assertEquals(ON + "2, forced=25/225", out[2]);
        // 8 fails the 0..7 integer argument, and the run loop prints the dispatcher's message, so
        // the range stays 2.
        assertEquals("8 is outside 0..7", out[3]);
        assertEquals(ON + "1, forced=9/225", out[5]);
        assertEquals("VS Ship Loader: OFF, ship=1, dimension=minecraft:overworld, range=1, forced=0/225", out[7]);
    }

    @Test void theSquareFollowsTheShipAtTheEndOfEveryTenthTick() throws Exception {
        var out = run("vsshipload range 0", "/vsshipload on", "ship 40 -0.5", "tick 9", "tick 1");
        // After 9 ticks the range 0 square still sits on the start chunk; the 10th tick moves it
        // to floor(40/16)=2, floor(-0.5/16)=-1.
        assertEquals("forced chunks: [[0, 0]]", out[2]);
        assertEquals("forced chunks: [[2, -1]]", out[3]);
    }

    @Test void theSelectionSurvivesARestart_andTheStopReleasedItsChunks() throws Exception {
        run("/vsshipload on");
        var out = run("vsshipload status", "ship 400 0", "tick 10", "vsshipload status", "vsshipload off", "tick 10");
        // The first run's stop released its chunks, so none are forced until the tenth tick
        // reforces them around the moved ship.
        assertEquals(ON + "2, forced=0/225", out[0]);
        assertEquals(ON + "2, forced=25/225", out[2]);
        assertEquals("forced chunks: []", out[4]);
    }

    @Test void aHandEditedRangeIsClampedToSeven() throws Exception {
        new File(world, "data").mkdirs();
        Files.writeString(new File(world, "data/lanrorix_data").toPath(), "range=9");
        // No ship was ever selected, so ship and dimension keep their defaults.
        assertEquals("VS Ship Loader: OFF, ship=0, dimension=null, range=7, forced=0/225", run("vsshipload status")[0]);
    }

    @Test void commandsNeedPermissionLevelTwo() throws Exception {
        // An empty run loads the stub server class, whose static block builds the mod so that its
        // command listener is on the bus.
        run();
        var dispatcher = new CommandDispatcher<CommandSourceStack>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        assertEquals(0, dispatcher.execute("vsshipload on", new CommandSourceStack(null, null, 2, System.out)));
        // At level 1 the root node's requirement fails, so the stub dispatcher finds no matching
        // child and throws.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("vsshipload on", new CommandSourceStack(null, null, 1, System.out)));
    }
}
