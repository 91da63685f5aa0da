package com.evneno;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/**
 * The stand-in server with the plugin from the classes under test, in a fresh folder: it loads
 * and enables the plugin as for a jar in plugins/.
 */
public final class ServerHarness {
    /**
     * This is fixed when the class loads. A run that passes midnight would still read the earlier
     * day's log.
     */
    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    public final File dir;
    public final File dataFolder;
    public final StandInServer server;

    /** A server whose server.properties holds the lines given; not started yet. */
    public ServerHarness(String... serverProperties) throws IOException {
        // A fresh folder per harness keeps each test class's config, logs and properties apart.
        dir = Files.createTempDirectory("evneno").toFile();
        dataFolder = new File(dir, "plugins/EvneNoMod");
        // Each argument becomes one line as it stands, for example
        // update-source=update.properties.
        Files.write(new File(dir, "server.properties").toPath(), List.of(serverProperties));
        server = new StandInServer(dir);
    }

    /**
     * Writes the default config.yml with the settings given as path, value, path, value..., hands
     * the lines given to the first tick, enables the plugin and waits until its hooks have loaded
     * (at tick 100, 5 s after enabling).
     */
    public ServerHarness start(List<String> firstLines, Object... settings) throws Exception {
        dataFolder.mkdirs();
        // The plugin only copies its default when config.yml is missing. So the file is copied
        // here first and then edited.
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(defaults, new File(dataFolder, "config.yml").toPath());
        }
        // Settings are read in pairs. An odd count throws at settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            config((String) settings[i], settings[i + 1]);
        }
        server.loadPlugin(getClass().getResourceAsStream("/plugin.yml"), getClass().getClassLoader(), new File(dir, "plugins/EvneNoMod.jar"));
        // These lines are submitted before start, so they run on the first tick.
        for (String line : firstLines) {
            server.submit(line);
        }
        server.start();
        // 101 ticks, so tick 100, where the hooks load, has surely passed.
        server.waitTicks(101);
        return this;
    }

    public ServerHarness start(Object... settings) throws Exception {
        return start(List.of(), settings);
    }

    /** Hands the lines to the server one by one, waits two ticks for tasks, and returns what was printed meanwhile. */
    public String run(String... lines) throws InterruptedException {
        // Only output after this mark is returned, so lines from earlier runs cannot match.
        int mark = server.output().size();
        for (String line : lines) {
            server.run(line);
        }
        // Two ticks let tasks scheduled on the next tick finish before the output is read.
        server.waitTicks(2);
        List<String> output = server.output();
        return String.join("\n", output.subList(mark, output.size()));
    }

    /** Sets a path in config.yml on disk, where the plugin reads it. */
    public void config(String path, Object value) throws IOException {
        yml("config.yml", path, value);
    }

    /** Sets a path in a YAML file of the data folder. */
    public void yml(String name, String path, Object value) throws IOException {
        File file = new File(dataFolder, name);
        // A missing file loads as an empty one, so this also creates new YAML files.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
    }

    public String file(String name) throws IOException {
        return Files.readString(new File(dataFolder, name).toPath(), StandardCharsets.UTF_8);
    }

    /** The plugin's log file of the day. */
    public String log() throws IOException {
        return file("logs/" + TODAY + ".log");
    }

    public static String uuid(String name) {
        return StandInServer.offlineUuid(name).toString();
    }
}
