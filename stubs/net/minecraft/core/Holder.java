// Stand-in for Minecraft's Holder: a registry entry known by its key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final ResourceKey<T> key;

    public Holder(ResourceKey<T> key) { this.key = key; }

    public boolean m_203565_(ResourceKey<T> other) { return other.equals(key); }
    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
}
