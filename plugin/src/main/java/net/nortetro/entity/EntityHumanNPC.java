package net.nortetro.entity;

import net.minecraft.server.v1_7_R1.PacketPlayOutAnimation;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityHeadRotation;
import net.nortetro.util.NPCUtils;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftItemStack;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Wraps the player entity of a human NPC.
 */
public class EntityHumanNPC extends EntityNPC {

	/** How far the NPC has fallen in the fall under way (GravityTicker's count, not NMS's). */
	public double fallDistance = 0.00;
	public boolean isFalling = false;

	public EntityHumanNPC(MCEntityHumanNPC entity) {
		super(entity);
	}

	@Override
	public MCEntityHumanNPC getMCEntity() {
		return (MCEntityHumanNPC) mcEntity;
	}

	public String getName() {
		return ((HumanEntity) getBukkitEntity()).getName();
	}

	public PlayerInventory getInventory() {
		return ((HumanEntity) getBukkitEntity()).getInventory();
	}

	public void walkTo(Location l) {
		// Defaults: 3000 iterations, no callback, swimming allowed, 4 blocks per second (0.2
		// blocks a tick at speed 1).
		walkTo(l, 3000, null, true, 4);
	}

	/** Puts the NPC at the location at once. */
	public void moveTo(Location l) {
		mcEntity.setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	/** Turns the NPC's body and head to face a point. */
	public void lookAtPoint(Location point) {
		Location eye = ((LivingEntity) getBukkitEntity()).getEyeLocation();
		double dx = point.getX() - eye.getX(), dy = point.getY() - eye.getY(), dz = point.getZ() - eye.getZ();
		// Yaw 0 faces +z; a point straight along +x gives atan2(-1, 0) = -90 degrees.
		mcEntity.yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		// Negated, so a point above the eyes gives a negative, upward pitch.
		mcEntity.pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		// Degrees are scaled to a 256-step byte angle: 90 gives 64, and 270 gives 192, which wraps
		// to -64.
		NPCUtils.sendPacketNearby(eye, new PacketPlayOutEntityHeadRotation(mcEntity, (byte) (mcEntity.yaw * 256 / 360)));
	}

	/**
	 * The damage of a hit with the item in hand: 1 by hand, more for a sword, axe, pickaxe or
	 * shovel, and more for stone, iron and diamond than for wood and gold.
	 */
	public double calculateEntityAttackDamage(LivingEntity target) {
		ItemStack item = getInventory().getItemInHand();
		String name = (item == null) ? "" : item.getType().name();
		// Tier 0 covers wood, gold and anything else; IRON_SWORD gives 5 + 2 = 7 and DIAMOND_SPADE
		// gives 2 + 3 = 5.
		int tier = name.startsWith("STONE_") ? 1 : name.startsWith("IRON_") ? 2 : name.startsWith("DIAMOND_") ? 3 : 0;
		if (name.endsWith("_SWORD")) return 5 + tier;
		if (name.endsWith("_AXE")) return 4 + tier;
		if (name.endsWith("_PICKAXE")) return 3 + tier;
		if (name.endsWith("_SPADE")) return 2 + tier;
		return 1;
	}

	public void damageEntity(LivingEntity target, double amount) {
		target.damage(amount, getBukkitEntity());
	}

	public void animateArmSwing() {
		NPCUtils.sendPacketNearby(getBukkitEntity().getLocation(), new PacketPlayOutAnimation(mcEntity, 0));
	}

	/** Shows nearby players the item in hand and the armour the NPC has now. */
	public void updateEquipment() {
		ItemStack[] armor = getInventory().getArmorContents();
		// Slot 0 is the hand; armor[i] goes to slot i + 1, in getArmorContents order.
		NPCUtils.sendPacketNearby(getBukkitEntity().getLocation(), new PacketPlayOutEntityEquipment(mcEntity.getId(), 0, CraftItemStack.asNMSCopy(getInventory().getItemInHand())));
		for (int i = 0; i < armor.length; i++) {
			NPCUtils.sendPacketNearby(getBukkitEntity().getLocation(), new PacketPlayOutEntityEquipment(mcEntity.getId(), i + 1, CraftItemStack.asNMSCopy(armor[i])));
		}
	}
}
