/*
 * Checks ban, unban, tempban, mute and unmute on one server where Admin is in bypass and Mod is in
 * the banMuteTempBanUnbanPardon list. Each allowed command turns into console commands, whose text
 * the tests match, with the appeal text and the sender's name added. A command with too few words
 * gets a usage line and runs nothing. The first test changes the appeal setting and sets it back
 * at its end.
 */
package com.evneno.listeners.commands;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 5 (ban family) and 6 (kick, mute), on a server in offline mode. */
class BanMuteTest {
    /**
     * Shared by all tests and never reset.
     */
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        // The string given to the harness sets online-mode=false, so the server runs in offline
        // mode.
        h = new ServerHarness("online-mode=false").start(List.of("@join Admin 10.0.0.1", "@join Mod 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")), "Settings.banMuteTempBanUnbanPardon", List.of(uuid("Mod")));
    }

    @Test
    void banRunsOnTheConsoleWithTheAppealTextAndPardonLiftsIt() throws Exception {
        String out = h.run("@join Bob 10.0.0.2", "@chat Admin /ban Bob griefing", "@join Bob 10.0.0.2");
        // With the default appeal '%banreason% Appeal at your server website', the reason griefing
        // plus §7 takes the place of %banreason%, and ', Banned by Admin' is added. A name ban
        // also runs banip.
        assertTrue(out.contains("> ban Bob griefing§7 Appeal at your server website, Banned by Admin"), out);
        assertTrue(out.contains("> banip Bob griefing§7 Appeal at your server website, Banned by Admin"), out);
        assertTrue(out.contains("Bob was refused: You are banned from this server"), out);
        // pardon runs both unban and unbanip, in that order.
        out = h.run("@chat Admin /pardon Bob", "@join Bob 10.0.0.2");
        assertTrue(out.contains("> unban Bob\n> unbanip Bob"), out);
        assertTrue(out.contains("Bob joined from 10.0.0.2"), out);
        // Mod is not in bypass, yet may tempban and unban through his list.
        out = h.run("@chat Mod /tempban Bob 1d spam", "@chat Mod /unban Bob");
        assertTrue(out.contains("> tempban Bob 1d spam§7 Appeal at your server website, Banned by Mod"), out);
        assertTrue(out.contains("> unban Bob"), out);
        h.config("Settings.appealLinkPermBanned", "%banreason% Appeal at https://example.org/appeal");
        out = h.run("@chat Admin /ban Zoe grief");
        assertTrue(out.contains("> ban Zoe grief§7 Appeal at https://example.org/appeal, Banned by Admin"), out);
        // Restores the default so the other tests see the usual appeal text.
        h.config("Settings.appealLinkPermBanned", "%banreason% Appeal at your server website");
    }

    @Test
    void theBanFamilyRefusesOthersAndAnswersTooFewWords() throws Exception {
        // Carl is in neither list, so he is refused and staff are warned.
        String out = h.run("@join Carl 10.0.0.4", "@chat Carl /ban Mod x");
        assertTrue(out.contains("to Carl: §cYou may not use that command"), out);
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Player Carl tried to use a blocked command"), out);
        // Each call is one word short: tempban and ban lack a reason, and unban lacks a name.
        out = h.run("@chat Mod /tempban Carl 1d", "@chat Mod /ban Carl", "@chat Mod /unban");
        assertTrue(out.contains("Correct ussage is /tempban [username | ip | uuid] [time] [reason]"), out);
        assertTrue(out.contains("Correct ussage is /ban [username | ip | uuid] [reason]"), out);
        assertTrue(out.contains("Correct ussage is /[pardon | unban | unbanip] [username]"), out);
        // None of the short calls may reach the console.
        assertTrue(!out.contains("> ban") && !out.contains("> tempban") && !out.contains("> unban"), out);
    }

    @Test
    void muteAndUnmuteGoThroughEssentialsAndTellTheTarget() throws Exception {
        // tempmute runs mute with the time and reason, then tells Dan who muted him and why.
        String out = h.run("@join Dan 10.0.0.5", "@chat Admin /tempmute Dan 5m spam");
        assertTrue(out.contains("> mute Dan 5m spam"), out);
        assertTrue(out.contains("to Dan: §cYou were muted by Admin"), out);
        assertTrue(out.contains("to Dan: §7[§6EvneNoMod§7] Reason for mute: spam"), out);
        out = h.run("@chat Admin /unmute Dan", "@chat Mod /mute Dan");
        // unmute also runs 'mute Dan', which toggles, so the output says Dan is now unmuted.
        assertTrue(out.contains("> mute Dan\nDan is now unmuted"), out);
        assertTrue(out.contains("to Dan: §aYou were unmuted by Admin"), out);
        // Mod is refused /mute here, although his list lets him use the ban commands above.
        assertTrue(out.contains("to Mod: §cYou may not use that command"), out);
    }
}
