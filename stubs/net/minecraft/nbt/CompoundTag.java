// Stand-in for the Minecraft 1.20.1 API (CompoundTag), written for this mod only.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    // Host-internal: the entries, in insertion order.
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public CompoundTag copy() {
        return m_6426_();
    }

    // ---- presence ----

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key) {
        return m_128441_(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        byte id = tag.m_7060_();
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    public boolean contains(String key, int type) {
        return m_128425_(key, type);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public boolean isEmpty() {
        return m_128456_();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void remove(String key) {
        m_128473_(key);
    }

    // Host-internal: getAllKeys and get.
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    // ---- put ----

    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag put(String key, Tag tag) {
        return m_128365_(key, tag);
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new ValueTag(TAG_BYTE, value));
    }

    public void putByte(String key, byte value) {
        m_128344_(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag(TAG_INT, value));
    }

    public void putInt(String key, int value) {
        m_128405_(key, value);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag(TAG_LONG, value));
    }

    public void putLong(String key, long value) {
        m_128356_(key, value);
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new ValueTag(TAG_FLOAT, value));
    }

    public void putFloat(String key, float value) {
        m_128350_(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, new ValueTag(TAG_DOUBLE, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag(TAG_STRING, value));
    }

    public void putString(String key, String value) {
        m_128359_(key, value);
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public void putBoolean(String key, boolean value) {
        m_128379_(key, value);
    }

    /**
     * Private here, while the real class offers putIntArray publicly; only the UUID writer reaches
     * it.
     */
    private void putIntArray(String key, int[] value) {
        tags.put(key, new ValueTag(TAG_INT_ARRAY, value));
    }

    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        putIntArray(key, new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    // ---- get ----

    private Number number(String key) {
        // Numbers narrow the Java way, so a float tag of -1.5 read with getInt gives -1; the real
        // float and double tags floor, giving -2.
        return tags.get(key) instanceof ValueTag v ? v.number() : 0;
    }

    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    public byte getByte(String key) {
        return m_128445_(key);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public int getInt(String key) {
        return m_128451_(key);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public long getLong(String key) {
        return m_128454_(key);
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public boolean getBoolean(String key) {
        return m_128471_(key);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof ValueTag v && v.id == TAG_STRING ? (String) v.value : "";
    }

    public String getString(String key) {
        return m_128461_(key);
    }

    private int[] intArray(String key) {
        return tags.get(key) instanceof ValueTag v && v.id == TAG_INT_ARRAY ? (int[]) v.value : new int[0];
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.id == TAG_INT_ARRAY && ((int[]) v.value).length == 4;
    }

    public boolean hasUUID(String key) {
        return m_128403_(key);
    }

    public UUID m_128342_(String key) {
        int[] a = intArray(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public UUID getUUID(String key) {
        return m_128342_(key);
    }

    // The live child, or a new empty one (not inserted) when absent, as in vanilla.
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public CompoundTag getCompound(String key) {
        return m_128469_(key);
    }

    // The live list when present with that element type (or empty), else a new empty list.
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type)) return list;
        return new ListTag();
    }

    public ListTag getList(String key, int type) {
        return m_128437_(key, type);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys print in insertion order and a quoted key is not escaped; the real class sorts the
        // keys and escapes quoted ones.
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : "\"" + k + "\"").append(':').append(v);
        });
        return sb.append('}').toString();
    }
}
