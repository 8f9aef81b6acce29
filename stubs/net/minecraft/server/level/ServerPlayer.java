// Minecraft stand-in.
package net.minecraft.server.level;

import net.minecraft.world.phys.Vec3;

public record ServerPlayer(ServerLevel m_284548_, Vec3 m_146892_, Vec3 view) {
    /**
     * Returns a fixed view and ignores the partial tick.
     */
    public Vec3 m_20252_(float partialTick) { return view; }
}
