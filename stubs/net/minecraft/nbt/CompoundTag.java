// Minecraft stand-in: a missing key reads 0, "" or false.
package net.minecraft.nbt;

import java.util.Properties;

/**
 * Values are kept as text, so a non-numeric value makes the number getters throw, where Minecraft
 * returns 0.
 */
public class CompoundTag extends Properties {
    public void m_128356_(String key, long value) { setProperty(key, "" + value); }
    public void m_128359_(String key, String value) { setProperty(key, value); }
    public void m_128379_(String key, boolean value) { setProperty(key, "" + value); }
    public void m_128405_(String key, int value) { setProperty(key, "" + value); }
    public long m_128454_(String key) { return Long.parseLong(getProperty(key, "0")); }
    public String m_128461_(String key) { return getProperty(key, ""); }
    public boolean m_128471_(String key) { return Boolean.parseBoolean(getProperty(key)); }
    public int m_128451_(String key) { return Integer.parseInt(getProperty(key, "0")); }
    public boolean m_128441_(String key) { return containsKey(key); }
}
