// Stand-in for Minecraft's Blocks: the blocks the mod names, and air and stone.
package net.minecraft.world.level.block;

/**
 * Holds only fifteen blocks, most of them plain Blocks, unlike the game, where lava is a
 * LiquidBlock and fire a FireBlock.
 */
public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50083_ = new Block("fire");
    public static final Block f_50084_ = new Block("soul_fire");
    public static final Block f_49991_ = new Block("lava");
    public static final Block f_50450_ = new Block("magma_block");
    public static final Block f_50683_ = new CampfireBlock("campfire");
    public static final Block f_50684_ = new CampfireBlock("soul_campfire");
    public static final Block f_50125_ = new Block("snow");
    public static final Block f_50127_ = new Block("snow_block");
    public static final Block f_152499_ = new Block("powder_snow");
    public static final Block f_50126_ = new Block("ice");
    public static final Block f_50354_ = new Block("packed_ice");
    public static final Block f_50568_ = new Block("blue_ice");
    public static final Block f_50449_ = new Block("frosted_ice");
}
