// Stand-in for the server's API (stubs/): an entity with health; at none it is dead.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Damageable extends Entity {
	private double health = 20;

	public Damageable(UUID id, Location location) {
		super(id, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public boolean isDead() {
		return health <= 0;
	}
}
