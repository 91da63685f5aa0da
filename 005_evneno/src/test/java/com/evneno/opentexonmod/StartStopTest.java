/*
 * Follows the plugin from start to stop in five ordered tests. The first reads what start printed
 * and checks that the four hooks were found and the data files written. The middle three check the
 * op guard, the day change that writes statistics, and the auto save, and the last stops the
 * server. The order matters: one test sets an old date, and the last one ends the server. Admin is
 * in both ops and Staff; Bob is in neither.
 */
package com.evneno.opentexonmod;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.integration.OTM_GroupManagerApi;
import com.evneno.integration.OTM_ProtocolLibApi;
import com.evneno.integration.OTM_WorldGuardApi;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1 (start and stop), 2 (op guard), 18 (timers) and 20 (metrics). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartStopTest {
    /**
     * Shared by the ordered tests and never reset.
     */
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        // An AutoSaveInterval of 1 keeps the auto-save wait short.
        h = new ServerHarness().start(List.of("@join Bob 10.0.0.2", "@join Admin 10.0.0.1"),
                "Settings.pluginMetrics", "true", "Settings.UseAutoSave", "true", "Settings.AutoSaveInterval", 1,
                "Settings.ops", List.of(uuid("Admin")), "Settings.Staff", List.of(uuid("Admin")));
    }

    @Test
    @Order(1)
    void startWritesTheFilesFindsTheHooksAndResetsPlayersOnTheFirstTick() throws Exception {
        // Output from start, before any run: stoplag -c runs, and Bob, online, gets the reloaded
        // notice.
        List<String> out = h.server.output();
        assertTrue(out.contains("> stoplag -c"));
        assertTrue(out.contains("to Bob: §6The server has reloaded"));
        assertTrue(out.contains("[Metrics] started for EvneNoMod (the stand-in sends no data)"));
        assertTrue(OTM_EssentialsApi.useEssentials && OTM_WorldGuardApi.useWorldGuard && OTM_GroupManagerApi.useGroupmanager
                && OTM_ProtocolLibApi.useProtocolLib);
        // A run lets the server go on before the data files are checked.
        h.run("@chat Bob hello");
        for (String name : List.of("config.yml", "ips.yml", "motd.yml", "swearwords.txt")) {
            assertTrue(new File(h.dataFolder, name).isFile(), name);
        }
    }

    @Test
    @Order(2)
    void everyTickAnOpNotInOpsLosesOp() throws Exception {
        // Bob is not in Settings.ops, so his op is taken away; Admin keeps his.
        String out = h.run("op Bob", "op Admin");
        assertTrue(out.contains("Bob is no longer op"), out);
        assertFalse(out.contains("Admin is no longer op"), out);
    }

    @Test
    @Order(3)
    void aNewDayWritesTheStatisticsAndStartsNewFiles() throws Exception {
        // A remembered date of 00 differs from today, so the next tick treats it as a new day.
        EvneNoMod.dateString = "00";
        // A run with no lines only lets the server tick.
        h.run();
        // Today's statistics file holds the count of users connected, 2 for Bob and Admin.
        assertEquals("Users connected: 2" + System.lineSeparator(), h.file("statistics/" + ServerHarness.TODAY + ".txt"));
        assertTrue(h.log().contains("[Bob] [+]"));
    }

    @Test
    @Order(4)
    void autoSaveRunsEveryIntervalAndTellsStaff() throws Exception {
        // Polls every 200 ms, for up to 90 seconds, for the auto save's save-all, then runs once
        // more so the staff notice arrives.
        long end = System.currentTimeMillis() + 90_000;
        while (!h.server.output().contains("> save-all") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        h.run();
        assertTrue(h.server.output().contains("to Admin: §7[§6EvneNoMod§7] Auto saved world successful"));
    }

    @Test
    @Order(5)
    void stopDisablesThePlugin() throws Exception {
        String out = h.run("stop");
        // The console stop disables the plugin, and its log ends with Server closed.
        assertTrue(out.contains("[INFO] EvneNoMod is now disabled."), out);
        assertTrue(h.log().contains("Server closed"));
    }
}
