// Stand-in for Minecraft's Block: a named kind of block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String name;

    public Block(String name) { this.name = name; }

    /** A new state of this block with its default values. */
    public BlockState defaultState() { return new BlockState(this); }
}
