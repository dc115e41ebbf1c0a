// Stand-in for the server's API (stubs/): an entity is about to take damage; cancelled, it takes none.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	private final DamageCause cause;
	private final double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		super(entity);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getFinalDamage() {
		return damage;
	}

	public enum DamageCause {
		FALL, FIRE_TICK, LAVA, LIGHTNING, VOID, PROJECTILE
	}
}
