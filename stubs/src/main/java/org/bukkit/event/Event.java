// Stand-in for the server's API (stubs/): the base of events. It keeps the cancel flag of the Cancellable
// events, which the server reads for those alone.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
