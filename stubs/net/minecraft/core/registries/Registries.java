// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Registries {
    /**
     * Unlike Minecraft, this key records no parent registry.
     */
    public static final ResourceKey<Level> f_256858_ = new ResourceKey<>(new ResourceLocation("minecraft:dimension"));
}
