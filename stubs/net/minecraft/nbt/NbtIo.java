// Stand-in for the Minecraft 1.20.1 API (NbtIo), written for this mod only.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

// Host-internal: the binary NBT format, used by FriendlyByteBuf.
public final class NbtIo {
    private NbtIo() {
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(id, in, 0);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof CompoundTag c) {
            for (var e : c.tags.entrySet()) {
                out.writeByte(e.getValue().m_7060_());
                out.writeUTF(e.getKey());
                writePayload(e.getValue(), out);
            }
            out.writeByte(Tag.TAG_END);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.isEmpty() ? Tag.TAG_END : l.m_7264_());
            out.writeInt(l.size());
            for (Tag t : l) writePayload(t, out);
        } else {
            ValueTag v = (ValueTag) tag;
            switch (v.id) {
                case Tag.TAG_BYTE -> out.writeByte((Byte) v.value);
                case Tag.TAG_SHORT -> out.writeShort((Short) v.value);
                case Tag.TAG_INT -> out.writeInt((Integer) v.value);
                case Tag.TAG_LONG -> out.writeLong((Long) v.value);
                case Tag.TAG_FLOAT -> out.writeFloat((Float) v.value);
                case Tag.TAG_DOUBLE -> out.writeDouble((Double) v.value);
                case Tag.TAG_STRING -> out.writeUTF((String) v.value);
                case Tag.TAG_BYTE_ARRAY -> {
                    byte[] a = (byte[]) v.value;
                    out.writeInt(a.length);
                    out.write(a);
                }
                case Tag.TAG_INT_ARRAY -> {
                    int[] a = (int[]) v.value;
                    out.writeInt(a.length);
                    for (int i : a) out.writeInt(i);
                }
                case Tag.TAG_LONG_ARRAY -> {
                    long[] a = (long[]) v.value;
                    out.writeInt(a.length);
                    for (long i : a) out.writeLong(i);
                }
                default -> throw new IOException("Unknown tag type " + v.id);
            }
        }
    }

    private static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        // A tree deeper than 512 fails here with an IOException, where Minecraft throws a
        // RuntimeException at that depth.
        if (depth > 512) throw new IOException("NBT tree too deep");
        switch (id) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    c.tags.put(key, readPayload(type, in, depth + 1));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag l = new ListTag();
                // A non-empty list with element type end fails here as an unknown tag type, where
                // Minecraft rejects it as a list missing its type.
                for (int i = 0; i < n; i++) l.add(readPayload(type, in, depth + 1));
                return l;
            }
            case Tag.TAG_BYTE -> { return new ValueTag(id, in.readByte()); }
            case Tag.TAG_SHORT -> { return new ValueTag(id, in.readShort()); }
            case Tag.TAG_INT -> { return new ValueTag(id, in.readInt()); }
            case Tag.TAG_LONG -> { return new ValueTag(id, in.readLong()); }
            case Tag.TAG_FLOAT -> { return new ValueTag(id, in.readFloat()); }
            case Tag.TAG_DOUBLE -> { return new ValueTag(id, in.readDouble()); }
            case Tag.TAG_STRING -> { return new ValueTag(id, in.readUTF()); }
            case Tag.TAG_BYTE_ARRAY -> {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new ValueTag(id, a);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new ValueTag(id, a);
            }
            case Tag.TAG_LONG_ARRAY -> {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new ValueTag(id, a);
            }
            default -> throw new IOException("Unknown tag type " + id);
        }
    }
}
