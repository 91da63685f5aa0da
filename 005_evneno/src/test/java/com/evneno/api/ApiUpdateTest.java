package com.evneno.api;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 19 (update check) and 21 (the API for other plugins). */
class ApiUpdateTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness("update-source=update.properties");
        Files.write(new File(h.dir, "update.properties").toPath(), List.of("version=1.9.0", "file=EvneNoMod-1.9.0.jar"));
        Files.write(new File(h.dir, "EvneNoMod-1.9.0.jar").toPath(), List.of("the newer jar"));
        h.start(List.of(), "Settings.Bypass", List.of(uuid("Admin")), "Settings.Staff", List.of(uuid("Staffer")),
                "Settings.protectedRegions", List.of("vault"), "Updater.CheckForUpdates", "true", "Updater.AutoUpdating", "true");
    }

    @Test
    void aNewerVersionIsFoundDownloadedAndAnnouncedToBypass() throws Exception {
        List<String> out = h.server.output();
        assertTrue(out.contains("[Updater] EvneNoMod NO_DOWNLOAD: UPDATE_AVAILABLE (newest 1.9.0)"), out.toString());
        assertEquals("the newer jar\n", Files.readString(new File(h.dir, "plugins/update/EvneNoMod.jar").toPath()));
        String run = h.run("@join Admin 10.0.0.1", "@join Bob 10.0.0.2");
        assertTrue(run.contains("to Admin: §7[§6EvneNoMod§7] §7There is an update for EvneNoMod:\nInstall it with /otm update"), run);
        assertFalse(run.contains("to Bob: §7[§6EvneNoMod§7] §7There is an update"), run);
        assertTrue(h.run("@chat Admin /otm update").contains("[Updater] EvneNoMod NO_VERSION_CHECK: SUCCESS"));
    }

    @Test
    void anotherPluginReadsTheLiveConfigGroupsAndRegions() throws Exception {
        h.run("@join Staffer 10.0.0.3", "@join Carl 10.0.0.4", "rg define vault 100 0 100 110 100 110", "@move Carl 105 64 105");
        assertEquals("1.8.3", OTM_Api.getPluginVersion());
        assertEquals(List.of("Staff"), OTM_Api.getUserGroups(Bukkit.getPlayer("Staffer")));
        assertEquals(List.of(), OTM_Api.getUserGroups(Bukkit.getPlayer("Carl")));
        assertTrue(OTM_Api.isInProtectedArea(Bukkit.getPlayer("Carl")));
        assertFalse(OTM_Api.isInProtectedArea(Bukkit.getPlayer("Staffer")));
        h.config("Settings.voteMsg", "Vote here");
        h.run("say the console reloads the config");
        assertEquals("Vote here", OTM_Api.getConfigEntry("Settings", "voteMsg"));
        int mark = h.server.output().size();
        OTM_Api.broadcastStaffMessage("&aHello staff");
        assertTrue(h.server.output().subList(mark, h.server.output().size()).contains("to Staffer: §7[§6EvneNoMod§7] §aHello staff"));
    }
}
