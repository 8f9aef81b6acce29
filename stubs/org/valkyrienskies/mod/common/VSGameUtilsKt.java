// Valkyrien Skies stand-in: each level's loaded ships.
package org.valkyrienskies.mod.common;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import org.valkyrienskies.core.api.ships.LoadedServerShip;

public class VSGameUtilsKt {
    private static final Map<ServerLevel, ShipWorld> WORLDS = new WeakHashMap<>();

    public static ShipWorld getShipObjectWorld(ServerLevel level) { return WORLDS.computeIfAbsent(level, l -> new ShipWorld()); }

    public static LoadedServerShip getShipObjectManagingPos(ServerLevel level, BlockPos pos) {
        // Matches only the ship's listed blocks, not the whole chunks it claims as Valkyrien Skies
        // does.
        for (LoadedServerShip ship : getShipObjectWorld(level)) if (ship.blocks().contains(pos)) return ship;
        return null;
    }

    public static final class ShipWorld extends ArrayList<LoadedServerShip> {
        public ShipWorld getLoadedShips() { return this; }
        public LoadedServerShip getById(long id) {
            for (LoadedServerShip ship : this) if (ship.getId() == id) return ship;
            return null;
        }
    }
}
