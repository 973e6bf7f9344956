package net.nortetro.pathing.pathfinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.PriorityQueue;

import net.nortetro.GravityTicker;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * The points an NPC walks through to reach a location: the middle of each block on the way, and
 * the location itself last. The blocks are found by an A* search over blocks an NPC can stand
 * in (both its blocks passable, the one below not), one block up or down per step.
 */
public class NPCPath {

	private ArrayList<Location> points = new ArrayList<Location>();
	private boolean found;

	/**
	 * @param maxIterations the most blocks the search looks at; when it gives up, the path is the
	 *            straight line to the location
	 * @param canSwim whether water and lava count as passable
	 */
	public NPCPath(Location from, Location to, int maxIterations, boolean canSwim) {
		World world = to.getWorld();
		Node start = new Node(from.getBlockX(), from.getBlockY(), from.getBlockZ(), null, 0);
		Node goal = new Node(to.getBlockX(), to.getBlockY(), to.getBlockZ(), null, 0);
		PriorityQueue<Node> open = new PriorityQueue<Node>();
		HashMap<Node, Double> costs = new HashMap<Node, Double>();
		HashSet<Node> closed = new HashSet<Node>();
		start.estimate = start.distance(goal);
		open.add(start);
		costs.put(start, 0.0D);
		int iterations = 0;
		Node end = null;
		while (!open.isEmpty() && iterations++ < maxIterations) {
			Node n = open.poll();
			if (n.equals(goal)) {
				end = n;
				break;
			}
			if (!closed.add(n)) {
				continue;
			}
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				for (int dy = -1; dy <= 1; dy++) {
					Node next = new Node(n.x + d[0], n.y + dy, n.z + d[1], n, n.cost + 1 + Math.abs(dy));
					if (closed.contains(next) || !(next.equals(goal) || canStand(world, next, canSwim))) {
						continue;
					}
					Double known = costs.get(next);
					if (known != null && known <= next.cost) {
						continue;
					}
					costs.put(next, next.cost);
					next.estimate = next.cost + next.distance(goal);
					open.add(next);
				}
			}
		}
		found = end != null;
		for (Node n = end; n != null && n.parent != null && n.parent.parent != null; n = n.parent) {
			points.add(0, new Location(world, n.parent.x + 0.5D, n.parent.y, n.parent.z + 0.5D));
		}
		points.add(to.clone());
	}

	/** False when the search gave up and the path is the straight line. */
	public boolean isFound() {
		return found;
	}

	public ArrayList<Location> getPoints() {
		return points;
	}

	private static boolean canStand(World world, Node n, boolean canSwim) {
		return passable(world.getBlockAt(n.x, n.y, n.z).getType(), canSwim)
				&& passable(world.getBlockAt(n.x, n.y + 1, n.z).getType(), canSwim)
				&& !passable(world.getBlockAt(n.x, n.y - 1, n.z).getType(), canSwim);
	}

	private static boolean passable(Material m, boolean canSwim) {
		if (m == Material.WATER || m == Material.STATIONARY_WATER || m == Material.LAVA || m == Material.STATIONARY_LAVA) {
			return canSwim;
		}
		return GravityTicker.nonSolid.contains(m);
	}

	private static class Node implements Comparable<Node> {
		final int x, y, z;
		final Node parent;
		final double cost;
		double estimate;

		Node(int x, int y, int z, Node parent, double cost) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.parent = parent;
			this.cost = cost;
		}

		double distance(Node o) {
			return Math.abs(x - o.x) + Math.abs(y - o.y) + Math.abs(z - o.z);
		}

		@Override
		public int compareTo(Node o) {
			return Double.compare(estimate, o.estimate);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Node && ((Node) o).x == x && ((Node) o).y == y && ((Node) o).z == z;
		}

		@Override
		public int hashCode() {
			return (x * 31 + y) * 31 + z;
		}
	}
}
