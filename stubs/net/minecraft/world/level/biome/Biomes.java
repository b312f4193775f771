// Stand-in for Minecraft's Biomes: the biome keys the mod and the stand-in name.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> f_48202_ = new ResourceKey<>(new ResourceLocation("plains"));
    public static final ResourceKey<Biome> f_48203_ = new ResourceKey<>(new ResourceLocation("desert"));
}
