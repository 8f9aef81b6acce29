// Minecraft stand-in: the server, and a console that starts the mod.
package net.minecraft.server;

import com.lanrorix.LanroRix;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * Unlike Minecraft's server, run builds one overworld level with a one-block ship at (5, 64, 0)
 * and reloads forced chunks from data/chunks. It then reads each line as tick N, ship X Z or a
 * command, where a leading slash means the player. At the end of input it posts the stopping
 * event, saves dirty data and writes the forced chunks back.
 */
public record MinecraftServer(ServerLevel m_129783_) {
    static {
        // Forge constructs each mod once a game, and its bus is static.
        new LanroRix();
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return key.equals(m_129783_.m_46472_()) ? m_129783_ : null; }

    public static void main(String[] args) throws IOException {
        run(new BufferedReader(new InputStreamReader(System.in)), System.out, new File(args.length > 0 ? args[0] : "world"));
    }

    public static void run(BufferedReader in, PrintStream out, File world) throws IOException {
        ServerLevel level = new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft:overworld")), new DimensionDataStorage(new File(world, "data")));
        MinecraftServer server = new MinecraftServer(level);
        File chunks = new File(world, "data/chunks");
        if (chunks.exists()) try (Scanner saved = new Scanner(chunks).useDelimiter("[^-\\d]+")) {
            while (saved.hasNextInt()) level.forcedChunks.add(new ChunkPos(saved.nextInt(), saved.nextInt()));
        }
        BlockPos block = new BlockPos(5, 64, 0);
        level.blocks.add(block);
        LoadedServerShip ship = new LoadedServerShip(1, new Vector3d(5, 64, 0.5), Set.of(block));
        VSGameUtilsKt.getShipObjectWorld(level).add(ship);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerPlayer player = new ServerPlayer(level, new Vec3(0.5, 64.5, 0.5), new Vec3(1, 0, 0));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ");
            try {
                if (words[0].equals("tick")) {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--)
                        for (TickEvent.Phase phase : TickEvent.Phase.values()) MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
                    out.println("forced chunks: " + level.forcedChunks);
                } else if (words[0].equals("ship")) {
                    ship.getPositionInWorld().set(Double.parseDouble(words[1]), 64, Double.parseDouble(words[2]));
                } else {
                    boolean asPlayer = line.startsWith("/");
                    dispatcher.execute(line.substring(asPlayer ? 1 : 0), new CommandSourceStack(server, asPlayer ? player : null, 4, out));
                }
            } catch (IllegalArgumentException e) {
                out.println(e.getMessage());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        level.m_8895_().save();
        Files.writeString(chunks.toPath(), "" + level.forcedChunks);
    }
}
