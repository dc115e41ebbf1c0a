/*
 * Keeps hunger constant when config allows it: one flag covers players in the lobby or editing
 * sets and another covers ingame players. When the matching flag is true, the food level is set to
 * full and the event is cancelled. Players in none of the sets are left alone. Both flag keys come
 * from a table filled by XOR decoding when the class loads.
 */
package me.telvizo.buildffa.Listeners;

import java.util.UUID;

import me.telvizo.buildffa.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelListener implements Listener {

	@EventHandler
	public void onFeed(FoodLevelChangeEvent e){
		Player p = (Player) e.getEntity();
		UUID u = p.getUniqueId();
		
		if(Main.inlobby.contains(u) || Main.editing.contains(u)) {
			if(Main.plugin.getConfig().getBoolean(strings[0])) {
				// 20 is the maximum food level, so hunger stays full while the change is
				// cancelled.
				p.setFoodLevel(20);
				e.setCancelled(true);
			}
		}
		else if(Main.ingame.contains(u)) {
			if(Main.plugin.getConfig().getBoolean(strings[1])) {
				p.setFoodLevel(20);
				e.setCancelled(true);
			}
		}
	}
	
	private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = decryptXor("", "");
        strings[1] = decryptXor("", "");
    }

    /**
     * Repeats the key cyclically: char i of the value is XORed with key char i % key length.
     */
    private static String decryptXor(String value, String key) {
        StringBuilder result = new StringBuilder();
        char[] chars = key.toCharArray();
        int i = 0;

        for (char c : value.toCharArray()) {
            result.append((char) (c ^ chars[i % chars.length]));
            ++i;
        }

        return result.toString();
    }
}
