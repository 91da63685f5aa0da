// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.help;

public abstract class HelpTopic {
}
