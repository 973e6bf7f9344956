// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityInsentient (mobs with goals, navigation, a target and a custom name).
package net.minecraft.server.v1_7_R1;

public abstract class EntityInsentient extends EntityLiving {
	public PathfinderGoalSelector goalSelector;
	public PathfinderGoalSelector targetSelector;
	private Navigation navigation;
	private EntityLiving goalTarget;
	private String customName = "";

	public EntityInsentient(World world) {
		super(world);
		this.goalSelector = new PathfinderGoalSelector();
		this.targetSelector = new PathfinderGoalSelector();
		this.navigation = new Navigation(this, world);
	}

	public Navigation getNavigation() {
		return this.navigation;
	}

	public EntityLiving getGoalTarget() {
		return this.goalTarget;
	}

	public void setGoalTarget(EntityLiving target) {
		this.goalTarget = target;
	}

	public void setCustomName(String name) {
		this.customName = name == null ? "" : name;
	}

	public String getCustomName() {
		return this.customName;
	}

	/** Shows the name above the head to clients (none here). */
	public void setCustomNameVisible(boolean visible) {
	}

	@Override
	public void standInTick() {
		super.standInTick();
		if (this.goalTarget != null && !this.goalTarget.isAlive()) {
			this.goalTarget = null;
		}
		this.targetSelector.a();
		this.goalSelector.a();
		this.navigation.standInTick();
	}
}
