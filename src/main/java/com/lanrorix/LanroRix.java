/*
 * Keeps a square of chunks around one chosen Valkyrien Skies ship force-loaded, and stores the
 * choice in saved world data so it survives restarts. Commands select the ship from the block a
 * player is looking at, switch loading on or off, set the radius and report status. Each change
 * calls update, and the server tick handler also calls it every ten ticks. update works out which
 * chunks are wanted from the ship's world position, compares them with the in-memory forced set,
 * and adds or removes Forge chunk tickets; release drops all of them.
 */
package com.lanrorix;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.LoadedServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

@Mod("lanrorix")
public final class LanroRix {
    public static final String MOD_ID = "lanrorix";
    /**
     * A radius of 2 forces a 5×5 square, which is 25 chunks.
     */
    private static final int DEFAULT_RANGE = 2;
    /**
     * A radius of 7 gives (7*2+1)² = 15×15 = 225 chunks, exactly MAX_FORCED_CHUNKS.
     */
    private static final int MAX_RANGE = 7;
    private static final int MAX_FORCED_CHUNKS = 225;
    /**
     * Every ticket uses this same owner position and MOD_ID, so a removal call matches the ticket
     * that was added.
     */
    private static final BlockPos TICKET_OWNER = new BlockPos(0, 0, 0);

    /**
     * Chunks this instance currently holds tickets for, all in forcedLevel; this set is not saved
     * and is emptied by release.
     */
    private final Set<ChunkPos> forced = new HashSet<>();
    private ServerLevel forcedLevel;
    private int tick;

    public LanroRix() {
        MinecraftForge.EVENT_BUS.addListener(this::commands);
        MinecraftForge.EVENT_BUS.addListener(this::serverTick);
        MinecraftForge.EVENT_BUS.addListener(this::serverStopping);
    }

    private void commands(RegisterCommandsEvent event) {
        // Root command; the subcommands below are attached to it before it is registered.
        var root = Commands.m_82127_("vsshipload").requires(source -> source.m_6761_(2));
        root.then(Commands.m_82127_("status").executes(this::status));
        root.then(Commands.m_82127_("on").executes(this::on));
        root.then(Commands.m_82127_("off").executes(this::off));
        root.then(Commands.m_82127_("range")
            .then(Commands.m_82129_("chunks", IntegerArgumentType.integer(0, MAX_RANGE))
                .executes(this::range)));
        event.getDispatcher().register(root);
    }

    private LoaderData data(CommandSourceStack source) {
        return LoaderData.get(source.m_81377_());
    }

    private int on(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Only a player can select a VS ship."));
            return 0;
        }
        ServerLevel level = player.m_284548_();
        Vec3 eye = player.m_146892_();
        // The end point is 128 blocks along the look direction from the eye position.
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(128));
        // Traces against block outlines and ignores fluids, so the hit is the first solid block in
        // view.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            source.m_81352_(Component.m_237113_("Look directly at a block belonging to the ship, within 128 blocks."));
            return 0;
        }
        LoadedServerShip ship = VSGameUtilsKt.getShipObjectManagingPos(level, hit.m_82425_());
        if (ship == null) {
            source.m_81352_(Component.m_237113_("That block is not managed by a loaded Valkyrien Skies ship."));
            return 0;
        }
        LoaderData data = data(source);
        // Drops the old ship's tickets before switching, even when the new ship is in another
        // dimension.
        release(source.m_81377_());
        data.shipId = ship.getId();
        // The dimension is stored as a string so LoaderData can save it; update parses it back
        // into a key.
        data.dimension = level.m_46472_().m_135782_().toString();
        data.enabled = true;
        data.m_77762_();
        update(source.m_81377_(), data);
        source.m_288197_(() -> Component.m_237113_("Selected VS ship " + ship.getId() + " and enabled persistent loading."), true);
        return 1;
    }

    private int off(CommandContext<CommandSourceStack> ctx) {
        LoaderData data = data(ctx.getSource());
        data.enabled = false;
        data.m_77762_();
        release(ctx.getSource().m_81377_());
        ctx.getSource().m_288197_(() -> Component.m_237113_("VS ship loader disabled; forced chunks released."), true);
        return 1;
    }

    private int range(CommandContext<CommandSourceStack> ctx) {
        int range = IntegerArgumentType.getInteger(ctx, "chunks");
        // A square of side 2r+1; for example, range 3 gives 7×7 = 49 chunks.
        int count = (range * 2 + 1) * (range * 2 + 1);
        if (count > MAX_FORCED_CHUNKS) {
            ctx.getSource().m_81352_(Component.m_237113_("Range exceeds safe maximum of 225 chunks."));
            return 0;
        }
        LoaderData data = data(ctx.getSource());
        data.range = range;
        data.m_77762_();
        // Applies the new radius right away: update releases chunks outside the new square and
        // forces the new ones.
        update(ctx.getSource().m_81377_(), data);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Loader range set to " + range + " chunks (" + count + " forced chunks)."), true);
        return 1;
    }

    private int status(CommandContext<CommandSourceStack> ctx) {
        LoaderData d = data(ctx.getSource());
        ctx.getSource().m_288197_(() -> Component.m_237113_("VS Ship Loader: " + (d.enabled ? "ON" : "OFF")
            + ", ship=" + d.shipId + ", dimension=" + d.dimension + ", range=" + d.range + ", forced=" + forced.size() + "/" + MAX_FORCED_CHUNKS), false);
        return 1;
    }

    private void serverTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so the work runs once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        tick++;
        // Recomputes only on every tenth tick.
        if (tick % 10 != 0) return;
        update(event.getServer(), LoaderData.get(event.getServer()));
    }

    // Keeps the square of chunks around the selected ship forced and releases the ones it left behind.
    private void update(MinecraftServer server, LoaderData d) {
        // Any missing or disabled setting, including the default shipId of -1, clears all tickets.
        if (!d.enabled || d.shipId < 0 || d.dimension == null) {
            release(server);
            return;
        }
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(d.dimension));
        ServerLevel level = server.m_129880_(key);
        if (level == null) {
            release(server);
            return;
        }
        LoadedServerShip ship = VSGameUtilsKt.getShipObjectWorld(level).getLoadedShips().getById(d.shipId);
        // If the ship is not in the loaded set, loading is turned off in saved data, so a player
        // has to select a ship again.
        if (ship == null) {
            d.enabled = false;
            d.m_77762_();
            release(server);
            return;
        }
        Vector3dc position = ship.getTransform().getPositionInWorld();
        // Floors the world coordinate and shifts right by 4 to get the chunk coordinate; for
        // example, x = -20.3 floors to -21 and -21 >> 4 = -2.
        ChunkPos center = new ChunkPos((int) Math.floor(position.x()) >> 4, (int) Math.floor(position.z()) >> 4);
        Set<ChunkPos> wanted = new HashSet<>();
        for (int x = -d.range; x <= d.range; x++) {
            for (int z = -d.range; z <= d.range; z++) wanted.add(new ChunkPos(center.f_45578_ + x, center.f_45579_ + z));
        }
        // Guards against a square larger than the ticket limit; nothing is changed in that case.
        if (wanted.size() > MAX_FORCED_CHUNKS) return;
        // When the ship is in a different level than the existing tickets, those are all released
        // first, because tickets are tied to the level they were added in.
        if (forcedLevel != null && forcedLevel != level) release(server);
        forcedLevel = level;
        // Loops over a copy because forced is changed inside the loop.
        for (ChunkPos pos : new HashSet<>(forced)) {
            if (!wanted.contains(pos)) {
                // Passes false to remove the ticket; the last flag stays true so it matches how
                // the ticket was added.
                ForgeChunkManager.forceChunk(level, MOD_ID, TICKET_OWNER, pos.f_45578_, pos.f_45579_, false, true);
                forced.remove(pos);
            }
        }
        for (ChunkPos pos : wanted) {
            // add returns true only for new positions, so chunks that are already forced are not
            // requested again.
            if (forced.add(pos)) ForgeChunkManager.forceChunk(level, MOD_ID, TICKET_OWNER, pos.f_45578_, pos.f_45579_, true, true);
        }
    }

    private void release(MinecraftServer server) {
        if (forcedLevel != null) {
            // Tickets are removed from forcedLevel, the level they were added in, and not from the
            // current ship's level.
            for (ChunkPos pos : forced) ForgeChunkManager.forceChunk(forcedLevel, MOD_ID, TICKET_OWNER, pos.f_45578_, pos.f_45579_, false, true);
        }
        forced.clear();
        forcedLevel = null;
    }

    private void serverStopping(ServerStoppingEvent event) {
        release(event.getServer());
    }

    /**
     * Persistent settings: the selected ship id, its dimension, the on/off flag and the radius.
     */
    public static final class LoaderData extends SavedData {
        static final String NAME = "lanrorix_data";
        /**
         * -1 stands for no ship; update treats any negative id as no selection.
         */
        long shipId = -1;
        String dimension;
        boolean enabled;
        int range = DEFAULT_RANGE;

        static LoaderData get(MinecraftServer server) {
            // Returns the stored instance, reading it through load or creating a new default one
            // under NAME.
            return server.m_129783_().m_8895_().m_164861_(LoaderData::load, LoaderData::new, NAME);
        }
        static LoaderData load(CompoundTag tag) {
            LoaderData d = new LoaderData();
            d.shipId = tag.m_128454_("shipId");
            d.dimension = tag.m_128441_("dimension") ? tag.m_128461_("dimension") : null;
            d.enabled = tag.m_128471_("enabled");
            // Clamps the stored radius into 0..MAX_RANGE, so a saved value can never make the
            // square bigger than 225 chunks.
            d.range = Math.min(MAX_RANGE, Math.max(0, tag.m_128451_("range")));
            return d;
        }
        @Override public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128356_("shipId", shipId);
            // The dimension key is left out when it is null, and load turns a missing key back
            // into null.
            if (dimension != null) tag.m_128359_("dimension", dimension);
            tag.m_128379_("enabled", enabled);
            tag.m_128405_("range", range);
            return tag;
        }
    }
}
