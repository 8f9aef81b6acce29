// Minecraft stand-in.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Carries no hit location or face.
 */
public record BlockHitResult(HitResult.Type m_6662_, BlockPos m_82425_) {}
