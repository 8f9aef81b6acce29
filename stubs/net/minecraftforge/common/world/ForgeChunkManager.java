// Forge stand-in.
package net.minecraftforge.common.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int x, int z, boolean add, boolean ticking) {
        ChunkPos pos = new ChunkPos(x, z);
        // Ignores mod id, owner and ticking, unlike Forge's per-owner tickets.
        return add ? level.forcedChunks.add(pos) : level.forcedChunks.remove(pos);
    }
}
