// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.help;

public interface HelpMap {
    /** The topic of a command, keyed as "/name", or null. */
    HelpTopic getHelpTopic(String topicName);
}
