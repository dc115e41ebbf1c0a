// Stand-in for the server's API (stubs/): rain is about to start; cancelled, it does not.
package org.bukkit.event.weather;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event implements Cancellable {
}
