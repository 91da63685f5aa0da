/*
 * Bukkit plugin entry point that, on enable, registers the event listeners, loads config, resets
 * the shared static maps used by the anti-spam, anti-advertise, anti-swear and player managers,
 * and starts scheduled tasks. Other classes reach this state through the public static fields such
 * as plugin, api and dateString, so onEnable must run before they use them. Hooks into other
 * plugins are set up on a delayed task. A per-tick task removes operator status from players not
 * listed in config and rolls the log files when the day of the month changes. onDisable drops the
 * hooked plugin references and logs the shutdown.
 */
package com.evneno.opentexonmod;

import com.evneno.antiswear.OTM_AntiSwear;
import com.evneno.api.OTM_Api;
import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.config.OTM_IPConfig;
import com.evneno.functions.OTM_Functions;
import com.evneno.functions.OTM_Heartbeat;
import com.evneno.functions.OTM_TpsMeter;
import com.evneno.integration.OTM_EssentialsApi;
import com.evneno.integration.OTM_GroupManagerApi;
import com.evneno.integration.OTM_ProtocolLibApi;
import com.evneno.integration.OTM_WorldGuardApi;
import com.evneno.listeners.OTM_ApplicationListener;
import com.evneno.listeners.OTM_BlockListener;
import com.evneno.listeners.OTM_ChatListener;
import com.evneno.listeners.OTM_CommandListener;
import com.evneno.listeners.OTM_ConsoleListener;
import com.evneno.listeners.OTM_HelpListener;
import com.evneno.listeners.OTM_JoinListener;
import com.evneno.managers.OTM_LoggerManager;
import com.evneno.managers.OTM_AntiAdvertiseManager;
import com.evneno.managers.OTM_AntiSpamManager;
import com.evneno.managers.OTM_ConfigManager;
import com.evneno.managers.OTM_PermissionsManager;
import com.evneno.managers.OTM_PlayerManager;
import com.evneno.managers.OTM_ProtocolLibManager;
import com.evneno.managers.OTM_StatisticsManager;
import com.evneno.managers.OTM_UpdateManager;
import com.evneno.motd.OTM_MotdConfigManager;
import com.evneno.motd.OTM_MotdManager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

/**
 * Main body of the plugin,
 * Will register listeners and will reload all managers being used
 *
 */
public class EvneNoMod extends JavaPlugin {
    /**
     * Set to true by the first-tick task in onEnable, from inside its loop over online players.
     */
    public static boolean serverStarted = false;
    public static String PluginName = "EvneNoMod";
    /**
     * Filled from the plugin description in onEnable and empty until then.
     */
    public static String PluginVersion = "";
    public static String ConfigVersion = "1.8.3";
    public static String MotdConfigVersion = "0.0.2";
    public static String compileDate = "2016-04-14 19:45";
    public static String Revision = "b2";
    public static String Api_Version = "0.0.3";
    public static File pluginFile;
    /**
     * Two-digit day of the month, for example "14", last seen by onEnable or the per-tick task; a
     * different value there triggers log file rotation.
     */
    public static String dateString = "";

    public static final Logger logger = Logger.getLogger("Minecraft");
    public static EvneNoMod plugin;
    /**
     * Wall-clock milliseconds of the last run of the per-tick task; null until that task first
     * runs.
     */
    public static Long lastRan = null;
    /**
     * Heartbeat period in seconds, multiplied by 20 ticks per second to give 100 ticks.
     */
    public static final long HEARTBEAT_RATE = 5L;

    /**
     * Becomes true only when the delayed hook task finds an enabled plugin registered under the
     * name BlockSwear.
     */
    public static boolean useBlockswear = false;
    /**
     * Created near the end of onEnable, so it is still null while the earlier setup steps run.
     */
    public static OTM_Api api;

    /**
     * Method to disable the plugin,
     * And release the other plugins we hooked into
     */
    public void onDisable() {
        PluginDescriptionFile pdf = this.getDescription();
        // Each hook reference is nulled so the hooked plugin instances are no longer held after
        // this plugin stops.
        if (OTM_GroupManagerApi.groupManager != null) {
            OTM_GroupManagerApi.groupManager = null;
        }

        if (OTM_EssentialsApi.ess != null) {
            OTM_EssentialsApi.ess = null;
        }

        if (OTM_WorldGuardApi.worldGuard != null) {
            OTM_WorldGuardApi.worldGuard = null;
        }

        logger.info(pdf.getName() + " is now disabled.");
        OTM_LoggerManager.logToFileFromServer("Server closed");
    }


    /**
     * Method to enable the plugin
     * Register our listeners and all others
     * Load all config files
     */
    public void onEnable() {
        PluginDescriptionFile pdf = this.getDescription();
        logger.info(pdf.getName() + " v" + pdf.getVersion() + " is now enabled.");
        PluginVersion = pdf.getVersion();

        // Listeners are created before plugin and pluginFile are assigned, so on first enable
        // their constructors see those static fields unset.
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_CommandListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_MotdManager(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_BlockListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_JoinListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_ChatListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_ApplicationListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_HelpListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new OTM_ConsoleListener(), this);

        plugin = this;
        pluginFile = this.getFile();

        // Config setup must come before the Settings lookups further down, which read through
        // OTM_ConfigEntry.
        OTM_ConfigEntry.setup(this);

        //Setup the maps that require storing
        OTM_AntiSpamManager.repeatWarnings = new HashMap<Player, String>();
        // Fresh maps replace any left from a previous enable, so per-player warnings and counters
        // start empty after a reload.
        OTM_AntiSpamManager.playerRepeat = new HashMap<Player, String>();
        OTM_AntiAdvertiseManager.advertise = new HashMap<>();
        OTM_AntiSwear.SwearWord = new HashMap<>();
        OTM_AntiSwear.UsersCuss = new HashMap<>();
        OTM_AntiSwear.Warnings = new HashMap<>();
        OTM_PlayerManager.players = new HashMap<>();

        // Runs every 100 ticks (5 × 20), after an initial delay of the same 100 ticks.
        new OTM_Heartbeat(plugin).runTaskTimer(plugin, HEARTBEAT_RATE * 20L, HEARTBEAT_RATE * 20L);

        // The TPS meter runs on every tick from the 100th tick on.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new OTM_TpsMeter(), 100L, 1L);

        // The hooks below load 5 seconds (100 ticks) later, after the other plugins have enabled.
        Bukkit.getScheduler().runTaskLater(this, new Runnable() {
            public void run() {
                // The init calls run first so that useProtocolLib reflects the hook result before
                // the listener is started.
                OTM_GroupManagerApi.init();
                OTM_EssentialsApi.init();
                OTM_WorldGuardApi.init();
                OTM_ProtocolLibApi.init();

                if(OTM_ProtocolLibApi.useProtocolLib){
                    OTM_ProtocolLibManager.startListener();
                }

                PluginManager pluginManager = Bukkit.getServer().getPluginManager();
                Plugin BlockSwear = pluginManager
                        .getPlugin("BlockSwear");

                // getPlugin returns null when no plugin by that name is loaded, which leaves
                // useBlockswear false.
                if (BlockSwear != null) {
                    if (BlockSwear.isEnabled()) {
                        useBlockswear = true;
                    }
                }
            }
        }, 100L);

        //Check for updates
        OTM_UpdateManager.CheckUpdates();
        OTM_Functions.initUpdateCheck();

        //Starts of the IP address file
        OTM_IPConfig.init(this);
        OTM_MotdConfigManager.init(this);

        //Get the current day of the month
        DateFormat dateFormat = new SimpleDateFormat("dd");
        // Records the starting day so the per-tick task can detect the first change of day.
        Calendar cal = Calendar.getInstance();

        //Set it so we know when to change the date
        dateString = dateFormat.format(cal.getTime());

        // The setting is read as a string and compared with "true" case-sensitively, so any other
        // text, including "TRUE", leaves metrics off.
        if(OTM_ConfigEntry.getConfig().getString("Settings.pluginMetrics").equals("true")){
            try {
                Metrics metrics = new Metrics(this);
                metrics.start();
            } catch (IOException e) {
                // A failure to start metrics is only printed, and enabling continues.
                System.out.println("Error Submitting stats!");
            }
        }

        // The same exact-string rule applies here: only "true" turns auto-save on.
        if(OTM_ConfigEntry.getConfig().getString("Settings.UseAutoSave").equals("true")) {
            OTM_Functions.InitAutoSave();
        }

        api = new OTM_Api();
        //A list of all groups
        OTM_PermissionsManager.groups = new ArrayList<>();
        // The group names are fixed here and replace any list left from an earlier enable.
        OTM_PermissionsManager.groups.add("bypass");
        OTM_PermissionsManager.groups.add("staff");
        OTM_PermissionsManager.groups.add("ops");
        OTM_PermissionsManager.groups.add("caps");
        OTM_PermissionsManager.groups.add("warn");
        OTM_PermissionsManager.groups.add("canswear");
        OTM_PermissionsManager.groups.add("canbuildprotected");
        OTM_PermissionsManager.groups.add("banmutetempbanunbanpardon");

        Bukkit.getScheduler().runTask(this, new Runnable() {
            public void run() {
                // runTask runs this on the next server tick, after onEnable returns, and the
                // command is issued as the console sender.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stoplag -c");

                //Take creative and flight away from all online players

                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    // Every online player is reset to survival without flight and told that the
                    // reload is done.
                    p.setFlying(false);
                    p.setGameMode(GameMode.SURVIVAL);
                    p.sendMessage(OTM_ConfigManager.GetMsg("reloadDoneMsg"));

                    serverStarted = true;
                }
            }
        });

        // Starts after 20 ticks and then repeats every tick.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            public void run() {
                lastRan = System.currentTimeMillis();
                for(Player online : Bukkit.getServer().getOnlinePlayers()){
                    // The ops setting is a single string checked with a substring test, so a
                    // player keeps operator status whenever their UUID text appears anywhere in
                    // it.
                    String allowed = OTM_ConfigEntry.getConfig().getString("Settings.ops");
                    if(!allowed.contains(online.getUniqueId().toString())){
                        if(online.isOp()){
                            online.setOp(false);

                        }
                    }
                }

                //Get the current day of the month
                DateFormat dateFormat = new SimpleDateFormat("dd");
                Calendar cal = Calendar.getInstance();

                // Only the day of the month is compared. A change from "14" to "15" rotates both
                // log files once, and dateString then matches again until the next day.
                if(!dateString.equals(dateFormat.format(cal.getTime()))){
                    dateString = dateFormat.format(cal.getTime());

                    //There is a new date so we create a new file
                    OTM_LoggerManager.updateLogFile();
                    //There is a new date so create a new file
                    OTM_StatisticsManager.updateLogFile();
                }
            }
        },20,1);
    }
}
