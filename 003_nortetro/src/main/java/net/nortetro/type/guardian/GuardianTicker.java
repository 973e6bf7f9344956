package net.nortetro.type.guardian;

import com.massivecraft.factions.FPlayers;

import java.util.Arrays;
import java.util.List;

import net.nortetro.NPCData;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Periodic scan that sends each idle guardian back to base and starts an attack on the first
 * matching nearby entity.
 */
public class GuardianTicker implements Runnable
{
	private NorteTro plugin;
	private NPCData[] npcs;

	public GuardianTicker(NorteTro p)
	{
		plugin = p;
		npcs = p.npcs.clone();
	}

	@Override
	public void run()
	{
		// A fresh shallow copy on each run, so this loop works on a snapshot of the array.
		npcs = plugin.npcs.clone();
		for(int i = 0; i < npcs.length; i++)
		{
			NPCData n = npcs[i];

			if(npcs[i] == null || n.npc.getBukkitEntity().isDead()
					|| !NPCTypeManager.isGuardian(n))
				continue;
			GuardianNPCData npc = (GuardianNPCData) n;
			// The radius is a half-extent on each axis, so the scan covers a box, not a sphere.
			List<Entity> entities =
					npc.npc.getBukkitEntity().getNearbyEntities(npc.getRadius(),
							npc.getRadius(), npc.getRadius());

			// Only an idle guardian more than 1 block from base (squared distance over 1) walks
			// back.
			if(!npc.isAttacking()
					&& npc.getLocation().distanceSquared(
							npc.getBaseLocation()) > 1)
			{
				npc.npc.walkTo(npc.getBaseLocation());
			}

			if(entities.size() > 0)
			{
				Entity[] entityArray =
						Arrays.copyOf(entities.toArray(), entities.size(),
								Entity[].class);

				for(int j = 0; j < entityArray.length; j++)
				{
					Entity ent = entityArray[j];
					if(ent instanceof LivingEntity)
					{
						LivingEntity e = (LivingEntity) ent;
						if(!e.getType().equals(EntityType.PLAYER))
						{
							if(!npc.shouldAttack(e.getType()))
								continue;
						} else
						{
							// A player qualifies by flagged name, or, when factions are enabled,
							// by a flagged faction.
							Player p = (Player) e;
							if(!npc.shouldAttack(p))
								if(NorteTro.useFactions
										&& npc.shouldAttack(FPlayers.i
												.get(p).getFaction()))
									;
								else
									continue;
						}
						// Once attack() sets attacking, later entities in this scan are skipped.
						if(!npc.isAttacking())
							npc.target(e);
					}
				}
			}
		}
	}
}
