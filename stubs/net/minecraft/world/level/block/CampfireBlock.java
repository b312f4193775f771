// Stand-in for Minecraft's CampfireBlock: placed lit, as in the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    public static final BooleanProperty f_51227_ = new BooleanProperty("lit");

    public CampfireBlock(String name) { super(name); }

    @Override
    public BlockState defaultState() { return super.defaultState().with(f_51227_, true); }
}
