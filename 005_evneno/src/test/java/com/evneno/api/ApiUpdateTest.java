/*
 * Tests the update check and the API other plugins use, against ServerHarness servers. boot writes
 * update.properties offering version 1.9.0 with a matching jar, names that file as update-source
 * in server.properties, and starts the plugin with update checks and auto-updating on and Admin in
 * Bypass, so the check and download happen during start, before any test runs. The first test
 * reads output already printed at start and then joins players on the shared server. The second
 * test builds its own plugins folder of jars and runs StandInServer as a separate Java process,
 * reading its output until every wanted line has appeared.
 */
package com.evneno.api;

import static com.evneno.ServerHarness.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evneno.ServerHarness;

import demo.ApiUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/** Jobs 19 (update check) and 21 (the API for other plugins). */
class ApiUpdateTest {
    static ServerHarness h;

    @BeforeAll
    static void boot() throws Exception {
        h = new ServerHarness("update-source=update.properties");
        // Version 1.9.0 is above 1.8.3, the version the second test expects the plugin to report,
        // so the check finds an update.
        Files.write(new File(h.dir, "update.properties").toPath(), List.of("version=1.9.0", "file=EvneNoMod-1.9.0.jar"));
        // Files.write ends the single line with a newline, which is why the downloaded copy is
        // compared with "the newer jar\n".
        Files.write(new File(h.dir, "EvneNoMod-1.9.0.jar").toPath(), List.of("the newer jar"));
        // Settings go in path, value pairs; start waits 101 ticks, by which time the startup check
        // has run.
        h.start(List.of(), "Settings.Bypass", List.of(uuid("Admin")), "Updater.CheckForUpdates", "true", "Updater.AutoUpdating", "true");
    }

    @Test
    void aNewerVersionIsFoundDownloadedAndAnnouncedToBypass() throws Exception {
        // The whole output since start is read, not a run slice, because the check printed during
        // start.
        List<String> out = h.server.output();
        assertTrue(out.contains("[Updater] EvneNoMod NO_DOWNLOAD: UPDATE_AVAILABLE (newest 1.9.0)"), out.toString());
        // Auto-updating put the download in plugins/update under the plugin's own jar name.
        assertEquals("the newer jar\n", Files.readString(new File(h.dir, "plugins/update/EvneNoMod.jar").toPath()));
        String run = h.run("@join Admin 10.0.0.1", "@join Bob 10.0.0.2");
        // Only the Bypass player Admin is told of the update on joining; Bob gets no such line.
        assertTrue(run.contains("to Admin: §7[§6EvneNoMod§7] §7There is an update for EvneNoMod:\nInstall it with /otm update"), run);
        assertFalse(run.contains("to Bob: §7[§6EvneNoMod§7] §7There is an update"), run);
        assertTrue(h.run("@chat Admin /otm update").contains("[Updater] EvneNoMod NO_VERSION_CHECK: SUCCESS"));
    }

    /**
     * Jars another plugin (demo.ApiUser, which depends on EvneNoMod and sorts before it) and the
     * plugin's classes into plugins/ and starts the stand-in server as run-server.sh does.
     */
    @Test
    void anotherPluginJarReadsTheConfigGroupsAndRegions() throws Exception {
        // A fresh folder, so this server shares no files with h.
        File dir = Files.createTempDirectory("apiuser").toFile();
        // The location is walked as a folder of class files and resources; config.yml is taken
        // from it below.
        Path classes = codeSource(OTM_Api.class);
        Map<String, byte[]> evneno = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                // Jar entry names need '/', whatever the platform separator is.
                evneno.put(classes.relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
            }
        }
        new File(dir, "plugins/EvneNoMod").mkdirs();
        jar(new File(dir, "plugins/EvneNoMod.jar"), evneno);
        // depend: [EvneNoMod] makes the server enable EvneNoMod before ApiUser.
        jar(new File(dir, "plugins/ApiUser.jar"), Map.of("demo/ApiUser.class", Files.readAllBytes(codeSource(ApiUser.class).resolve("demo/ApiUser.class")),
                "plugin.yml", "name: ApiUser\nversion: 1.0\nmain: demo.ApiUser\ndepend: [EvneNoMod]\n".getBytes(StandardCharsets.UTF_8)));
        File config = new File(dir, "plugins/EvneNoMod/config.yml");
        Files.copy(classes.resolve("config.yml"), config.toPath());
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(config);
        // These three settings are what the wanted lines report: Staffer in Staff, region vault
        // protected, and the vote message.
        yml.set("Settings.Staff", List.of(uuid("Staffer")));
        yml.set("Settings.protectedRegions", List.of("vault"));
        yml.set("Settings.voteMsg", "Vote here");
        yml.save(config);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The class path holds only StandInServer and SnakeYAML; both plugins come from the jars
        // in plugins/. Merging stderr into stdout lets one reader see every line.
        Process server = new ProcessBuilder(java, "-cp", codeSource(StandInServer.class) + File.pathSeparator + codeSource(Yaml.class),
                "standin.StandInServer", dir.getPath()).redirectErrorStream(true).start();
        // Carl is moved to 105 64 105, inside vault's 100 to 110 box, so he is protected; Staffer
        // is never moved, so he is not; both joins give "2 players".
        List<String> wanted = List.of("ApiUser: EvneNoMod 1.8.3, vote: Vote here", "ApiUser: Staffer [Staff] unprotected",
                "ApiUser: Carl [] protected", "to Staffer: §7[§6EvneNoMod§7] §aApiUser sees 2 players");
        List<String> seen = new ArrayList<>();
        // After 60 s the process is killed, its output closes, readLine returns null and the loop
        // ends instead of hanging.
        CompletableFuture.delayedExecutor(60, TimeUnit.SECONDS).execute(server::destroyForcibly);
        try {
            Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8);
            // The region is defined before Carl's move so that he moves into an existing region.
            in.write("@join Staffer 10.0.0.3\n@join Carl 10.0.0.4\nrg define vault 100 0 100 110 100 110\n@move Carl 105 64 105\n");
            in.flush();
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            // Reading stops once every wanted line is seen or the stream ends.
            for (String line; !seen.containsAll(wanted) && (line = out.readLine()) != null; ) {
                seen.add(line);
            }
        } finally {
            // Runs on every path and waits for the process to end, so the server never outlives
            // the test.
            server.destroyForcibly().waitFor();
        }
        assertTrue(seen.containsAll(wanted), String.join("\n", seen));
    }

    private static Path codeSource(Class<?> type) throws Exception {
        return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /**
     * Entries go in map order; putNextEntry closes the entry before it.
     */
    private static void jar(File jar, Map<String, byte[]> entries) throws IOException {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                out.putNextEntry(new JarEntry(entry.getKey()));
                out.write(entry.getValue());
            }
        }
    }
}
