// Stand-in for Minecraft's Biome: only its type is used, through keys.
package net.minecraft.world.level.biome;

public class Biome {
}
