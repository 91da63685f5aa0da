// Stand-in of the Gravity updater (see README): no network. The newest version and its jar are
// named in a local properties file (version=..., file=...) that the server setting
// "update-source" points at; a download copies that jar into plugins/update/.
package Gravity.Updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public class Updater {
    /**
     * The real updater also has a DEFAULT type, which is left out here.
     */
    public enum UpdateType {
        NO_DOWNLOAD, NO_VERSION_CHECK
    }

    public enum UpdateResult {
        UPDATE_AVAILABLE, NO_UPDATE, SUCCESS, FAIL_DOWNLOAD
    }

    private UpdateResult result = UpdateResult.NO_UPDATE;

    /**
     * The id is ignored: this stub reads a local file, whereas the real updater uses the id to
     * find the project online.
     */
    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        StandInServer server = (StandInServer) Bukkit.getServer();
        File source = server.file(server.setting("update-source", ""));
        Properties newest = new Properties();
        if (source.isFile()) {
            try (InputStream in = Files.newInputStream(source.toPath())) {
                newest.load(in);
            } catch (IOException e) {
                System.out.println("[Updater] cannot read " + source + ": " + e);
            }
        }
        String version = newest.getProperty("version");
        if (version == null) {
            result = UpdateResult.NO_UPDATE;
        } else if (type == UpdateType.NO_DOWNLOAD) {
            boolean newer = isNewer(version, plugin.getDescription().getVersion());
            result = newer ? UpdateResult.UPDATE_AVAILABLE : UpdateResult.NO_UPDATE;
        } else {
            File jar = new File(source.getAbsoluteFile().getParentFile(), newest.getProperty("file", ""));
            File target = new File(server.file("plugins/update"), file.getName());
            try {
                target.getParentFile().mkdirs();
                Files.copy(jar.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                result = UpdateResult.SUCCESS;
            } catch (IOException e) {
                result = UpdateResult.FAIL_DOWNLOAD;
            }
        }
        if (announce) {
            System.out.println("[Updater] " + plugin.getDescription().getName() + " " + type + ": " + result
                    + (version == null ? "" : " (newest " + version + ")"));
        }
    }

    /** Compares dotted version numbers part by part. */
    static boolean isNewer(String candidate, String current) {
        String[] a = candidate.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public UpdateResult getResult() {
        return result;
    }
}
