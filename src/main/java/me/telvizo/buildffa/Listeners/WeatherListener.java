/*
 * Cancels every weather change while a boolean in the plugin config is true. The config is read on
 * each event, so a change to that value takes effect without rebuilding the listener.
 */
package me.telvizo.buildffa.Listeners;

import me.telvizo.buildffa.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherListener implements Listener {

	@EventHandler
	public void onRain(WeatherChangeEvent e){
		// Bukkit's getBoolean returns false for a missing key with no default, so weather then
		// changes normally.
		if(Main.plugin.getConfig().getBoolean(lookup[0]))
		e.setCancelled(true);
	}

    private static String[] lookup;

    static {
        initLookup();
    }

    private static void initLookup() {
        lookup = new String[1];
        lookup[0] = xorDecrypt("", "");
    }

    /**
     * Same cyclic per-character XOR as in SignListener, filling the single key used above.
     */
    private static String xorDecrypt(String obj, String key) {
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        for (char c : obj.toCharArray()) {
            sb.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return sb.toString();
    }

}
