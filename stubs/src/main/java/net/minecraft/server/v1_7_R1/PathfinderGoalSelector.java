// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PathfinderGoalSelector (field b: all goal items, field c: the running ones).
package net.minecraft.server.v1_7_R1;

import java.util.ArrayList;
import java.util.List;

public class PathfinderGoalSelector {
	private List b = new ArrayList();
	private List c = new ArrayList();

	/** One tick: start goals that want to run, reset those that stop, update the running ones. */
	@SuppressWarnings("unchecked")
	public void a() {
		// Priorities and mutex bits are ignored here, unlike the server.
		for (Object o : new ArrayList(this.b)) {
			PathfinderGoalSelectorItem item = (PathfinderGoalSelectorItem) o;
			if (this.c.contains(item)) {
				if (!item.a.b()) {
					item.a.d();
					this.c.remove(item);
				}
			} else if (item.a.a()) {
				item.a.c();
				this.c.add(item);
			}
		}
		for (Object o : new ArrayList(this.c)) {
			if (!this.b.contains(o)) {
				this.c.remove(o);
				continue;
			}
			((PathfinderGoalSelectorItem) o).a.e();
		}
	}
}
