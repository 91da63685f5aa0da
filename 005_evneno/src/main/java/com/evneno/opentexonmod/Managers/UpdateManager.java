/*
 * Checks for a newer plugin build through the Updater library, using a fixed project id, when
 * Updater.CheckForUpdates is "true". With AutoUpdating also "true", a found update starts a second
 * Updater run that skips the version check. Otherwise the result is kept in the static fields for
 * other code to read. Both keys must exist, because equals is called on each value read.
 */
package com.evneno.opentexonmod.Managers;

import Gravity.Updater.Updater;

import com.evneno.opentexonmod.Main;
import com.evneno.opentexonmod.Settings;

public class UpdateManager {
	
	public static String downloadLink = "";
	/**
	 * Set only in the manual branch, so it stays false when auto-updating is on.
	 */
	public static boolean updateAvaiable = false;
	static int projectID = 95698;

	public static void CheckUpdates() {
		if(Settings.getConfig().getString("Updater.CheckForUpdates").equals("true")) {
			if(Settings.getConfig().getString("Updater.AutoUpdating").equals("true")) {
				Updater updater = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if(updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
					new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
				}
			} else {
				Updater updater = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if(updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
					updateAvaiable = true;
					downloadLink = updater.getLatestFileLink();
				}
			}
		}
	}
}
