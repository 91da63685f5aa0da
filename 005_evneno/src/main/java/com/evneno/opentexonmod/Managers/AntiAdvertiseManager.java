/*
 * Flags chat messages that look like server addresses and keeps a running warning count per
 * player. isAdvertaise first scans each word for IP-like shapes, meaning several dots or commas or
 * many digits. It then checks the whole message for common host prefixes, domain endings and the
 * default port. A flagged message raises the player's count in the shared advertise map and sends
 * the configured warning; the third and fifth hits also schedule a configured console command. The
 * map must be assigned before the first flagged message, because every hit reads or writes it.
 */
package com.evneno.opentexonmod.Managers;

import com.evneno.opentexonmod.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AntiAdvertiseManager {
	
	/**
	 * Warning count per player, kept as a decimal string. A player with no entry has no warnings,
	 * and the entry is removed once it reaches five.
	 */
	public static HashMap<Player, String> advertise;

	/**
	 * True only when chr is exactly one ASCII digit, so "12" or "" give false.
	 */
	public boolean isInt(String chr) {
		boolean result = false;
		if(chr.equals("1")) {
			result = true;
		}
		if(chr.equals("2")) {
			result = true;
		}
		if(chr.equals("3")) {
			result = true;
		}
		if(chr.equals("4")) {
			result = true;
		}
		if(chr.equals("5")) {
			result = true;
		}
		if(chr.equals("6")) {
			result = true;
		}
		if(chr.equals("7")) {
			result = true;
		}
		if(chr.equals("8")) {
			result = true;
		}
		if(chr.equals("9")) {
			result = true;
		}
		if(chr.equals("0")) {
			result = true;
		}
		return result;
	}
	
	public boolean isIpAdvertise(String message) {
		boolean result= false;
		return result;
	}
	
	/**
	 * Returns true when message looks like an advertisement. As a side effect it records a warning
	 * for p and may run a configured command, so callers get the verdict and the punishment in one
	 * call.
	 */
	public static boolean isAdvertaise(String message, Player p) {
		boolean result = false;
		String[] splitMessage = message.toLowerCase().split(" ");
		for(String word: splitMessage) {
			word = word.replace("/", "");
			if(word.contains(".") || word.contains(",")) {
				// A message starting with "//" skips these per-word shape checks entirely, but it
				// still goes through the substring checks below.
				if(!message.startsWith("//")) {
					int dots = 0;
					int otherCharacters = 0;
					String lastChar = "";
					
					String[] dotChars =  word.split("");
					for(String character: dotChars) {
						// A character repeated right after itself, as in "...", counts once.
						if(!lastChar.equals(character)) {
							if(character.equals(".")) {
								dots++;
							}
							if(character.equalsIgnoreCase(",")) {
								otherCharacters++;
							}
						}
						lastChar = character;
					}
					if(dots > 2) {
						result = true;
					}
					if(otherCharacters > 2) {
						result = true;
					}
					// Counts every digit in the word, repeats included, and five or more flags it:
					// "12.345" is caught while "1.5" is not.
					int Numbers = 0;
					for(String character: word.split("")) {
						if(character.equals("1") || character.equals("2") || character.equals("3") || character.equals("4") || character.equals("5") || character.equals("6") || character.equals("7") || character.equals("8") || character.equals("9") || character.equals("0")) {
							Numbers++;
						}
					}
					if(Numbers > 4) {
						result = true;
					}
				}
			}
		}
		// These substring checks use the original message, not the lowercased one, so they are
		// case-sensitive. "mc.", "play.", "eu.", "us." and "na." count only at the start of a word.
		if((" " + message).contains(" mc.")) {
			result = true;
		}
		if((" " + message).contains(" play.")) {
			result = true;
		}
		if(message.contains(".net")) {
			result = true;
		}
		if(message.contains(".com")) {
			result = true;
		}
		if((" " + message).contains(" eu.")) {
			result = true;
		}
		if((" " + message).contains(" us.")) {
			result = true;
		}
		if(message.contains(".org")) {
			result = true;
		}
		if((" " + message).contains(" na.")) {
			result = true;
		}
		if(message.contains(".com")) {
			result = true;
		}
		if(message.contains(".me")) {
			result = true;
		}
		if(message.contains(".com")) {
			result = true;
		}
		if(message.contains(":25565")) {
			result = true;
		}
		if(message.contains(".mcserver")) {
			result = true;
		}
		if(result) {
		// An existing entry is parsed and raised by one, and the branch is chosen by the new
		// count.
		if(advertise.containsKey(p)) {
			String advertiseInt = advertise.get(p);
			int adv = Integer.parseInt(advertiseInt);
			adv++;
			// Fifth hit: run onMaxAdvertise with %player% filled in and drop the entry, so the
			// next hit starts again at one. No warning text is sent on this hit.
			if(adv == 5) {
				String command = ConfigManager.getValue("onMaxAdvertise");
				command = command.replace("%player%", p.getName());
				final String runCommand = command;
				// runTask defers the dispatch to the server's main thread on a later tick, so this
				// method can be called off that thread.
				Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
				    @Override
				    public void run() {
				    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);
				    }
				});
				advertise.remove(p);
				//User wharned 5 times. Executecommand onMaxAdvertise
			} else if(adv == 3) {
				// Third hit: store the new count, run onThreeAdvertise, and still send the warning
				// with %warnings% replaced by 3.
				advertiseInt = String.valueOf(adv);
				advertise.remove(p);
				advertise.put(p, advertiseInt);
				String command = ConfigManager.getValue("onThreeAdvertise");
				command = command.replace("%player%", p.getName());
				final String runCommand = command;
				Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
				    @Override
				    public void run() {
				    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), runCommand);
				    }
				});
				String getMsg = ConfigManager.GetMsg("onAdvertise");
				getMsg = getMsg.replace("%warnings%", String.valueOf(adv));
				p.sendMessage(getMsg);
				//User warned 3 times. execute command onThreeAdvertise
			} else {
				// The second and fourth hits only store the new count and send the warning with
				// the count filled in.
				advertiseInt = String.valueOf(adv);
				advertise.remove(p);
				advertise.put(p, advertiseInt);
				String getMsg = ConfigManager.GetMsg("onAdvertise");
				getMsg = getMsg.replace("%warnings%", String.valueOf(adv));
				p.sendMessage(getMsg);
			}
		} else {
			// First hit: start the count at one and send the warning without replacing %warnings%.
			advertise.put(p, "1");
			p.sendMessage(ConfigManager.GetMsg("onAdvertise"));
			//user wharned 1 times.sendmessage onAdvertise
		}
	}
		return result;
	}
}
