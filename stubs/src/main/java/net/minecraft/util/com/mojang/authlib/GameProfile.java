// Stand-in for the Minecraft 1.7.2 server (authlib bundled as net.minecraft.util.com.mojang.authlib): GameProfile.
package net.minecraft.util.com.mojang.authlib;

public class GameProfile {
	private final String id;
	private final String name;

	public GameProfile(String id, String name) {
		// Only null or empty counts as blank in this stub, so a whitespace-only id or name passes
		// here, while authlib treats it as blank and throws.
		if ((id == null || id.isEmpty()) && (name == null || name.isEmpty())) {
			throw new IllegalArgumentException("Name and ID cannot both be blank");
		}
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
