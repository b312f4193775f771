// Stand-in for Minecraft's Tag: the common type of CompoundTag and ListTag.
package net.minecraft.nbt;

public interface Tag {
}
