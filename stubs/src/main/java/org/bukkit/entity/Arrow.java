// Stand-in for the server's API (stubs/): an arrow and who shot it.
package org.bukkit.entity;

import java.util.UUID;

public class Arrow extends Entity {
	private final Entity shooter;

	public Arrow(Entity shooter) {
		super(UUID.randomUUID(), shooter.getLocation());
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
