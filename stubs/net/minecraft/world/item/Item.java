// Stand-in for Minecraft's Item: a vanilla food or drink is used over useTicks, other items not.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    public int useTicks;

    public Item(Item.Properties properties) {
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_8105_(stack) <= 0) return InteractionResultHolder.m_19098_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public int m_8105_(ItemStack stack) { return useTicks; }

    // A finished food or drink is used up.
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (useTicks > 0) stack.m_41774_(1);
        return stack;
    }

    public static class Properties {
        public int maxStackSize = 64;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }
    }
}
