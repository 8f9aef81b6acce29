// Minecraft stand-in: the server.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final ServerLevel overworld;

    MinecraftServer(ServerLevel overworld) { this.overworld = overworld; }

    public ServerLevel m_129783_() { return overworld; }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return key.equals(overworld.m_46472_()) ? overworld : null; }
}
