// Minecraft stand-in: each saved data is a properties file in the folder.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each entry is a properties text file rather than NBT, and save writes dirty entries without
 * clearing their dirty flag.
 */
public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            try (FileReader in = new FileReader(new File(folder, key))) {
                CompoundTag tag = new CompoundTag();
                tag.load(in);
                return load.apply(tag);
            } catch (IOException missing) {
                return create.get();
            }
        });
    }

    public void save() throws IOException {
        folder.mkdirs();
        for (String name : cache.keySet()) {
            SavedData data = cache.get(name);
            if (data.dirty) try (FileWriter out = new FileWriter(new File(folder, name))) { data.m_7176_(new CompoundTag()).store(out, null); }
        }
    }
}
