/*
 * Builds a one-time snapshot of a player looked up by name, from the live player when online or
 * from the server's offline record plus the stored IP config otherwise. The constructor does the
 * lookup; the getters only return the captured fields and never refresh them. If no player
 * matches, every field except the given name stays null, so callers check getPlayerExists first.
 */
package com.evneno.managers;

import com.evneno.config.OTM_IPConfig;
import com.evneno.functions.OTM_Functions;
import com.evneno.integration.OTM_EssentialsApi;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class OTM_Player {
	private UUID playerUUID;
	private String IPAddress;
	private String Name;
	private String DisplayName;
	private boolean PlayerExist = true;
	private boolean online = false;
	private Player pOnline;
	private String location;
	private OfflinePlayer pOffline;
	private boolean banned = false;
    private boolean isMuted = false;
    
	/**
	 * Returns null and clears PlayerExist for a name that has never joined; init reads that flag
	 * straight after this call.
	 */
	public OfflinePlayer getPlayer() {
		OfflinePlayer p = Bukkit.getServer().getOfflinePlayer(Name);
		if (p.hasPlayedBefore()) {
			return p;
		} else {
			PlayerExist = false;
			return null;
		}
	}
	
	private void init() {
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			// The comparison ignores case, so "steve" finds an online "Steve".
			if (p.getName().toLowerCase().equals(Name.toLowerCase())) {
				online = true;
				pOnline = p;
			}
		}
		if (!online) {
			pOffline = getPlayer();
			if (PlayerExist) {
				// Offline players are read from the stored IP config
				playerUUID = pOffline.getUniqueId();
				Name = pOffline.getName();
				IPAddress = OTM_IPConfig.getPlayerIP(pOffline);
				DisplayName = OTM_IPConfig.getPlayerDispayName(pOffline);
				location = OTM_IPConfig.getPlayerLocation(pOffline);
				banned = pOffline.isBanned();
			}
		} else {
			// Keeps only the text before the first colon of the host string.
			IPAddress = pOnline.getAddress().getHostString().split(":")[0];
			playerUUID = pOnline.getUniqueId();
			Name = pOnline.getName();
			DisplayName = pOnline.getDisplayName();
			location = OTM_Functions.getPlayerLocation(pOnline);
			// Online players are reported as not banned without asking the server.
			banned = false;
			// The mute state is only queried when the Essentials integration is enabled; otherwise
			// isMuted stays false.
			if(OTM_EssentialsApi.useEssentials){
				if(OTM_EssentialsApi.isMuted(pOnline)){
					isMuted = true;
				}
			}
		}
	}
	
	public OTM_Player(String name) {
		this.Name = name;
		init();
	}
	
	public boolean getPlayerExists() {
		return PlayerExist;
	}
	
	/**
	 * Returns the label "Online" or "Offline" rather than a boolean.
	 */
	public String isOnline() {
		if (!online) {
			return "Offline";
		} else {
			return "Online";
		}
	}
	
	public String getLocation() {
		return location;
	}
	
	public boolean isBanned() {
		return banned;
	}
	
	public boolean isMuted() {
		return this.isMuted;
	}
	
	public String getIP() {
		return IPAddress;
	}
	
	public String getName() {
		return Name;
	}
	
	public String getDisplayName() {
		return DisplayName;
	}
	
	public UUID getUniqueId() {
		return playerUUID;
	}
}
