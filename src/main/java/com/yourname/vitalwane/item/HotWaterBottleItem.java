/*
 * Makes the hot water bottle a held-use drink: use starts on right click and runs 32 ticks. When
 * it finishes, the player's capability data goes to ThirstSystem, and then one bottle is taken
 * from the stack.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.system.ThirstSystem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Drunk over 32 ticks like a vanilla drink. The thirst and warmth come from ThirstSystem once the
 * drink is finished.
 */
public class HotWaterBottleItem extends Item {
    public HotWaterBottleItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) { return 32; }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The effect needs the level flag to be false and a player as the user; any other living
        // entity still spends a bottle but gains nothing.
        if (!level.f_46443_ && entity instanceof Player player) {
            ThirstSystem.onDrinkHotWaterBottle(player, ModCapabilities.get(player));
        }
        // Returning the shrunk stack leaves an empty hand after the last bottle.
        stack.m_41774_(1);
        return stack;
    }
}
