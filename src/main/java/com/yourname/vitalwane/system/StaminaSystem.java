/*
 * Maintains stamina in two ways. tick applies the continuous drain or gain for the player's
 * movement state, then passive recovery when still, then clamp and the debuff zones. onJump,
 * onToolSwing, onDamage and onEatFood apply one-off changes, each gated on enableStamina. Movement
 * deltas pass through staminaAccum before reaching stamina.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;

public class StaminaSystem {

    // ============================================================
    // PASSIVE TICK
    // ============================================================

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // ===== DRAIN =====
        if (!data.isRiding) {
            // Branch order matters: a still underwater player gains 0.05 per tick before the
            // sprint and swim checks, and riding skips every branch. Drain per tick is 0.2 for
            // sprinting or swimming, 0.15 for climbing and 0.05 for walking, each times diff; at
            // diff 1 that is 4, 3 and 1 points per second.
            if (data.isUnderwater && !data.isMoving) {
                // Underwater stillness: recovery
                data.staminaAccum += 0.05f;
            } else if (data.isSprinting || data.isSwimming) {
                data.staminaAccum -= 0.2f * diff;
            } else if (data.isClimbing) {
                data.staminaAccum -= 0.15f * diff;
            } else if (data.isMoving) {
                data.staminaAccum -= 0.05f * diff;
            }
            // Standing idle = no drain
        }

        // Apply accumulated delta when it exceeds readable threshold
        if (Math.abs(data.staminaAccum) >= 0.01f) {
            data.stamina += data.staminaAccum;
            data.staminaAccum = 0f;
        }

        // ===== RECOVERY (only when completely still + not underwater idle — that case handled above) =====
        if (!data.isMoving && !data.isRiding && !data.isSprinting
                && !data.isJumping && !data.isUnderwater) {

            float recoveryRate = 0f;
            int hunger = player.m_36324_().m_38702_();
            // hunger is read out of 20: 8 gives 40% and the 1.0 rate, and anything below 2 gives
            // under 10% and no recovery. Underwater players are excluded above, so the
            // still-underwater gain is never doubled by this.
            float hungerPct = (hunger / 20f) * 100f;

            if (hungerPct >= 70f)      recoveryRate = 2.0f;
            else if (hungerPct >= 40f) recoveryRate = 1.0f;
            else if (hungerPct >= 10f) recoveryRate = 0.5f;

            // Each penalty halves the rate. Full hunger with a wound and fatigue at 20 or below
            // gives 2.0 × 0.5 × 0.5 = 0.5 per second, added as 0.025 per tick, with no diff
            // scaling.
            if (data.hasAnyWound())             recoveryRate *= 0.5f;
            if (data.fatigue <= 20f)            recoveryRate *= 0.5f;

            if (recoveryRate > 0f)
                data.stamina += recoveryRate / 20f; // per tick
        }

        data.clamp();
        applyDebuffs(player, data);
    }

    // ============================================================
    // DEBUFFS — Uses existing MC status effects
    // ============================================================

    private static void applyDebuffs(Player player, PlayerSurvivalData data) {
        // ZONE 3 — Exhaustion (0–20)
        if (data.stamina <= 20.0f) {
            // Only the lowest matching zone runs, and each 40-tick effect is refreshed every tick
            // while stamina stays in that band.
            applyEffect(player, MobEffects.f_19597_, 2, 40); // Slowness III
            applyEffect(player, MobEffects.f_19613_, 2, 40); // Weakness III
            applyEffect(player, MobEffects.f_19599_,  1, 40); // Mining Fatigue II
            applyEffect(player, MobEffects.f_19612_, 0, 40); // Hunger I
        // ZONE 2 — Fatigue (20–40)
        } else if (data.stamina <= 40.0f) {
            applyEffect(player, MobEffects.f_19597_, 1, 40); // Slowness II
            applyEffect(player, MobEffects.f_19613_, 1, 40); // Weakness II
            applyEffect(player, MobEffects.f_19599_,  0, 40); // Mining Fatigue I
        // ZONE 1 — Warning (40–60)
        } else if (data.stamina <= 60.0f) {
            applyEffect(player, MobEffects.f_19597_, 0, 40); // Slowness I
            applyEffect(player, MobEffects.f_19613_, 0, 40); // Weakness I
        }
    }

    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    // ============================================================
    // ACTIVE DRAIN EVENTS
    // ============================================================

    public static void onJump(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableStamina) return;
        // A jump costs nothing while riding; otherwise each jump takes 8 times diff.
        if (data.isRiding) return;
        data.stamina -= 8.0f * VitalwaneConfig.get().diff();
        data.clamp();
    }

    /** Drains stamina when the player swings a tool or weapon. */
    public static void onToolSwing(Player player, PlayerSurvivalData data, ItemStack stack) {
        if (!VitalwaneConfig.get().enableStamina) return;
        // Null or m_41619_ stacks and Items.f_41852_ cost nothing. Only TieredItem, SwordItem or
        // TridentItem instances drain 3 times diff per swing.
        if (stack == null || stack.m_41619_()) return;
        // Only weapons/tools — not plain fist hits
        if (stack.m_150930_(Items.f_41852_)) return; // fist
        Item item = stack.m_41720_();
        if (!(item instanceof TieredItem)
                && !(item instanceof SwordItem)
                && !(item instanceof TridentItem)) return;
        data.stamina -= 3.0f * VitalwaneConfig.get().diff();
        data.clamp();
    }

    /** Call when player takes damage — scales with actual damage amount. */
    public static void onDamage(Player player, PlayerSurvivalData data, float damageAmount) {
        if (!VitalwaneConfig.get().enableStamina) return;
        float base = 5.0f;
        // The loss is 5 plus the damage capped at 10, then times diff: 3 damage costs 8, and 25
        // damage costs the maximum of 15.
        float bonus = Math.min(10.0f, damageAmount);
        float loss = base + bonus;
        data.stamina -= loss * VitalwaneConfig.get().diff();
        data.clamp();
    }

    public static void onEatFood(Player player, PlayerSurvivalData data, ItemStack food) {
        if (!VitalwaneConfig.get().enableStamina) return;
        // Items.f_42787_ restores 35 and the listed cooked foods restore 15, neither scaled by
        // diff; any other food leaves stamina unchanged apart from clamp.
        if (food.m_150930_(Items.f_42787_))      data.stamina += 35.0f;
        else if (isCookedFood(food))             data.stamina += 15.0f;
        data.clamp();
    }

    private static boolean isCookedFood(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        // A fixed set of 17 items compared by identity; any item outside it does not count as
        // cooked.
        return item == Items.f_42580_ || item == Items.f_42486_ || item == Items.f_42582_
            || item == Items.f_42698_ || item == Items.f_42659_ || item == Items.f_42530_
            || item == Items.f_42531_ || item == Items.f_42674_ || item == Items.f_42406_
            || item == Items.f_42572_ || item == Items.f_42687_ || item == Items.f_42502_
            || item == Items.f_42400_ || item == Items.f_42699_ || item == Items.f_42734_
            || item == Items.f_42677_ || item == Items.f_42436_;
    }

    // ============================================================
    // MOVEMENT GATING
    // ============================================================

    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        // This matches the 20-point limit of the harshest debuff zone, so sprint and jump lock
        // exactly when that zone applies.
        return data.stamina <= 20.0f; // ≤20%
    }

    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.stamina <= 20.0f; // ≤20%
    }
}
