/*
 * Checks the project for a newer plugin build when Settings allow it and records any hit in
 * updateAvaiable, which the repeating task in Functions reads to stop checking.
 */
package com.evneno.managers;

import Gravity.Updater.Updater;

import com.evneno.opentexonmod.Main;
import com.evneno.opentexonmod.Settings;

public class UpdateManager {
	public static boolean updateAvaiable = false;
	public static int projectID = 95698;
		
	
	public static void CheckUpdates(){
		if(Settings.getConfig().getString("Updater.CheckForUpdates").equals("true")){
			if(Settings.getConfig().getString("Updater.AutoUpdating").equals("true")){
				// The NO_DOWNLOAD pass only compares versions; with AutoUpdating on, a second
				// Updater skips that compare and fetches the file.
				Updater u = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if(u.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)){
					updateAvaiable = true;
					new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
				}
			}else{
				Updater u = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
				if(u.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)){
					updateAvaiable = true;
				}
			
			}
		}
	}
	
}
