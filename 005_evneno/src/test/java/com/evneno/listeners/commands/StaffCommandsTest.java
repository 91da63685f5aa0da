/*
 * Checks lockdown, the editing of staff groups and options in config.yml, player information and
 * the smaller player commands. The server has Admin in bypass and Bob and Carl online. Where it
 * can, each change is checked twice: in the messages sent and in the file on disk. All tests share
 * the one server.
 */
package com.evneno.listeners.commands;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 8 (lockdown), 10 (staff groups) and 11 (player info and small commands). */
class StaffCommandsTest {
    /**
     * Shared by all tests and never reset.
     */
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1", "@join Bob 10.0.0.2", "@join Carl 10.0.0.3"),
                "Settings.Bypass", List.of(uuid("Admin")));
    }

    @Test
    void lockdownTogglesAndRefusesJoinsWithTheReason() throws Exception {
        // The word after /lockdown becomes the reason a refused player sees.
        String out = h.run("@chat Admin /lockdown maintenance", "@join Zed 10.0.0.9");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Lockdown is on"), out);
        assertTrue(out.contains("Zed was refused: maintenance"), out);
        // /lockdown with no word turns it off, so Zed can join. Zed quits again so the player list
        // is as before, and Bob, not in bypass, is refused.
        out = h.run("@chat Admin /lockdown", "@join Zed 10.0.0.9", "@quit Zed", "@chat Bob /lockdown");
        assertTrue(out.contains("Lockdown is off"), out);
        assertTrue(out.contains("Zed joined"), out);
        assertTrue(out.contains("to Bob: §cYou may not use that command"), out);
        // The state is written back to config.yml as the quoted string 'false'.
        assertTrue(h.file("config.yml").contains("lockdown: 'false'"));
    }

    @Test
    void staffGroupsAreEditedInTheConfig() throws Exception {
        // Adding Bob twice: the second call finds him in the group already.
        String out = h.run("@chat Admin /addstaff Bob staff", "@chat Admin /addstaff Bob staff");
        assertTrue(out.contains("to Admin: Config updated\n"), out);
        assertTrue(out.contains("to Admin: The player is in that group already"), out);
        // Groups hold uuids, not names.
        assertTrue(h.file("config.yml").contains("- " + uuid("Bob")));
        // 'chef' is no group, Nobody is no known player, and Bob may not edit groups.
        out = h.run("@chat Admin /delstaff Bob staff", "@chat Admin /addstaff Bob chef", "@chat Admin /addstaff Nobody warn",
                "@chat Bob /addstaff Bob bypass");
        assertTrue(out.contains("to Admin: Config updated"), out);
        assertTrue(out.contains("to Admin: There is no such option or group"), out);
        assertTrue(out.contains("to Admin: No such player"), out);
        assertTrue(out.contains("to Bob: §cYou may not use that command"), out);
        // After delstaff, Bob's uuid must be gone from the whole file.
        assertFalse(h.file("config.yml").contains(uuid("Bob")));
        // /otm clear Carl removes him from the warn group again. setoption writes voteMsg, which
        // /vote then shows, and Settings.nothing is no option.
        out = h.run("@chat Admin /addstaff Carl warn", "@chat Admin /otm clear Carl", "@chat Admin /setoption Settings.voteMsg Hi",
                "@chat Bob /vote", "@chat Admin /setoption Settings.nothing 5");
        // The player added is told 'Config updated', not only the sender.
        assertTrue(out.contains("to Carl: Config updated"), out);
        assertTrue(out.contains("to Admin: There is no such option or group"), out);
        assertFalse(h.file("config.yml").contains(uuid("Carl")));
        assertTrue(out.contains("to Bob: Hi"), out);
    }

    @Test
    void playerInfoAndTheSmallCommands() throws Exception {
        // Bob's info is asked for while he is online, then with /seen after he quits. He joins
        // again at the end so later commands find him online.
        String out = h.run("@chat Admin /uuid Bob", "@chat Admin /whois Bob", "@quit Bob", "@chat Admin /seen Bob",
                "@join Bob 10.0.0.2");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] " + uuid("Bob")), out);
        assertTrue(out.contains("§6Status: §aOnline"), out);
        // /seen gives name, location, ban and mute state, and the last address of an offline
        // player.
        assertTrue(out.contains("§6Status: §aOffline\n§6Name: §aBob"), out);
        assertTrue(out.contains("§6Location: §aworld 0 64 0\n§6Banned: §afalse\n§6Muted: §afalse\n§6IP Address: §a10.0.0.2"), out);
        // Bob is refused on other players, while Carl may use /kill on himself and /warp bobsled
        // passes to the server.
        out = h.run("@chat Bob /nick Carl", "@chat Bob /pl", "@chat Bob /kill Carl", "@chat Admin /plugins", "@chat Admin /whois Nobody",
                "@chat Bob /nick", "@chat Carl /kill Carl", "@chat Carl /warp bobsled");
        assertTrue(out.contains("to Bob: §cYou may not change the nickname of other players"), out);
        // /pl gets a fixed reply instead of the plugin list, while Admin's /plugins reaches the
        // server.
        assertTrue(out.contains("to Bob: Plugins: this server keeps its plugins to itself"), out);
        assertTrue(out.contains("to Bob: §cYou may not use that on other players"), out);
        assertTrue(out.contains("Admin issued server command: /plugins"), out);
        assertTrue(out.contains("to Admin: No such player"), out);
        assertTrue(out.contains("Carl issued server command: /kill Carl\n"), out);
        assertTrue(out.contains("Carl issued server command: /warp bobsled"), out);
        // Neither an event error nor a staff warning about Carl may appear.
        assertFalse(out.contains("Could not pass") || out.contains("Player Carl tried to mess"), out);
    }
}
