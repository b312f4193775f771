// Stand-in for Minecraft's CompoundTag: named values in a map, written to bytes for the network.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game's binary NBT, write and read use their own count-and-letter format.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    /**
     * The game's put returns the replaced value, not the given one.
     */
    public Tag m_128365_(String key, Tag value) { values.put(key, value); return value; }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    // Missing keys and wrong types read as zero, false or empty, as in the game.
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    /**
     * Unlike the game, booleans aren't numeric here: true reads as int 0, and int 1 reads false.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    /**
     * The element type argument is ignored, unlike the game's check.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            writeValue(out, e.getValue());
        }
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int n = in.readInt(); n > 0; n--) tag.values.put(in.readUTF(), readValue(in));
        return tag;
    }

    private static void writeValue(DataOutput out, Object v) throws IOException {
        if (v instanceof Float f) { out.writeByte('F'); out.writeFloat(f); }
        else if (v instanceof Integer i) { out.writeByte('I'); out.writeInt(i); }
        else if (v instanceof Boolean b) { out.writeByte('B'); out.writeBoolean(b); }
        else if (v instanceof String s) { out.writeByte('S'); out.writeUTF(s); }
        else if (v instanceof CompoundTag t) { out.writeByte('C'); t.write(out); }
        else {
            ListTag list = (ListTag) v;
            out.writeByte('L');
            out.writeInt(list.size());
            for (Tag t : list) writeValue(out, t);
        }
    }

    private static Object readValue(DataInput in) throws IOException {
        switch (in.readByte()) {
            case 'F': return in.readFloat();
            case 'I': return in.readInt();
            case 'B': return in.readBoolean();
            case 'S': return in.readUTF();
            case 'C': return read(in);
            default:
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add((Tag) readValue(in));
                return list;
        }
    }
}
