// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityLiving (health).
package net.minecraft.server.v1_7_R1;

public abstract class EntityLiving extends Entity {
	private float health;
	private float maxHealth = 20.0F;
	/** Ticks since this entity last moved on its own (the idle age). */
	protected int aV;

	public EntityLiving(World world) {
		super(world);
		this.health = this.maxHealth;
	}

	public float getHealth() {
		return this.health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return this.maxHealth;
	}

	/** Stand-in for the max-health attribute. */
	public void setMaxHealth(float maxHealth) {
		this.maxHealth = maxHealth;
		if (this.health > maxHealth) {
			this.health = maxHealth;
		}
	}

	public int aN() {
		return this.aV;
	}

	@Override
	public boolean isAlive() {
		return !this.dead && this.health > 0.0F;
	}

	@Override
	public void standInTick() {
		super.standInTick();
		this.aV++;
	}
}
