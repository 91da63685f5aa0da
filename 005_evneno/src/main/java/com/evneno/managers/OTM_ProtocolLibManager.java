package com.evneno.managers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.evneno.opentexonmod.EvneNoMod;

/**
 * Hides the server's commands and plugins from tab-completion, as /pl and /? hide them.
 */
public class OTM_ProtocolLibManager {

	//Only call when ProtocolLib is enabled
	public static void startListener() {
		// Only incoming tab-complete packets are seen. Text that does not start with / passes
		// untouched.
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(EvneNoMod.plugin, PacketType.TAB_COMPLETE) {
			@Override
			public void onPacketReceiving(PacketEvent event) {
				// Command completion is refused for everyone outside Bypass.
				if (event.getText().startsWith("/") && !OTM_ConfigManager.getValue("Bypass").contains(event.getPlayer().getUniqueId().toString())) {
					// Cancelling drops the request, so the client gets no completion list.
					event.setCancelled(true);
				}
			}
		});
	}
}
