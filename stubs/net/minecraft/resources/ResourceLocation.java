// Minecraft stand-in.
package net.minecraft.resources;

/**
 * The text is not checked, whereas Minecraft validates the namespace and path.
 */
public record ResourceLocation(String text) {
    @Override public String toString() { return text; }
}
