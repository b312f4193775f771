/*
 * Runs the per-tick fatigue model, in which higher fatigue means more rested. Standing or
 * crouching still restores it, any other state drains it, and then clamp and the debuff zones
 * follow. The should* predicates let other code gate sprinting, jumping and screen effects on the
 * same thresholds.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public class FatigueSystem {

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // Standing rest excludes crouching, so a crouching player who is not moving falls to the
        // slower second branch.
        boolean restingStanding  = !data.isMoving && !data.isSprinting && !data.isJumping
                                   && !data.isCrouching && !data.isRiding;
        boolean restingCrouching = !data.isMoving && data.isCrouching && !data.isRiding;

        if (restingStanding) {
            // 0.008333334 per tick is 10 points per minute at 20 ticks per second, and crouching's
            // 0.005 is 6; neither rest gain is scaled by diff.
            data.fatigue += 0.008333334f;
        } else if (restingCrouching) {
            data.fatigue += 0.005f;
        } else {
            // The base drain is 2 points per minute. When both conditions below hold, their
            // factors multiply to 1.56, so at diff 1 the drain becomes 0.0026 per tick.
            float drain = 0.0016666667f;
            if (data.hasAnyWound() || data.infectionActive)
                drain *= 1.3f;                                            // ×1.30
            if (data.temperature >= 40.0f
               || data.temperature <= 34.0f
               || player.m_20186_() > 120.0)
                drain *= 1.2f;                                            // ×1.20
            data.fatigue -= drain * diff;
        }

        data.clamp();
        applyDebuffs(player, data);
    }

    /**
     * The zones are exclusive else-if branches, so only the lowest matching band applies, and
     * above 60 nothing is added. The 40-tick effects are reapplied every tick, so once fatigue
     * leaves a band they run out within two seconds.
     */
    private static void applyDebuffs(Player player, PlayerSurvivalData data) {
        // ZONE 3 — Exhaustion (0–20%)
        if (data.fatigue <= 20.0f) {
            applyEffect(player, MobEffects.f_19613_, 2, 40); // Weakness III
            applyEffect(player, MobEffects.f_19597_, 1, 40); // Slowness II
            applyEffect(player, MobEffects.f_19599_, 0, 40); // Mining Fatigue I
        // ZONE 2 — Tiredness (20–40%)
        } else if (data.fatigue <= 40.0f) {
            applyEffect(player, MobEffects.f_19613_, 1, 40); // Weakness II
            applyEffect(player, MobEffects.f_19597_, 0, 40); // Slowness I
        // ZONE 1 — (40–60%)
        } else if (data.fatigue <= 60.0f) {
            applyEffect(player, MobEffects.f_19613_, 0, 40); // Weakness I
        }
    }

    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        // The three false flags make each effect non-ambient, with no particles and no icon.
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    public static boolean shouldDisableSprint(PlayerSurvivalData data) {
        return data.fatigue <= 20.0f;
    }

    public static boolean shouldDisableJump(PlayerSurvivalData data) {
        return data.fatigue <= 20.0f;
    }

    /**
     * Dimming starts at 40, so it also covers the 20-and-below range where flickering and the
     * movement locks apply.
     */
    public static boolean shouldDimScreen(PlayerSurvivalData data) {
        return data.fatigue <= 40.0f;
    }
    public static boolean shouldFlickerScreen(PlayerSurvivalData data) {
        return data.fatigue <= 20.0f;
    }
}
