/*
 * Does nothing: main ignores its arguments and always returns false.
 */
package com.evneno.listeners.commands;

import org.bukkit.entity.Player;

public class OTMManager {
    
    public static boolean main(Player sender, String message) {
        boolean result = false;
        return result;
    }
    
}
