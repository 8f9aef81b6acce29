// Minecraft stand-in.
package net.minecraft.world.phys;

/**
 * Type lacks Minecraft's ENTITY value.
 */
public class HitResult { public enum Type { MISS, BLOCK } }
