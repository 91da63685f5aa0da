// Stand-in of the Bukkit host API (see README): the common type of the events.
package org.bukkit.event;

/**
 * Bukkit events also need getHandlers and a static HandlerList; these need neither.
 */
public abstract class Event {
}
