package net.nortetro.api.event;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityTargetEvent;

/**
 * An EntityTargetEvent about an NPC, with the NPC's own reason. It uses EntityTargetEvent's
 * handler list, so EntityTargetEvent handlers receive it.
 */
public class NPCEntityTargetEvent extends EntityTargetEvent {

	public static enum NpcTargetReason {
		NPC_RIGHTCLICKED
	}

	private NpcTargetReason reason;

	public NPCEntityTargetEvent(Entity entity, Entity target, NpcTargetReason reason) {
		// The base reason is always CUSTOM; listeners read the NPC's reason from getNpcReason.
		super(entity, target, TargetReason.CUSTOM);
		this.reason = reason;
	}

	public NpcTargetReason getNpcReason() {
		return reason;
	}
}
