/*
 * Starts one shared server with three players, Admin in bypass, and help and application texts set
 * for the admin rank. It then checks three things: /help and /apply answer with the text for the
 * player's group, command tab-completion is refused to players outside bypass, and /tps reports a
 * rate near twenty. Every test uses the server started once in boot, so state a test leaves
 * behind, such as Bob's group, stays for the others.
 */
package com.evneno.listeners;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 17 (help and applications), 22 (tab-complete guard) and the TPS of jobs 11 and 16. */
class HelpTabTpsTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        // The pairs after the script are config keys and values. The &c in Help.admin comes out as
        // §c, as the first test checks.
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@join Carl 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")), "Help.ranks", List.of("admin"), "Help.admin", "&cAdmin help",
                "Applications.ranks", List.of("admin"), "Applications.admin", "Apply as admin");
    }

    @Test
    void helpAndApplicationsShowTheTextOfThePlayersGroup() throws Exception {
        // manuadd runs on the console and puts Bob in group Admin, so Bob gets the admin texts.
        // Carl, in no listed rank, gets the default help and application lines.
        String out = h.run("manuadd Bob Admin", "@chat Bob /help", "@chat Carl /help", "@chat Bob /apply", "@chat Carl /apply");
        assertTrue(out.contains("to Bob: §cAdmin help"), out);
        assertTrue(out.contains("to Carl: §6Help: /apply to join the staff, /vote to vote"), out);
        assertTrue(out.contains("to Bob: Apply as admin"), out);
        assertTrue(out.contains("to Carl: §6Apply for staff on your server website"), out);
        assertFalse(out.contains("Unknown command"), out);
        // /helpop only starts like /help and must not get the help text.
        assertFalse(h.run("@chat Carl /helpop hi").contains("to Carl: §6Help"));
        // Admin is in bypass, so his /help still reaches the server as a normal command, and /help
        // otm lists the plugin's commands.
        out = h.run("@chat Admin /help", "@chat Admin /help otm");
        assertTrue(out.contains("Admin issued server command: /help"), out);
        assertTrue(out.contains("to Admin: §6Commands for EvneNoMod:"), out);
    }

    @Test
    void commandTabCompletionIsRefusedOutsideBypass() throws Exception {
        // Only text starting with a slash counts as a command completion, so Bob may complete
        // 'hel' but not '/pl'.
        String out = h.run("@tab Bob /pl", "@tab Bob hel", "@tab Admin /pl");
        assertTrue(out.contains("Tab-complete of '/pl' by Bob refused"), out);
        assertTrue(out.contains("Tab-complete of 'hel' by Bob allowed"), out);
        assertTrue(out.contains("Tab-complete of '/pl' by Admin allowed"), out);
    }

    @Test
    void tpsShowsTheMeasuredRate() throws Exception {
        // Lets 110 ticks pass first, about five and a half seconds at 20 ticks a second, so there
        // is a span to measure the rate over.
        h.server.waitTicks(110);
        String out = h.run("@chat Admin /tps", "/tps", "@chat Carl /tps");
        // The player's answer follows the plugin prefix. The number is cut out up to the line end
        // and must lie above 15 and at most 20.5.
        String player = out.split("to Admin: §7\\[§6EvneNoMod§7\\] ")[1].split("\n")[0];
        assertTrue(Double.parseDouble(player) > 15 && Double.parseDouble(player) <= 20.5, out);
        List<String> lines = List.of(out.split("\n"));
        // The console's answer is a bare number: the line just before the first '> /tps' line must
        // parse as a double in the same range.
        String console = lines.get(lines.indexOf("> /tps") - 1);
        assertTrue(Double.parseDouble(console) > 15 && Double.parseDouble(console) <= 20.5, out);
        // Carl is not in bypass, so his /tps is refused.
        assertTrue(out.contains("to Carl: §cYou may not use that command"), out);
    }
}
