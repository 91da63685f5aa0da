/*
 * Checks for new plugin builds with the Updater library, driven by two Updater flags in Settings
 * that must read exactly "true". With auto-updating on, a check-only Updater runs first and, when
 * it reports UPDATE_AVAILABLE, a second Updater downloads without another version check; otherwise
 * an available update only sets the static updateAvaiable flag.
 */
package com.evneno.opentexonmod.managers;

import Gravity.Updater.Updater;

import com.evneno.opentexonmod.Main;
import com.evneno.opentexonmod.Settings;

public class UpdateManager {

	  /**
	   * Stays false when auto-updating is enabled, since that path downloads instead of flagging.
	   */
	  public static boolean updateAvaiable = false;
	  
	  public static int projectID = 95698;
	  
	  public static void CheckUpdates()
	  {
	    if (Settings.getConfig().getString("Updater.CheckForUpdates").equals("true")) {
	      if (Settings.getConfig().getString("Updater.AutoUpdating").equals("true"))
	      {
	        Updater updater = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
	        if (updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
	          new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_VERSION_CHECK, true);
	        }
	      }
	      else
	      {
	        Updater updater = new Updater(Main.plugin, projectID, Main.pluginFile, Updater.UpdateType.NO_DOWNLOAD, true);
	        if (updater.getResult().equals(Updater.UpdateResult.UPDATE_AVAILABLE)) {
	          updateAvaiable = true;
	        }
	      }
	    }
	  }
	
}
