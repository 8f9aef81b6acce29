// Minecraft stand-in: entity is null for the console.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, Object m_81373_, int permission, PrintStream out) {
    public boolean m_6761_(int level) { return permission >= level; }
    public void m_81352_(Component text) { out.println(text.text()); }
    /**
     * The broadcast flag is ignored, whereas Minecraft also informs operators when it is set.
     */
    public void m_288197_(Supplier<Component> text, boolean broadcast) { out.println(text.get().text()); }
}
