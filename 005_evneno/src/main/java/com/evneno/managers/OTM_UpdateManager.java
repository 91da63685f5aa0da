/*
 * Checks for a newer plugin build when Updater.CheckForUpdates is "true", and records a found
 * update in updateAvaiable for other code to read.
 */
package com.evneno.managers;

import Gravity.Updater.Updater;

import com.evneno.opentexonmod.OTM_ConfigEntry;
import com.evneno.opentexonmod.EvneNoMod;

public class OTM_UpdateManager {
	
	public static boolean updateAvaiable = false;
	public static int projectID = 95698;
	
	public static void CheckUpdates() {
				
		if (OTM_ConfigEntry.getConfig().getString("Updater.CheckForUpdates").equals("true")) {
			// With AutoUpdating set to "true", a first Updater only checks. When it reports
			// UPDATE_AVAILABLE, a second Updater with NO_VERSION_CHECK is created to download the
			// file without repeating the version comparison.
			if (OTM_ConfigEntry.getConfig().getString("Updater.AutoUpdating").equals("true")) {
				Updater updater = new Updater(EvneNoMod.plugin, projectID, EvneNoMod.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if (updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
					updateAvaiable = true;
					new Updater(EvneNoMod.plugin, projectID, EvneNoMod.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
				}
			} else {
				//if autoupdate == false, only check whether an update is available
				Updater updater = new Updater(EvneNoMod.plugin, projectID, EvneNoMod.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if (updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
					updateAvaiable = true;
				}
			}
		}
	}
	
	
}
