// Minecraft stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Node;
import com.mojang.brigadier.arguments.IntegerArgumentType;

/**
 * Both return bare nodes, not argument builders.
 */
public class Commands {
    public static Node<CommandSourceStack> m_82127_(String name) { return new Node<>(name, null); }
    public static Node<CommandSourceStack> m_82129_(String name, IntegerArgumentType type) { return new Node<>(name, type); }
}
