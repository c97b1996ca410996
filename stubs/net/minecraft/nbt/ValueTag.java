// Stand-in for the Minecraft 1.20.1 API (the primitive and array tags), written for this mod only.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

// Host-internal: one class for byte/short/int/long/float/double/string/array tags.
final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    boolean isNumeric() {
        return id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    Number number() {
        return isNumeric() ? (Number) value : 0;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        if (value instanceof int[] a) return new ValueTag(id, a.clone());
        if (value instanceof long[] a) return new ValueTag(id, a.clone());
        if (value instanceof byte[] a) return new ValueTag(id, a.clone());
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value}) * 31 + id;
    }

    @Override
    public String toString() {
        return switch (id) {
            case TAG_BYTE -> value + "b";
            case TAG_SHORT -> value + "s";
            case TAG_LONG -> value + "L";
            case TAG_FLOAT -> value + "f";
            case TAG_DOUBLE -> value + "d";
            // Always double quotes; the real string tag switches to single quotes when a double
            // quote appears before any single quote.
            case TAG_STRING -> "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            case TAG_INT_ARRAY -> "[I;" + join(Arrays.toString((int[]) value)) + "]";
            // Elements print bare here; the real long and byte array tags add an L or B after each
            // element.
            case TAG_LONG_ARRAY -> "[L;" + join(Arrays.toString((long[]) value)) + "]";
            case TAG_BYTE_ARRAY -> "[B;" + join(Arrays.toString((byte[]) value)) + "]";
            default -> String.valueOf(value);
        };
    }

    private static String join(String arrays) {
        return arrays.substring(1, arrays.length() - 1).replace(" ", "");
    }
}
