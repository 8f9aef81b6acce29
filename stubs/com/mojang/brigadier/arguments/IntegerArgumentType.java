// Brigadier stand-in.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Out-of-range values throw IllegalArgumentException, where Brigadier throws
 * CommandSyntaxException.
 */
public record IntegerArgumentType(int min, int max) {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.arguments().get(name); }

    public int parse(String word) {
        int value = Integer.parseInt(word);
        if (value < min || value > max) throw new IllegalArgumentException(value + " is outside " + min + ".." + max);
        return value;
    }
}
