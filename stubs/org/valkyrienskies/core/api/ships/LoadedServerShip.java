// Valkyrien Skies stand-in: the ship is its own transform.
package org.valkyrienskies.core.api.ships;

import java.util.Set;

import net.minecraft.core.BlockPos;
import org.joml.Vector3d;

public record LoadedServerShip(long getId, Vector3d getPositionInWorld, Set<BlockPos> blocks) {
    public LoadedServerShip getTransform() { return this; }
}
