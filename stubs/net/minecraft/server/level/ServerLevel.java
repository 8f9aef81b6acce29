// Minecraft stand-in: solid blocks, forced chunks and a ray cast.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final Set<BlockPos> blocks = new HashSet<>();
    public final Set<ChunkPos> forcedChunks = new HashSet<>();
    private final ResourceKey<Level> dimension;
    private final DimensionDataStorage storage;

    public ServerLevel(ResourceKey<Level> dimension, DimensionDataStorage storage) { this.dimension = dimension; this.storage = storage; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionDataStorage m_8895_() { return storage; }

    /**
     * Samples 4097 evenly spaced points and returns the first listed block containing one, unlike
     * Minecraft's cell-by-cell walk; a miss has a null position.
     */
    public BlockHitResult m_45547_(ClipContext clip) {
        Vec3 step = clip.to().m_82549_(clip.from().m_82490_(-1)).m_82490_(1.0 / 4096);
        for (int i = 0; i <= 4096; i++) {
            Vec3 at = clip.from().m_82549_(step.m_82490_(i));
            BlockPos pos = new BlockPos((int) Math.floor(at.x()), (int) Math.floor(at.y()), (int) Math.floor(at.z()));
            if (blocks.contains(pos)) return new BlockHitResult(HitResult.Type.BLOCK, pos);
        }
        return new BlockHitResult(HitResult.Type.MISS, null);
    }
}
