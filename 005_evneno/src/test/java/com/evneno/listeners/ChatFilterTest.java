/*
 * Tests the chat filter on one shared server: Admin is in Bypass, Eve may use capitals, Frank may
 * swear, and the swear and repeat limits are 0 while the advertising limit is 1. swearwords.txt,
 * holding the single word darn, is written after the plugin has started. Each test joins its own
 * player so that warning counts do not carry over, and settings changed on disk are set back
 * before the test ends.
 */
package com.evneno.listeners;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 3: the chat filter. */
class ChatFilterTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness().start(List.of("@join Admin 10.0.0.1"), "Settings.Bypass", List.of(uuid("Admin")),
                "Settings.caps", List.of(uuid("Eve")), "Settings.canSwear", List.of(uuid("Frank")),
                "Settings.maxSwearWarnings", 0, "Settings.maxRepeatWarnings", 0, "Settings.maxAdvertiseWarnings", 1);
        Files.write(new File(h.dataFolder, "swearwords.txt").toPath(), List.of("darn"));
    }

    @Test
    void swearingIsBlockedWarnedLoggedAndRunsTheLimitCommand() throws Exception {
        // Bob's first swear is cancelled, warned as warning 1, reported to Admin and still logged.
        String out = h.run("@join Bob 10.0.0.2", "@chat Bob what the darn");
        assertTrue(out.contains("(chat of Bob cancelled)"), out);
        assertTrue(out.contains("to Bob: §cNo swearing: darn (warning 1)"), out);
        assertTrue(out.contains("to Admin: §7[§6EvneNoMod§7] Player Bob was swearing"), out);
        // With maxSwearWarnings 0, the second swear runs the limit command.
        assertTrue(h.run("@chat Bob darn it").contains("> say A player reached the swear limit"));
        assertTrue(h.log().contains("[Bob] what the darn"));
    }

    @Test
    void aRepeatedLineIsBlockedThenRunsTheLimitCommand() throws Exception {
        String out = h.run("@join Carl 10.0.0.3", "@chat Carl same line", "@chat Carl same line");
        // The first line goes out with its first letter raised; the identical second one is
        // cancelled and, with the limit at 0, Carl is kicked.
        assertTrue(out.contains("[broadcast] <Carl> Same line"), out);
        assertTrue(out.contains("(chat of Carl cancelled)"), out);
        assertTrue(out.contains("> kick Carl Spam"), out);
        h.config("Settings.maxRepeatWarnings", 1);
        h.config("Settings.onMaxRepeat", "say %player% repeats");
        out = h.run("@join Jay 10.0.0.9", "@chat Jay again", "@chat Jay again", "@chat Jay again", "@chat Jay again", "@chat Jay again");
        // A split with -1 yields one more piece than there are matches: 2 means one "repeats"
        // command, 3 means two warnings among Jay's four repeats.
        assertTrue(out.split("> say Jay repeats", -1).length == 2, out);
        assertTrue(out.split("to Jay: §cDo not repeat yourself \\(warning 1\\)", -1).length == 3, out);
        // The defaults go back for the other tests on this server.
        h.config("Settings.maxRepeatWarnings", 0);
        h.config("Settings.onMaxRepeat", "kick %player% Spam");
    }

    @Test
    void advertisingIsBlockedThenRunsTheLimitCommand() throws Exception {
        String out = h.run("@join Dave 10.0.0.4", "@chat Dave visit play.example.com");
        assertTrue(out.contains("(chat of Dave cancelled)"), out);
        assertTrue(out.contains("to Dave: §cNo advertising (warning 1)"), out);
        // An address with a port counts as advertising, and with the limit at 1 this second
        // offence runs the kick.
        assertTrue(h.run("@chat Dave or 1.2.3.4:25565").contains("> kick Dave Advertising"));
    }

    @Test
    void capitalsAreLoweredExceptForCapsBypassAndCanSwearSkipsTheSwearFilter() throws Exception {
        // Eve keeps her capitals; Frank's capitals are lowered but darn passes; Admin's IT stays;
        // "IM" and "CANT" become "i'm" and "can't".
        String out = h.run("@join Eve 10.0.0.5", "@join Frank 10.0.0.6", "@chat Eve HELLO There", "@chat Frank LOUD darn",
                "@chat Admin darn IT", "@chat Frank ok IM here, CANT stop");
        assertTrue(out.contains("[broadcast] <Eve> HELLO There"), out);
        assertTrue(out.contains("[broadcast] <Frank> Loud darn"), out);
        assertTrue(out.contains("[broadcast] <Admin> Darn IT"), out);
        assertTrue(out.contains("[broadcast] <Frank> Ok i'm here, can't stop"), out);
    }

    @Test
    void aPlayerMutedInEssentialsIsBlockedButLogged() throws Exception {
        // mute from the console is enough for the filter to block Gina's chat, yet the line still
        // reaches the log.
        String out = h.run("@join Gina 10.0.0.7", "mute Gina", "@chat Gina anyone there");
        assertTrue(out.contains("(chat of Gina cancelled)"), out);
        assertFalse(out.contains("<Gina>"), out);
        assertTrue(h.log().contains("[Gina] anyone there"));
    }

    @Test
    void theChatTakesTheColourOfTheGroupPrefix() throws Exception {
        h.config("Settings.chatColorIsPrefixColor", "true");
        // The group prefix ends in &c, so with chatColorIsPrefixColor on the message starts with
        // §c.
        String out = h.run("@join Hank 10.0.0.8", "manuadd Hank admin", "mangprefix admin &4[Admin]&c", "@chat Hank hi all");
        assertTrue(out.contains("[broadcast] <Hank> §cHi all"), out);
        h.config("Settings.chatColorIsPrefixColor", "false");
    }
}
