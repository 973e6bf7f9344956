// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an object that can be a server operator.
package org.bukkit.permissions;

public interface ServerOperator {

	boolean isOp();

	void setOp(boolean value);
}
