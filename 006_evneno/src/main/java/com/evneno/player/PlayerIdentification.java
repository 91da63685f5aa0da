/*
 * Resolves an integer id to a player name through NameFetcher, returning "error" if the lookup
 * throws.
 */
package com.evneno.player;

import com.evilmidget38.NameFetcher;

public class PlayerIdentification {
    
    public static String getPlayerByUUID(int pUUID){
        try {
            return NameFetcher.getPlayerName(pUUID);
        } catch (Exception ex) {
            // Every exception becomes this literal, so callers must compare against "error"
            // instead of catching.
            return "error";
        }
    }
}
