// Stand-in for the server's API (stubs/): a class whose @EventHandler methods are registered.
package org.bukkit.event;

public interface Listener {
}
