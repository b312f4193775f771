// Stand-in for Minecraft's EntityType: known by its short id ("zombie", "spider").
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final String id;

    public EntityType(String id) { this.id = id; }

    public String m_147048_() { return id; }
}
