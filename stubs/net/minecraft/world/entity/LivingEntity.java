// Stand-in for Minecraft's LivingEntity: health, hands, effects that tick down and item use.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

/**
 * Unlike the game, damage skips armour, invulnerability ticks and every event but
 * LivingDamageEvent.
 */
public class LivingEntity extends Entity {
    public float health = 20;
    public boolean climbing;
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public ItemStack useItem;
    public InteractionHand useHand;
    public int useRemaining;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public boolean m_6147_() { return climbing; }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    // As in the game, a weaker or shorter effect does not replace a stronger one.
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.effect);
        if (old == null || effect.amplifier > old.amplifier
                || effect.amplifier == old.amplifier && effect.duration > old.duration) {
            effects.put(effect.effect, effect);
            return true;
        }
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || health <= 0) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        health -= event.getAmount();
        return true;
    }

    /**
     * Unlike the game, no LivingEntityUseItemEvent.Start is posted, so nothing can cancel the use.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || useItem != null) return;
        useItem = stack;
        useHand = hand;
        useRemaining = stack.m_41720_().m_8105_(stack);
    }

    public void m_5810_() { useItem = null; useRemaining = 0; }

    /**
     * Expiring effects post no MobEffectEvent.Expired, unlike the game.
     */
    public void tickEffects() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (--it.next().duration <= 0) it.remove();
        }
    }

    /**
     * No LivingEntityUseItemEvent.Tick is posted while counting down, unlike the game.
     */
    public void tickUsingItem() {
        if (useItem == null || --useRemaining > 0) return;
        ItemStack before = useItem.copy();
        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        if (useHand == InteractionHand.MAIN_HAND) mainHand = event.getResultStack(); else offHand = event.getResultStack();
        m_5810_();
    }
}
