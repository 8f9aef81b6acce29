// Forge stand-in.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class MinecraftForge {
    public static final MinecraftForge EVENT_BUS = new MinecraftForge();
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) listener); }

    /**
     * Each listener gets each event; any ClassCastException it throws is swallowed.
     */
    public void post(Object event) {
        for (Consumer<Object> listener : listeners) {
            try { listener.accept(event); } catch (ClassCastException otherType) {}
        }
    }
}
