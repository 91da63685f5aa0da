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

/** Jobs 13 (join gate, join and leave) and 14 (server-list MOTD). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JoinMotdTest {
    /**
     * Shared by the ordered tests: started once and never reset.
     */
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        // MaxIpConnections 2 makes a third login from one address be refused. AntiImposter lets
        // Imp log in only from 10.0.0.50.
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1"), "Settings.Bypass", List.of(uuid("Admin")),
                "Settings.MaxIpConnections", 2, "AntiImposter.enabled", "true", "AntiImposter.users", List.of(uuid("Imp")),
                "AntiImposter." + uuid("Imp"), "10.0.0.50", "Settings.useJoinLeaveMsg", "true", "Settings.spawnOnJoin", "true",
                "Settings.gamemodeSurvivalonJoin", "true", "Settings.healOnJoin", "true", "Settings.notifyIfBannedonJoin", "true",
                "Settings.customMotd", "true");
    }

    @Test
    @Order(1)
    void loginsAreRefusedForANameOnlineAnImposterAndTooManyConnections() throws Exception {
        String out = h.run("@join Bob 10.0.0.2", "@join Bob 10.0.0.2", "@join Imp 10.0.0.60", "@join Imp 10.0.0.50");
        assertTrue(out.contains("Bob was refused: You are already logged in"), out);
        assertTrue(out.contains("Imp was refused: You cannot log in from this address"), out);
        assertTrue(out.contains("Imp joined from 10.0.0.50"), out);
        out = h.run("@join Alt 10.0.0.2", "@join Alt2 10.0.0.2");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Players on one address: Bob, Alt"), out);
        assertTrue(out.contains("Alt2 was refused: Too many connections from your address"), out);
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Player Alt2's login was canceld"), out);
    }

    @Test
    @Order(2)
    void joiningRecordsThePlayerRunsTheJoinCommandsAndAnnounces() throws Exception {
        // Dan joins and quits in one run so the join commands, both broadcasts and both log
        // entries land in one output.
        String out = h.run("@join Dan 10.0.0.7", "@quit Dan");
        // The three enabled join settings show as console commands, in this order, before the join
        // broadcast.
        assertTrue(out.contains("> spawn Dan\n> gamemode 0 Dan"), out);
        assertTrue(out.contains("> heal Dan\n[broadcast] §eDan joined"), out);
        assertTrue(out.contains("[broadcast] §eDan left"), out);
        // The custom messages replace the default join and leave text, which ends in 'the game'.
        assertFalse(out.contains("the game"), out);
        assertTrue(h.file("motd.yml").contains("10-0-0-7: " + uuid("Dan") + ",Dan"));
        assertTrue(h.file("ips.yml").contains(uuid("Dan") + ": 10-0-0-7,Dan,world 0 64 0"));
        String log = h.log();
        assertTrue(log.contains("[Dan] [+]") && log.contains("[Dan] [-]"), log);
        // After the console ban, Dan's next join is refused and staff are told. The ban stays in
        // place for the third test's ping.
        out = h.run("ban Dan cheating", "@join Dan 10.0.0.7");
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Player Dan tried to join but is banned"), out);
        assertTrue(out.contains("Dan was refused: You are banned from this server"), out);
    }

    @Test
    @Order(3)
    void theServerListShowsTheNameSeenFromTheAddressAndTheServerState() throws Exception {
        String out = h.run("@ping 10.0.0.99", "@ping 10.0.0.2", "@ping 10.0.0.7");
        // [4/20] counts Admin, Bob, Imp and Alt online; Dan quit and Alt2 was refused.
        assertTrue(out.contains("Server list for 10.0.0.99: §l§n§bServer name§r §7- §n§l§o§3Stuff to do here§r §7[§a§l1.8.8§r§7]\n"
                + "§r§aCome on and play with us §6§lSteve [4/20]"), out);
        assertTrue(out.contains("Come on and play with us §6§lAlt [4/20]"), out);
        assertTrue(out.contains("Server list for 10.0.0.7: §cYou are banned from this server [4/20]"), out);
        // A maxPlayers of +1 shows one more than the number online, so 4 online gives [4/5].
        h.yml("motd.yml", "Motd.maxPlayers", "+1");
        // Lockdown is still on when the whitelist is turned on, yet the second ping shows the
        // whitelist text.
        out = h.run("@chat Admin /lockdown closed", "@ping 10.0.0.2", "whitelist on", "@ping 10.0.0.2");
        assertTrue(out.contains("Server list for 10.0.0.2: The server is on lockdown [4/5]"), out);
        assertTrue(out.contains("Server list for 10.0.0.2: The server is on whitelisted [4/5]"), out);
    }
}
