/*
 * Runs three ordered tests on one server with Admin in bypass and restartTime 0. The first covers
 * /otm nickname clearing, purging and the update check, the second /reload and /stop, and the
 * third a delayed /otm restart that ends with the server stopped. The order matters: /stop in the
 * second test kicks everyone, so it joins Admin and Bob again, and the last test stops the server
 * for good.
 */
package com.evneno.listeners.commands;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/** Jobs 7 (stop and reload) and 12 (/otm maintenance). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MaintenanceTest {
    /**
     * Shared by the ordered tests and never reset.
     */
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2"),
                "Settings.Bypass", List.of(uuid("Admin")), "Settings.restartTime", 0);
    }

    @Test
    @Order(1)
    void nicknamesArePurgedAndCommandsRunForEveryKnownPlayer() throws Exception {
        // clear nk runs nick with the lower-cased name twice, as 'nick bob bob', and tells Admin.
        String out = h.run("@chat Admin /otm clear nk Bob");
        assertTrue(out.contains("> nick bob bob\nto Admin: Nickname cleared"), out);
        // purge nk clears known players' nicknames, here keeping the name's case in the nick
        // command.
        out = h.run("@chat Admin /otm purge nk");
        assertTrue(out.contains("to Admin: Nickname of Bob cleared\n> nick Bob Bob"), out);
        // %player% becomes each known player's name, and each command follows that player's
        // Purging line.
        out = h.run("@chat Admin /otm purge say bye %player%");
        assertTrue(out.contains("to Admin: Purging Admin\n> say bye Admin"), out);
        assertTrue(out.contains("to Admin: Purging Bob\n> say bye Bob"), out);
        // Bob is not in bypass, so both his /otm calls are refused before any nick or broadcast
        // runs.
        out = h.run("@chat Admin /otm update", "@chat Bob /otm purge nk", "@chat Bob /otm restart");
        assertTrue(out.contains("to Admin: There is no update"), out);
        assertTrue(out.contains("to Bob: §cYou may not use that command\n"), out);
        assertFalse(out.contains("> nick") || out.contains("> broadcast"), out);
    }

    @Test
    @Order(2)
    void reloadAndStopPrepareTheServerForBypassOnly() throws Exception {
        String out = h.run("@chat Admin /reload");
        // Reload runs save-all, stoplag and lagg unloadchunks on the console in that order and
        // tells the others. Admin's /reload still reaches the server.
        assertTrue(out.contains("> save-all\n> stoplag\n> lagg unloadchunks"), out);
        assertTrue(out.contains("to Bob: §6The server is reloading"), out);
        assertTrue(out.contains("Admin issued server command: /reload"), out);
        out = h.run("@chat Admin /stop");
        // Stop frees chunks, then kicks everyone with the restart text.
        assertTrue(out.contains("> lagg unloadchunks\n> kickall The server is restarting"), out);
        // Everyone was kicked, so both join again. Bob's /stop and /rl are cancelled, and nothing
        // is saved.
        out = h.run("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@chat Bob /stop", "@chat Bob /rl");
        assertTrue(out.contains("(command of Bob cancelled: Message/Command blocked by EvneNoMod)"), out);
        assertFalse(out.contains("> save-all"), out);
    }

    @Test
    @Order(3)
    @Timeout(60)
    void restartBroadcastsThenSavesAndStops() throws Exception {
        // A nonzero delay lets the next script line run before the server saves.
        h.config("Settings.restartTime", 1);
        // op Bob runs while the restart is pending: the op guard still takes op away, and nothing
        // has been saved yet.
        String out = h.run("@chat Admin /otm restart", "op Bob");
        assertTrue(out.contains("Bob is no longer op") && !out.contains("> save-all"), out);
        // Blocks until the server stops, then reads its whole output rather than only this run's.
        h.server.awaitStop();
        out = String.join("\n", h.server.output());
        assertTrue(out.contains("> broadcast §6The server restarts soon\n[broadcast] [Broadcast] §6The server restarts soon\n"), out);
        assertTrue(out.contains("> save-all\n> stop"), out);
        assertTrue(out.contains("Server stopped"), out);
    }
}
