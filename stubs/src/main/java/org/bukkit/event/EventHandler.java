// Stand-in for the Bukkit API (CraftBukkit 1.7.2): marks an event handler method of a Listener.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

	EventPriority priority() default EventPriority.NORMAL;

	/** When true the handler is skipped for an event already cancelled. */
	boolean ignoreCancelled() default false;
}
