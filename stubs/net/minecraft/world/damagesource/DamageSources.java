// Stand-in for Minecraft's DamageSources: the mod's sources, with the stand-in's own message ids.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269064_() { return new DamageSource("dryOut"); }
    public DamageSource m_269109_() { return new DamageSource("freeze"); }
    public DamageSource m_269264_() { return new DamageSource("generic"); }
}
