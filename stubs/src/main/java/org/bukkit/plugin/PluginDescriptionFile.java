// Stand-in of the Bukkit host API (see README): name, version, main class, depend and commands of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend;
    private final Map<String, Object> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.depend = List.of();
        this.commands = Map.of();
    }

    /** Reads plugin.yml. */
    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> map = new Yaml().load(pluginYml);
        // A missing key gives the text "null" here; Bukkit throws InvalidDescriptionException for
        // a missing name, version or main.
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
        this.depend = (List<String>) map.getOrDefault("depend", List.of());
        this.commands = (Map<String, Object>) map.getOrDefault("commands", Map.of());
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** The plugins that must be enabled before this one. */
    public List<String> getDepend() {
        return depend;
    }

    /** The commands declared under commands:, by name. */
    public Map<String, Object> getCommands() {
        return commands;
    }
}
