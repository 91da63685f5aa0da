/*
 * Passes an int id to NameFetcher.getPlayerName, returning "error" instead if that call throws any
 * exception.
 */
package com.evneno.player;

import com.evilmidget38.NameFetcher;

public class OTM_PlayerIdentification {
	public OTM_PlayerIdentification() {

	}
	public static String getPlayerByUUID(int pUUID){
		try {
			return NameFetcher.getPlayerName(pUUID);
		} catch (Exception e) {
			return ("error");
		}
		
		
	}
	
	
}
