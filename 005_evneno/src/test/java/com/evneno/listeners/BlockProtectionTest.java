/*
 * Tests block protection on one shared server where Admin (Bypass), Bob and Builder join in the
 * first tick. Blocks 7 and 46 are blocked, the region spawn is protected with Builder allowed to
 * build in it, and anti-nuke runs a say command at a range of 2 breaks. Tests change the config on
 * disk and put it back, and move players out of spawn again, so each leaves the server as it found
 * it.
 */
package com.evneno.listeners;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;
import com.evneno.functions.OTM_Heartbeat;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 15: block protection. */
class BlockProtectionTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@join Builder 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")), "Settings.canBuildProtected", List.of(uuid("Builder")),
                "Settings.blockedBlocks", List.of(7, 46), "Settings.protectedRegions", List.of("spawn"),
                "Settings.antiNuke", "true", "Settings.nukeRange", 2, "Settings.onNuke", "say %player% nuked");
    }

    @Test
    void blockedBlocksAndProtectedRegionsRefuseBuilding() throws Exception {
        // Bob is refused both blocked ids and may place stone; Admin places bedrock through
        // Bypass.
        String out = h.run("@place Bob 7", "@break Bob 46", "@place Bob 1", "@place Admin 7");
        assertTrue(out.contains("to Bob: §cYou may not place that block\n"), out);
        assertTrue(out.contains("Bob could not place BEDROCK"), out);
        assertTrue(out.contains("to Bob: §cYou may not break that block\n"), out);
        assertTrue(out.contains("Bob did place STONE"), out);
        assertTrue(out.contains("Admin did place BEDROCK"), out);
        // With the list emptied on disk, Bob can place bedrock once Admin's /vote has run; the
        // list is then restored and /vote run again for the other tests.
        h.config("Settings.blockedBlocks", List.of());
        out = h.run("@chat Admin /vote", "@place Bob 7");
        assertTrue(out.contains("Bob did place BEDROCK") && !out.contains("Could not pass"), out);
        h.config("Settings.blockedBlocks", List.of(7, 46));
        h.run("@chat Admin /vote");
        // spawn spans 100 to 110 on x and z; Bob is refused inside it, Builder is not, and Bob is
        // moved back out at the end.
        out = h.run("rg define spawn 100 0 100 110 100 110", "@move Bob 105 64 105", "@move Builder 105 64 105",
                "@place Bob 1", "@place Builder 1", "@move Bob 0 64 0");
        assertTrue(out.contains("to Bob: §cThis area is protected\n"), out);
        assertTrue(out.contains("Bob could not place STONE"), out);
        assertTrue(out.contains("Builder did place STONE"), out);
    }

    @Test
    void tooManyBreaksInOneHeartbeatRunTheNukeCommand() throws Exception {
        h.run("@join Nuk 10.0.0.4");
        // Waiting for a fresh heartbeat puts both breaks in one heartbeat period.
        awaitHeartbeat();
        // Two breaks reach nukeRange 2, so the onNuke command runs with %player% as Nuk and the
        // break is refused.
        String out = h.run("@break Nuk 1", "@break Nuk 1");
        assertTrue(out.contains("> say Nuk nuked"), out);
        assertTrue(out.contains("Nuk could not break STONE"), out);
        // After the next heartbeat the count starts again, so a single break does not trigger it.
        awaitHeartbeat();
        assertFalse(h.run("@break Nuk 1").contains("nuked"));
    }

    /**
     * Polls every 10 ms until getLastRan returns a different value.
     */
    private static void awaitHeartbeat() throws InterruptedException {
        Long last = OTM_Heartbeat.getLastRan();
        while (last == OTM_Heartbeat.getLastRan()) {
            Thread.sleep(10);
        }
    }

    @Test
    void signsThatAdvertiseOrOfMutedPlayersAreBroken() throws Exception {
        // The '|' splits the sign text into lines.
        String out = h.run("@join Sid 10.0.0.5", "@sign Sid visit|play.example.com");
        assertTrue(out.contains("to Sid: §cNo advertising (warning 1)"), out);
        assertTrue(out.contains("The SIGN_POST block broke"), out);
        // The first mute silences Sid, so his sign is refused and broken; the second mute lifts
        // it, so his sign stays.
        out = h.run("mute Sid", "@sign Sid hello|there");
        assertTrue(out.contains("to Sid: §cYou may not place that block"), out);
        assertTrue(out.contains("The SIGN_POST block broke"), out);
        out = h.run("mute Sid", "@sign Sid hello|there");
        assertFalse(out.contains("broke"), out);
    }
}
