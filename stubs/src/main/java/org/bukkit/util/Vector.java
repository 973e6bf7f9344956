// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a mutable 3D vector.
package org.bukkit.util;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector implements Cloneable {

	private static final Random random = new Random();
	private static final double epsilon = 0.000001;

	protected double x;
	protected double y;
	protected double z;

	public Vector() {
		this.x = 0;
		this.y = 0;
		this.z = 0;
	}

	public Vector(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector add(Vector vec) {
		x += vec.x;
		y += vec.y;
		z += vec.z;
		return this;
	}

	public Vector subtract(Vector vec) {
		x -= vec.x;
		y -= vec.y;
		z -= vec.z;
		return this;
	}

	public Vector multiply(Vector vec) {
		x *= vec.x;
		y *= vec.y;
		z *= vec.z;
		return this;
	}

	public Vector divide(Vector vec) {
		x /= vec.x;
		y /= vec.y;
		z /= vec.z;
		return this;
	}

	public Vector copy(Vector vec) {
		x = vec.x;
		y = vec.y;
		z = vec.z;
		return this;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public double lengthSquared() {
		return x * x + y * y + z * z;
	}

	public double distance(Vector o) {
		return Math.sqrt(distanceSquared(o));
	}

	public double distanceSquared(Vector o) {
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public float angle(Vector other) {
		double dot = dot(other) / (length() * other.length());
		return (float) Math.acos(dot);
	}

	public Vector midpoint(Vector other) {
		x = (x + other.x) / 2;
		y = (y + other.y) / 2;
		z = (z + other.z) / 2;
		return this;
	}

	public Vector getMidpoint(Vector other) {
		return new Vector((x + other.x) / 2, (y + other.y) / 2, (z + other.z) / 2);
	}

	public Vector multiply(int m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector multiply(float m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double dot(Vector other) {
		return x * other.x + y * other.y + z * other.z;
	}

	public Vector crossProduct(Vector o) {
		double newX = y * o.z - o.y * z;
		double newY = z * o.x - o.z * x;
		double newZ = x * o.y - o.x * y;
		x = newX;
		y = newY;
		z = newZ;
		return this;
	}

	public Vector normalize() {
		double length = length();
		x /= length;
		y /= length;
		z /= length;
		return this;
	}

	public Vector zero() {
		x = 0;
		y = 0;
		z = 0;
		return this;
	}

	public boolean isInAABB(Vector min, Vector max) {
		return x >= min.x && x <= max.x && y >= min.y && y <= max.y && z >= min.z && z <= max.z;
	}

	public boolean isInSphere(Vector origin, double radius) {
		return (square(origin.x - x) + square(origin.y - y) + square(origin.z - z)) <= square(radius);
	}

	private static double square(double d) {
		return d * d;
	}

	public double getX() {
		return x;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public double getY() {
		return y;
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public double getZ() {
		return z;
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Vector setX(int x) {
		this.x = x;
		return this;
	}

	public Vector setX(double x) {
		this.x = x;
		return this;
	}

	public Vector setX(float x) {
		this.x = x;
		return this;
	}

	public Vector setY(int y) {
		this.y = y;
		return this;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector setY(float y) {
		this.y = y;
		return this;
	}

	public Vector setZ(int z) {
		this.z = z;
		return this;
	}

	public Vector setZ(double z) {
		this.z = z;
		return this;
	}

	public Vector setZ(float z) {
		this.z = z;
		return this;
	}

	/** Equal when every component differs by less than 0.000001. */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vector)) {
			return false;
		}
		Vector other = (Vector) obj;
		return Math.abs(x - other.x) < epsilon && Math.abs(y - other.y) < epsilon && Math.abs(z - other.z) < epsilon
				&& (this.getClass().equals(obj.getClass()));
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.x) ^ (Double.doubleToLongBits(this.x) >>> 32));
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.y) ^ (Double.doubleToLongBits(this.y) >>> 32));
		hash = 79 * hash + (int) (Double.doubleToLongBits(this.z) ^ (Double.doubleToLongBits(this.z) >>> 32));
		return hash;
	}

	@Override
	public Vector clone() {
		try {
			return (Vector) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	public Location toLocation(World world, float yaw, float pitch) {
		return new Location(world, x, y, z, yaw, pitch);
	}

	public static double getEpsilon() {
		return epsilon;
	}

	public static Vector getMinimum(Vector v1, Vector v2) {
		return new Vector(Math.min(v1.x, v2.x), Math.min(v1.y, v2.y), Math.min(v1.z, v2.z));
	}

	public static Vector getMaximum(Vector v1, Vector v2) {
		return new Vector(Math.max(v1.x, v2.x), Math.max(v1.y, v2.y), Math.max(v1.z, v2.z));
	}

	public static Vector getRandom() {
		return new Vector(random.nextDouble(), random.nextDouble(), random.nextDouble());
	}
}
