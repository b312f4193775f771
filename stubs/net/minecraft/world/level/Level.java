// Stand-in for Minecraft's Level: blocks in a map, one biome, time, rain and a dimension.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public ResourceKey<Level> dimension = f_46428_;
    public ResourceKey<Biome> biome = Biomes.f_48202_;
    public long dayTime = 6000, gameTime;
    public boolean raining;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.defaultState();
    }

    public boolean m_45527_(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().x() == pos.x() && e.getKey().z() == pos.z()
                && e.getKey().y() > pos.y() && e.getValue().m_60734_() != Blocks.f_50016_);
    }

    /**
     * Every position gets the one biome held in the field, whereas the game's biome varies with
     * the position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder<>(biome); }
    public boolean m_46471_() { return raining; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46468_() { return dayTime; }
    public long m_46467_() { return gameTime; }
    // Day until dusk, as the sky darkens in the game.
    public boolean m_46461_() { return dimension != f_46429_ && dayTime % 24000 < 13000; }
}
