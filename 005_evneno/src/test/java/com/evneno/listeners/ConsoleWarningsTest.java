/*
 * Tests warnings and console commands on one server with Admin in Bypass, Warner in the Warn list
 * and maxwarns 2. The tests run in Order because state carries over: Bob's warnings, his mute,
 * which is toggled on and off, and the staff lists in config.yml, which commands rewrite on disk.
 * Console settings turned on in a test are turned off again at its end. The last test issues
 * reload and stop, so it has to come last.
 */
package com.evneno.listeners;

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

/** Jobs 9 (warnings) and 16 (console commands). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsoleWarningsTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@join Warner 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")), "Settings.Warn", List.of(uuid("Warner")), "Warnings.maxwarns", 2);
    }

    @Test
    @Order(1)
    void warningsCountUpThenRunTheCommandResetAndDemote() throws Exception {
        // Bob is made Staff so that going over the limit demotes him.
        h.config("Settings.Staff", List.of(uuid("Bob")));
        String out = h.run("@chat Warner /warn Bob be nice", "@chat Warner /warn Bob stop it");
        assertTrue(out.contains("to Bob: §cWarning: be nice §7(1)"), out);
        assertTrue(out.contains("to Bob: §cWarning: stop it §7(2)\nto Warner: The warning was given"), out);
        out = h.run("@chat Warner /warn Bob last one");
        // The third warning passes maxwarns 2: mute runs with the lower-cased name, the count
        // under "bob" is reset to '0', and Bob's UUID leaves config.yml.
        assertTrue(out.contains("> mute bob\nbob is now muted\nto Bob: §cYou have had too many warnings"), out);
        assertTrue(h.file("config.yml").contains("bob: '0'"));
        assertFalse(h.file("config.yml").contains(uuid("Bob")));
        // mute Bob lifts the earlier mute; Nina, not in Warn, is refused, and /warn without a
        // reason prints the usage.
        out = h.run("mute Bob", "@join Nina 10.0.0.5", "@chat Nina /warn Warner x", "@chat Warner /warn Bob");
        assertTrue(out.contains("to Nina: §cYou may not use that command"), out);
        assertTrue(out.contains("Correct ussage is /warn [username] [reason]"), out);
    }

    @Test
    @Order(2)
    void consoleCommandsAreBlockedOrShownToStaffByTheSettings() throws Exception {
        h.config("Settings.blockConsoleCommands", "true");
        // With blockConsoleCommands on, say is not run and staff are told.
        String out = h.run("say hi");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Console was denied access of the command /say"), out);
        assertFalse(out.contains("> say"), out);
        h.config("Settings.blockConsoleCommands", "false");
        h.config("Settings.broadcastConsoleToStaff", "true");
        // With broadcastConsoleToStaff on, staff see each console line, and bc and kick get
        // Console tags.
        out = h.run("bc hello", "kick Warner");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Console: bc hello"), out);
        assertTrue(out.contains("> bc hello §7-Console"), out);
        assertTrue(out.contains("> kick Warner§7, Kicked by Console"), out);
        h.config("Settings.broadcastConsoleToStaff", "false");
    }

    @Test
    @Order(3)
    void consoleBansGetTheAppealTextAndDemoteWithDemoteOnBan() throws Exception {
        h.config("Settings.demoteOnBan", "true");
        // Adding staff works; warn answers "Config updated" and is cancelled; chef is no group;
        // Nobody has not joined.
        String out = h.run("@join Carl 10.0.0.4", "addstaff Carl staff", "addstaff Carl warn", "addstaff Carl chef",
                "addstaff Nobody staff");
        assertTrue(out.contains("Config updated\n(console command cancelled: addstaff Carl warn)"), out);
        assertTrue(out.contains("There is no such option or group"), out);
        assertTrue(out.contains("No such player"), out);
        assertTrue(h.file("config.yml").contains("- " + uuid("Carl")));
        out = h.run("ban Carl spam");
        // With demoteOnBan on, manudel and deop run before the ban, which gets the appeal text
        // appended.
        assertTrue(out.contains("> manudel Carl\n> deop Carl\n> ban Carl spam§7 Appeal at your server website, Banned by Console"), out);
        assertFalse(h.file("config.yml").contains(uuid("Carl")));
        // Removing Carl leaves no empty list entry.
        assertFalse(h.file("config.yml").contains("- ''"));
        // A tempban without a reason still gets the appeal text after its space; banlist is passed
        // through untouched.
        out = h.run("tempban Carl 1d spam", "tempban Carl 1d", "addstaff Bob staff", "delstaff Bob staff", "delstaff Bob", "banlist");
        assertTrue(out.contains("> tempban Carl 1d spam§7 Appeal at your server website, Banned by Console"), out);
        assertTrue(out.contains("> tempban Carl 1d §7 Appeal at your server website, Banned by Console"), out);
        assertTrue(out.contains("(console command cancelled: delstaff Bob staff)"), out);
        assertTrue(out.contains("Syntax error\n(console command cancelled: delstaff Bob)"), out);
        assertFalse(out.contains("Could not pass") || out.contains("banlist§7"), out);
        assertFalse(h.file("config.yml").contains(uuid("Bob")));
        // Olaf has quit before his ban, and his UUID is still removed.
        out = h.run("@join Olaf 10.0.0.6", "addstaff Olaf staff", "@quit Olaf", "ban Olaf grief");
        assertTrue(out.contains("> ban Olaf grief§7 Appeal at your server website, Banned by Console"), out);
        assertFalse(h.file("config.yml").contains(uuid("Olaf")));
    }

    @Test
    @Order(4)
    void consoleMuteTellsTheTargetAndReloadAndStopPrepare() throws Exception {
        String out = h.run("mute Bob");
        assertFalse(out.contains("muted by Console"), out);
        // Bob's mute notice comes after a delay beyond run's two ticks, so 25 more ticks are
        // awaited.
        h.server.waitTicks(25);
        assertTrue(String.join("\n", h.server.output()).contains("to Bob: §cYou were muted by Console"));
        out = h.run("stoplag");
        assertFalse(out.contains("> save-all"), out);
        // stoplag alone does not save, but reload and stop are each preceded by save-all, stoplag
        // and lagg unloadchunks, and reload warns players.
        out = h.run("reload");
        assertTrue(out.contains("> save-all\n> stoplag\n> lagg unloadchunks"), out);
        assertTrue(out.contains("to Bob: §6The server is reloading"), out);
        out = h.run("stop");
        assertTrue(out.contains("> save-all\n> stoplag\n> lagg unloadchunks\n> stop"), out);
    }
}
