// Stand-in for Minecraft's Entity: position, motion, movement states and capabilities.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Movement states here are plain fields set from outside, not worked out each tick as in the game.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    public final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;
    public int f_19797_;
    /**
     * Entities start at y 64 here; the game's start at the origin.
     */
    public double x, y = 64, z;
    /** Blocks walked along x each tick, as the client's moves bring in. */
    public double walking;
    public Vec3 motion = new Vec3(0, 0, 0);
    /** hurtMarked: the motion is sent to the clients after the tick. */
    public boolean f_19864_;
    public boolean sprinting, swimming, underWater, inWater, crouching, riding;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double mx, double my, double mz) { motion = new Vec3(mx, my, mz); }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean value) { sprinting = value; }
    public boolean m_6069_() { return swimming; }
    public boolean m_5842_() { return underWater; }
    public boolean m_20069_() { return inWater; }
    public boolean m_6144_() { return crouching; }
    public boolean m_20159_() { return riding; }
    /**
     * Each call builds new sources; the game shares one set per level.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    // The game invalidates a removed entity's capabilities; a Clone handler revives them to read.
    public void invalidateCaps() { capsValid = false; }
    public void reviveCaps() { capsValid = true; }
}
