/*
 * Enforces server moderation rules by listening to Bukkit login, join, quit, chat, sign, block and
 * command events. Group membership is tested by checking whether a config value such as Bypass,
 * Staff or caps contains the player's UUID string. Values come from both Settings.getConfig() and
 * ConfigManager, and several handlers reload the config first so that edits made elsewhere take
 * effect. Login checks run in sequence and share a cancel flag and a reason. Player commands are
 * routed by their lowercased prefix into restrict, rewrite or answer branches, and blocked
 * attempts are reported through notifyStaff.
 */
package com.evneno.opentexonmod;

import com.evneno.opentexonmod.Managers.AntiAdvertiseManager;
import com.evneno.opentexonmod.Managers.CapsManager;
import com.evneno.opentexonmod.Managers.CommandManager;
import com.evneno.opentexonmod.Managers.ConfigManager;
import com.evneno.opentexonmod.Managers.LoggerManager;
import com.evneno.opentexonmod.Managers.PermissionsHandler;
import com.evneno.opentexonmod.Managers.UpdateManager;
import com.evneno.opentexonmod.Managers.WarningManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.help.HelpTopic;

/**
 * Registered as a Bukkit Listener; it keeps no fields, so every handler's state lives in the
 * config and the manager classes.
 */
public class Listeners implements Listener {

	/**
	 * Stores the joining address under Players.<ip> with the player's name, and also adds the
	 * address to the Players.players list the first time it is seen. Each write is followed by
	 * saveConfig and reloadConfig, so the file and the in-memory config stay in step.
	 */
	public static void setPlayerMotd(OfflinePlayer p, String ip){
	// Dots are replaced with dashes before the test because stored addresses use dashes; a plain
	// dot would act as a path separator in a Bukkit config key. The test is a substring check on
	// the list's string form.
	if (!Settings.getConfig().getString("Players.players").contains(ip.replace(".", "-"))) {{
    	ip = ip.replace(".", "-");
    	//Add ip to the players list
        List<String> newArray = new ArrayList<String>();
        // The list is rebuilt from its string rendering. For example "[1-2-3-4, 5-6-7-8]" loses
        // its brackets and quotes and then splits on ", " into two entries, and the new address is
        // added after them.
        String editString = Settings.getConfig().getString("Players.players");
        editString = editString.replace("[", "");
        editString = editString.replace("]", "");
        editString = editString.replace("'", "");
        String[] getArray = editString.split(", ");
        for (String value: getArray){
            newArray.add(value);
        }
        newArray.add(ip);
        // The list is written back as a real List, so later reads of getString get a freshly
        // rendered string.
        Settings.getConfig().set("Players.players", newArray);
        
        Settings.getConfig().set("Players." + ip, p.getName());
        Settings.saveConfig();
        Settings.reloadConfig();
        System.out.println("Set ip " + ip);
    	} } else {
    		
        Settings.getConfig().set("Players." + ip, p.getName());
        Settings.saveConfig();
        Settings.reloadConfig();
    	
    	}
        
	}
	
	/**
	 * Returns true, after sending customUnknownMsg, when the server help map has no topic for the
	 * first space-separated token. The caller uses the result directly as the cancel flag. For
	 * "/foo bar" the lookup key is "/foo", slash included, exactly as it was passed in.
	 */
	public static boolean getUnknownCommand(String message, Player p){
		
		    boolean result = false;

			String[] cmdArgs = message.split(" ");
			String cmd = cmdArgs[0];
			HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(cmd);
			if (topic == null) {
				p.sendMessage(ConfigManager.GetMsg("customUnknownMsg"));
				result = true;
			}  
			
			return result;	
	}

	
	/**
	 * The else-if means a player listed in both Bypass and Staff gets the message once. The
	 * console copy is always printed, whether or not any staff member is online.
	 */
	public static void notifyStaff(String message) {
		for (Player online : Bukkit.getServer().getOnlinePlayers()) {
			if (ConfigManager.getValue("Bypass").contains(
					online.getUniqueId().toString())) {

				online.sendMessage(ConfigManager.GetMsg("chatPrefix")
						+ ChatColor.translateAlternateColorCodes('&', message));
			} else if (ConfigManager.getValue("Staff").contains(
					online.getUniqueId().toString())) {
				online.sendMessage(ConfigManager.GetMsg("chatPrefix")
						+ ChatColor.translateAlternateColorCodes('&', message));
			}
		}

		System.out.println(ChatColor.translateAlternateColorCodes('&', message));
	}

	@EventHandler
	public void playerPreJoin(PlayerPreLoginEvent event) {
		// Reloaded first so that lockdown, AntiImposter and connection limits reflect the current
		// file. Each later check runs only while cancel is still false, so the first failing check
		// sets the kick reason.
		Settings.reloadConfig();
		boolean cancel = false;
		String reason = "";
		// Only the text before the first colon of the host address is kept.
		String ip = event.getAddress().getHostAddress().toString().split(":")[0];
		String name = event.getName();
		
		
		OfflinePlayer p = Bukkit.getOfflinePlayer(event.getUniqueId());
		// The address is recorded before any check, so refused logins are stored as well.
		setPlayerMotd(p, ip);
		System.out.println("1");
		// Bypass members skip the lockdown check; the lockdown flag must be exactly the string
		// "true".
		if (!(ConfigManager.getValue("Bypass").contains(
				event.getUniqueId().toString()))) {
			if (ConfigManager.getValue("lockdown").equals("true")) {
				cancel = true;
				reason = ConfigManager.GetMsg("lockdownReason");
			}
		}
		
		

		if (!cancel) {
			System.out.println("2");
			// Refuses a login whose UUID already belongs to an online player.
			for (Player online : Bukkit.getServer().getOnlinePlayers()) {
				if (online.getUniqueId().toString().equals(event.getUniqueId().toString())) {
					cancel = true;
					reason = "You are alredy logged in";
				}
			}
		}

		if (!cancel) {
			System.out.println("3");
			System.out.println("Player " + event.getName()
					+ " Logged in with the ip "
					+ event.getAddress().getHostAddress().toString().split(":")[0]);
			// AntiImposter applies only when it is enabled and the UUID appears in
			// AntiImposter.users. The stored AntiImposter.<uuid> address must then equal the
			// connecting address exactly.
			if ((Settings.getConfig().getString("AntiImposter.enabled").equals(
					"true"))
					&& Settings
							.getConfig()
							.getString("AntiImposter.users")
							.contains(event.getUniqueId().toString())) {
				String configIP = Settings.getConfig().getString(
						"AntiImposter." + event.getUniqueId().toString());
				if (!configIP.equals(ip)) {
					cancel = true;
					reason = "You cannot login from your ip address";
				}
			}
		}

		if (!cancel) {
			System.out.println("4");
			// The limit is stored as a string and parsed at the comparison below. A value that is
			// not numeric makes Integer.parseInt throw.
			String maxIpConnections = Settings.getConfig().getString(
					"Settings.MaxIpConnections");
			String userIp = event.getAddress().getHostAddress().toString()
					.split(":")[0];
			{
				int Connections = 0;
				for (Player online : Bukkit.getServer().getOnlinePlayers()) {
					// The host string of an online player is cut at a colon if one is present, so
					// it is compared in the same form as userIp.
					String onlineIp = online.getAddress().getHostString();
					if (onlineIp.contains(":")){
						onlineIp = online.getAddress().getHostString().split(":")[0];
					}
					if (onlineIp.equals(userIp)) {
						Connections += 1;
					}
				}

				if (!ConfigManager.getValue("Bypass").contains(event.getUniqueId().toString())) {
					// Counts players already online from the same address. With a limit of 2 and
					// two players online from one address, Connections is 2, and 2 >= 2 refuses
					// the third. Bypass members are exempt.
					if (Connections >= Integer.parseInt(maxIpConnections)) {
						cancel = true;
						reason = "Too many connections from your ip address";
					}
				}
			}
		}
		System.out.println("5");
		if (cancel) {
			System.out.println("6");
			notifyStaff("Player " + name + "'s login was canceld");
			// The login is refused with KICK_OTHER and the first reason that was set; staff are
			// told by name.
			PlayerPreLoginEvent.Result result = PlayerPreLoginEvent.Result.KICK_OTHER;
			event.disallow(result, reason);
			System.out.println(reason);

		}

	}
	
	
	@EventHandler
	public void playerLeave(PlayerQuitEvent event){
		
		// Quit entries use the "[-]" marker, and join entries below use "[+]".
		LoggerManager.logToFileFromServer("[-] " + event.getPlayer().getName());
		
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		
		if (ConfigManager.getValue("spawnOnJoin").equals("true")){
			
		    // The spawn command is dispatched with the player as sender, so it runs under that
		    // player's own command access.
		    Bukkit.dispatchCommand(event.getPlayer(), "spawn");
		    
		}
		 
		
		if (ConfigManager.getValue("gamemodeSurvivalonJoin").equals("true")){
			
			event.getPlayer().setGameMode(GameMode.SURVIVAL);
			
		}
		
		LoggerManager.logToFileFromServer("[+] " + event.getPlayer().getName());
		
		// The update notice goes only to Bypass members and only while
		// UpdateManager.updateAvaiable is set.
		if ((ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) && (UpdateManager.updateAvaiable)){
			
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6EvneNoMod&7] &7There is an update for EvneNoMod:\n" + "Install it with /update"));
			
		} 

		if (Settings.getConfig().getString("Settings.notifyStaffOnPlayerJoin")
				.equals("true")) {

		}

	}

	
	@EventHandler
	public void onSignPlace(SignChangeEvent event){
		
		// Each sign line is lowercased and tested on its own. Every advertising line sends the
		// warning and a staff notice, and then breaks the sign with drops instead of cancelling
		// the change.
		if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
		
			int lineCount = 0;
			
			for (String line : event.getLines()){
				
				if (AntiAdvertiseManager.isAdvertaise(line.toLowerCase(), event.getPlayer())){
					
					event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
					notifyStaff("Player " + event.getPlayer().getName()
							+ " Advertised and got warned");  
					event.getBlock().breakNaturally();
					
				}
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event){
		
		// Here Bypass is read from the Settings.Bypass key directly rather than through
		// ConfigManager.
		if (!(Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))) {

			Block getBlock = event.getBlock();
			// blockedBlocks is parsed from its list rendering. For example "[7, 46]" splits into
			// "[7" and "46]", which are stripped to 7 and 46. An empty list gives an empty token,
			// which is skipped.
			String blockedBlocks = ConfigManager.getValue("blockedBlocks");
			for (String blockedBlock : blockedBlocks.split(", ")){
				
				blockedBlock = blockedBlock.replace("[", "");
				blockedBlock = blockedBlock.replace("]", "");
				blockedBlock = blockedBlock.replace(",", "");
				blockedBlock = blockedBlock.replace(" ", "");
				if (blockedBlock.isEmpty()) continue;
				int blockId = Integer.parseInt(blockedBlock);
				
				// Matching uses the numeric block type id. A match breaks the placed block
				// naturally instead of cancelling the event.
				if (getBlock.getTypeId() == blockId) {
					
					event.getPlayer().sendMessage(ConfigManager.GetMsg("placeProtectedBlock"));
		             notifyStaff("Player " + event.getPlayer().getName()
		                 + " tried to place a protected block");
					event.getBlock().breakNaturally();
	
				}
				
			}

		}
	}


		

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		// Uses the same Bypass key and list parsing as onBlockPlace. Here a match cancels the
		// event, so the protected block stays in place.
		if (!(Settings.getConfig().getString("Settings.Bypass")
				.contains(event.getPlayer().getUniqueId().toString()))) {

			Block getBlock = event.getBlock();
			String blockedBlocks = ConfigManager.getValue("blockedBlocks");
			for (String blockedBlock : blockedBlocks.split(", ")){
				
				blockedBlock = blockedBlock.replace("[", "");
				blockedBlock = blockedBlock.replace("]", "");
				blockedBlock = blockedBlock.replace(",", "");
				blockedBlock = blockedBlock.replace(" ", "");
				if (blockedBlock.isEmpty()) continue;
				int blockId = Integer.parseInt(blockedBlock);
				
				if (getBlock.getTypeId() == blockId) {
					
					event.getPlayer().sendMessage(ConfigManager.GetMsg("breakProtectedBlock"));
				
			             notifyStaff("Player " + event.getPlayer().getName()
			                 + " tried to break a protected block");
					event.setCancelled(true);
				}
				
			}

		}
	}

	@EventHandler
	public void Chat(AsyncPlayerChatEvent event) {
		// The config is reloaded on every chat message. Logging happens before filtering, so even
		// messages that are later cancelled are logged.
		Settings.reloadConfig();
		LoggerManager.logToFile(event.getMessage(), event.getPlayer()); 
		if (!ConfigManager.getValue("Bypass").contains(
				event.getPlayer().getUniqueId().toString())) {

			if (AntiAdvertiseManager.isAdvertaise(event
					.getMessage().toLowerCase(), event.getPlayer())) {
				event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
				notifyStaff("Player " + event.getPlayer().getName()
						+ " Advertised and got warned");
				event.setCancelled(true);
			} else {
				// Players who are not in the caps group get CapsManager's modified text. Caps
				// members and Bypass members get getBypassMessage instead.
				if (!ConfigManager.getValue("caps").contains(event.getPlayer().getUniqueId().toString())){
					 event.setMessage(CapsManager.getModifyedMessage(event.getMessage(), event.getPlayer()));
				 } else {
					 event.setMessage(CapsManager.getBypassMessage(event.getMessage()));
				 }

			}
		} else {

			 event.setMessage(CapsManager.getBypassMessage(event.getMessage()));

		}
	}

	@EventHandler
	public void onConsoleCommand(ServerCommandEvent event) {
		Settings.reloadConfig();
		// When blockConsoleCommands is "true", every console command is cancelled and its first
		// token is reported. Otherwise the command is left untouched.
		if (!(Settings.getConfig().getString("Settings.blockConsoleCommands")
				.equals("true"))) {

		} else {

			notifyStaff("Console was denied access of the command /"
					+ event.getCommand().split(" ")[0]);
			event.setCommand("Message/Command contined an blocked cmd");
			event.setCancelled(true);

		}
	}


	
	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event){
		
		// The branches are tried in order on the lowercased message and the first prefix match
		// wins. For instance "/banip x" is handled by the ban branch, while a bare "/ban" with no
		// space falls through to the final else.
		Settings.reloadConfig();
		LoggerManager.logToFile(event.getMessage(), event.getPlayer());
		String msg = event.getMessage().toLowerCase();
		
		if ((msg.startsWith("/mute ")) ||(msg.startsWith("/ban ")) ||(msg.startsWith("/tempban ")) ||(msg.startsWith("/banip "))) {
			
			
			// Running ban-type commands requires membership in Bypass or in
			// banMuteTempBanUnbanPardon.
			if ((!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) && (!ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(event.getPlayer().getUniqueId().toString()))){
			event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));           
            
            notifyStaff("Player " + event.getPlayer().getName()
                + " tried to use a blocked command");
			
			event.setMessage("Message/Command contined an blocked cmd");
			
			event.setCancelled(true);
			
			} else {
				
				// For permitted users the appeal link is appended with no separator. For example
				// "/ban Steve griefing" becomes that text followed directly by the appealLink
				// value. Because the test is startsWith "/ban", /banip gets the link too.
				if (event.getMessage().toLowerCase().startsWith("/ban") || event.getMessage().toLowerCase().startsWith("/tempban")){
					
					event.setMessage(event.getMessage() + ConfigManager.getValue("appealLink"));
					
				}	
			}
			
		}  else if ((msg.startsWith("/pardon ")) || (msg.startsWith("/unban"))){
			
			if ((!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) && (!ConfigManager.getValue("banMuteTempBanUnbanPardon").contains(event.getPlayer().getUniqueId().toString()))){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));           
	            
	            notifyStaff("Player " + event.getPlayer().getName()
	                + " tried to use a blocked command");
				
				event.setMessage("Message/Command contined an blocked cmd");
				
				event.setCancelled(true);
				
				}
				
			
		} else if (msg.equalsIgnoreCase("/apply")){
			
			event.getPlayer().sendMessage(ConfigManager.GetMsg("applyLink"));
			event.setCancelled(true);
			
		} else if (msg.startsWith("/help")){
			
			// Bypass members fall through to the server's own help; everyone else gets customHelp.
			if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("customHelp"));
				event.setCancelled(true);
				
				
			}
			
		} else if (msg.startsWith("/lockdown")){
			
			if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
 notifyStaff("Player " + event.getPlayer().getName()
                         + " tried to use a blocked command");
				
				event.setMessage("Message/Command contined an blocked cmd");
				
				event.setCancelled(true);
				} else {
					
					// Toggles the lockdown state. Only the exact value "false" turns lockdown on,
					// and any other value turns it off.
					if (ConfigManager.getValue("lockdown").equals("false")){
					String reason = event.getMessage();
					
					// A bare "/lockdown" reuses the stored reason. Otherwise the prefix is removed
					// from the original-case message, so "/lockdown Server Maintenance" stores
					// "Server Maintenance".
					if (reason.equals("/lockdown")){
						 reason = Settings.getConfig().getString("Settings.lockdownReason");
					} else {
						reason = reason.replace("/lockdown ", "");
					}
						Settings.getConfig().set("Settings.lockdownReason", reason);
						Settings.getConfig().set("Settings.lockdown", "true");
						Settings.saveConfig();
						Settings.reloadConfig();
						event.getPlayer().sendMessage(ConfigManager.GetMsg("configUpdated"));
					} else {
						Settings.getConfig().set("Settings.lockdown", "false");
						Settings.saveConfig();
						Settings.reloadConfig();
						event.getPlayer().sendMessage(ConfigManager.GetMsg("configUpdated"));
					}
					event.setCancelled(true);
					
				}	
		} else if (msg.equals("/otm update")){
			
			if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
 notifyStaff("Player " + event.getPlayer().getName()
                         + " tried to use a blocked command");
				
				event.setMessage("Message/Command contined an blocked cmd");
				
				event.setCancelled(true);
				} else {
					
					// Bypass members get the download link when an update is flagged, and
					// Updater.nullUpdate otherwise.
					if (UpdateManager.updateAvaiable){
					event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',  "&7[&6EvneNoMod&7] &7Download the latest version here:" + "\n" + UpdateManager.downloadLink));
					} else {
						event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',  Settings.getConfig().getString("Updater.nullUpdate")));
					}
					event.setCancelled(true);
					
				}				
			
		} else if (msg.startsWith("/warn")){
			
			// /warn is allowed for members of Settings.Warn or Settings.Bypass. The lowercased
			// full command is handed to WarningManager and the event is then cancelled.
			if ((!Settings.getConfig().getString("Settings.Warn").contains(event.getPlayer().getUniqueId().toString())) && (!Settings.getConfig().getString("Settings.Bypass").contains(event.getPlayer().getUniqueId().toString()))){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
 notifyStaff("Player " + event.getPlayer().getName()
                         + " tried to use a blocked command");
				
				event.setMessage("Message/Command contined an blocked cmd");
				
				event.setCancelled(true);
				} else {
					WarningManager.warnPlayer(event.getPlayer(), event.getMessage().toLowerCase());
					
					
					event.getPlayer().sendMessage(ConfigManager.GetMsg("onWarnMsg"));
					event.setCancelled(true);
					
					
				}
			
		} else if (msg.startsWith("/setoption")){
			
			
			// PermissionsHandler returns "accepted" or another string that replaces the message.
			// The event is cancelled in both cases, so the server never runs the command.
			// /delstaff and /addstaff follow the same pattern.
			String getPerm = PermissionsHandler.setOption(event.getPlayer(), event.getMessage());
			
			if (!getPerm.equalsIgnoreCase("accepted")){
			
				event.setMessage(getPerm);
				
			}
			
			event.setCancelled(true);
			
			
		} else if (msg.startsWith("/delstaff")){
			
			String getPerm = PermissionsHandler.delStaff(event.getPlayer(), event.getMessage());
			
			if (!getPerm.equalsIgnoreCase("accepted")){
			
				event.setMessage(getPerm);
				
			}
			
			event.setCancelled(true);
			
			
		} else if (msg.startsWith("/addstaff")){
			
			
			String getPerm = PermissionsHandler.addStaff(event.getPlayer(), event.getMessage());
			
			if (!getPerm.equalsIgnoreCase("accepted")){
			
				event.setMessage(getPerm);
				
			}
			
			event.setCancelled(true);
			
			
		} else if (msg.equals("/pl") || msg.equals("/plugins") || msg.startsWith("/pl ") || msg.startsWith("/plugins ")){
			
			// Bypass members reach the real plugin list; others get customPlMsg and a staff
			// notice.
			if (!ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("customPlMsg"));
               notifyStaff("Player " + event.getPlayer().getName()
                       + " tried to use a blocked command"); 
				event.setCancelled(true);
				
				} 
			
		} else if (msg.equals("/otm help")){
			
				
				String helpMsg = ChatColor.translateAlternateColorCodes('&', "&6Commands for " + Main.PluginName + ":" + "\n"+ "/setoption group/option value" + "\n" + "/delstaff player group/*" + "\n" + "/addstaff player group/*" + "\n" + "/lockdown reason" + "\n" + "/warn player" + "\nGroups people can be added to:" + "\n" + "caps - Ability to use CAPS in the chat"
						+ "\n" + "ops - People who are op" 
						+ "\n" + "Warn - Can use the /warn command"
						+ "\n" + "Staff - Gets messages from EvneNoMod"
						+ "\n" + "Bypass - Full bypass"
						+ "\n" + "banMuteTempBanUnbanPardon - Can use  /ban /tempban etc"
						+ "\nPlugin made by: Jane Doe" 
						+ "\nPlugin Version: " + Main.PluginVersion
						+ "\nConfig Version: " + Main.ConfigVersion 
						+ "\nProject page:http://project.example/");
				
				
				
				// Only Bypass members see the command and group listing built above.
				if (ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())){
				

				
				event.getPlayer().sendMessage(helpMsg);
				
				event.setCancelled(true);
				
			} else {
				
				event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
 notifyStaff("Player " + event.getPlayer().getName()
                         + " tried to use a blocked command");
				
				event.setMessage("Message/Command contined an blocked cmd");
				
				event.setCancelled(true);
				
			}
		} else {

			// Bypass members skip every filter below and go straight to CommandManager and the
			// unknown-command check.
			if (!(ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString()))){
				 // Block /e-prefixed commands, except /enchant and /eco
				 if ((event.getMessage().toLowerCase().startsWith("/e")) && (   (!event.getMessage().toLowerCase().startsWith("/enchant") && ((!event.getMessage().toLowerCase().startsWith("/eco")))))){
					 
					event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
	 notifyStaff("Player " + event.getPlayer().getName()
	                         + " tried to use a blocked command");
					
					event.setMessage("Message/Command contined an blocked cmd");
					
					event.setCancelled(true);
					// The return stops the advertising and blocked-command checks from running
					// again on an already cancelled event.
					return; 
				 }
				if (!(AntiAdvertiseManager.isAdvertaise(event.getMessage().toLowerCase(), event.getPlayer()))){
					
				String message = event.getMessage().toLowerCase();

				// "//" is removed before single slashes, so "//wand" becomes "wand". Slashes later
				// in the message are removed too, though only the first token is compared.
				message = message.replace("//", "");
				message = message.replace("/", "");

				String blocked_cmds = Settings.getConfig().getString(
						"BlockedCmds.blockedCmds");
				boolean blocked = false;
				// blockedCmds is parsed from its list rendering in the same way as blockedBlocks.
				// For example "/Kill @a" becomes "kill @a", whose first token "kill" matches a
				// list entry of kill.
				for (String word : blocked_cmds.split(", ")) {

					word = word.replace("[", "");
					word = word.replace("]", "");
					word = word.replace(",", "");
					word = word.replace(" ", "");
					if (word.equals(message.toLowerCase().split(" ")[0])) {
						blocked = true;
					}
				}

				if (blocked) {
					event.getPlayer().sendMessage(ConfigManager.GetMsg("bannedCommandMsg"));
		             notifyStaff("Player " + event.getPlayer().getName()
			                 + " tried to use a blocked command");
					
					
					event.setMessage("Message/Command contined an blocked cmd");
					
					event.setCancelled(true);

				} else {

					
		                       
					
			         // When CommandManager.extendVanilla handles the command it returns true and
			         // the event is cancelled. Otherwise the help-map lookup decides whether the
			         // command is reported as unknown.
			         if (CommandManager.extendVanilla(event
							.getPlayer(), event.getMessage())) {
						
						event.setCancelled(true);

					} else {

						event.setCancelled(getUnknownCommand(event.getMessage().toLowerCase(), event.getPlayer()));
						
					}
				}
				} else {
					// Advertising inside a command is cancelled and reported, just as it is in
					// chat.
					event.getPlayer().sendMessage(ConfigManager.GetMsg("advertiseMsg"));
					 notifyStaff("Player " + event.getPlayer().getName()
					                 + " Advertised and got warned"); 
					event.setMessage("Message/Command contined an advertise");
					
					event.setCancelled(true);
				}
			} else {
				
				
				if (CommandManager.extendVanilla(event
						.getPlayer(), event.getMessage())) {
					
					event.setCancelled(true);

				} else {
					
					event.setCancelled(getUnknownCommand(event.getMessage().toLowerCase(), event.getPlayer()));
					
				}
				

			}
			
		}
		
		

	}

}
