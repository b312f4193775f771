// Stand-in for Forge's ForgeRegistries: the item registry, a plain map.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new MapRegistry<>();

    private static class MapRegistry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new HashMap<>();

        @Override
        public void register(ResourceLocation key, V value) { values.put(key, value); }

        /**
         * An unknown id gives null here, whereas Forge's item registry gives air, its default.
         */
        @Override
        public V getValue(ResourceLocation key) { return values.get(key); }
    }
}
