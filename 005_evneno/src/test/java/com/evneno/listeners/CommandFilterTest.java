/*
 * Tests the player-command filter on one shared server where Admin (Bypass), Bob and Carl join in
 * the first tick. Command spy is on, gamerule is a blocked command, warp is blocked inside the
 * protected region spawn, and swearwords.txt holds darn. The swear, repeat and advertising checks
 * of chat apply to command text too, and blocked commands are cancelled with a message to the
 * player and, where it applies, to staff.
 */
package com.evneno.listeners;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 4: the player-command filter. */
class CommandFilterTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@join Carl 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")), "Settings.commandSpy", "true",
                "Settings.protectedRegions", List.of("spawn"), "Settings.protectedRegionBlockedCmds", List.of("warp"),
                "BlockedCmds.blockedCmds", List.of("gamerule"));
        Files.write(new File(h.dataFolder, "swearwords.txt").toPath(), List.of("darn"));
    }

    @Test
    void commandsAreLoggedSpiedAndUnknownOnesRefused() throws Exception {
        // Admin, in Bypass, sees Bob's command through the spy; the unknown command is refused and
        // cancelled.
        String out = h.run("@chat Bob /spawn", "@chat Bob /nosuchcommand");
        assertTrue(out.contains("to Admin: §7Bob: /spawn"), out);
        assertTrue(out.contains("Bob issued server command: /spawn"), out);
        assertTrue(out.contains("to Bob: Unknown command"), out);
        assertTrue(out.contains("(command of Bob cancelled: /nosuchcommand)"), out);
        assertTrue(h.log().contains("[Bob] /spawn"));
    }

    @Test
    void swearingRepeatsAndAdvertisingInCommandsAreBlocked() throws Exception {
        String out = h.run("@chat Carl /msg Bob darn", "@chat Carl /msg Bob hi", "@chat Carl /msg Bob hi",
                "@chat Carl /msg Bob see play.example.com");
        assertTrue(out.contains("Player Carl was swearing"), out);
        assertTrue(out.contains("Player Carl was spamming commands"), out);
        assertTrue(out.contains("Player Carl Advertised and got warned"), out);
        // Four pieces mean three cancellations: the swear, the repeated /msg and the advertising.
        assertTrue(out.split("cancelled: Message/Command blocked by EvneNoMod", -1).length == 4, out);
    }

    @Test
    void aMutedPlayersChatCommandsAndCommandsInAProtectedRegionAreBlocked() throws Exception {
        // Muted Dan's /msg is refused but /warp passes outside the region; the last mute lifts his
        // mute.
        String out = h.run("@join Dan 10.0.0.4", "mute Dan", "@chat Dan /msg Bob let me talk", "@chat Dan /warp x", "mute Dan");
        assertTrue(out.contains("to Dan: §cYou are muted"), out);
        assertTrue(out.contains("Dan issued server command: /warp x"), out);
        // Inside spawn only /warp a is blocked, since /war is a different command; /warp b runs
        // after Dan leaves.
        out = h.run("rg define spawn 100 0 100 110 100 110", "@move Dan 105 64 105", "@chat Dan /warp a", "@chat Dan /war",
                "@move Dan 50 64 50", "@chat Dan /warp b");
        assertTrue(out.split("to Dan: §cThat command is blocked in this area", -1).length == 2, out);
        assertTrue(out.contains("Dan issued server command: /warp b"), out);
    }

    @Test
    void kicksAndBroadcastsAreTaggedAndBlockedCommandsRefused() throws Exception {
        // /kick gets the kicker's name appended, /bc is rewritten to /broadcast with the sender's
        // tag, and /gamerule is refused and reported to Admin.
        String out = h.run("@join Kim 10.0.0.5", "@chat Admin /kick Kim bye", "@chat Bob /gamerule x", "@chat Bob /bc hello");
        assertTrue(out.contains("> kick Kim bye§7, Kicked by Admin"), out);
        assertTrue(out.contains("to Bob: §cYou may not use that command"), out);
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Player Bob tried to use a blocked command"), out);
        assertTrue(out.contains("Bob issued server command: /broadcast hello §7-Bob"), out);
    }
}
