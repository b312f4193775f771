/*
 * Drains and restores a player's thirst. tick picks a per-second rate from the current
 * temperature, doubles it while moving and multiplies it by 1.4 with any wound, fracture or
 * infection, then converts it to a per-call loss. Underwater and still, it restores thirst
 * instead, and in rain it changes nothing. After clamping, applyDebuffsAndDamage applies effect
 * tiers and periodic damage. The drink handlers add thirst only when enableThirst is on, and the
 * hot-water one also starts the timer that TemperatureSystem reads.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

public class ThirstSystem {

    private static final float RATE_MULT = 0.2F;

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // inRain needs both rain and m_45527_ at the player's position, the same check
        // TemperatureSystem negates into hasRoof.
        boolean inRain = player.m_9236_().m_46471_()
                && player.m_9236_().m_45527_(player.m_20183_());

        // The underwater case takes precedence over rain; moving underwater neither drains nor
        // restores thirst.
        if (data.isUnderwater) {
            // 수중: 움직이지 않으면 목마름 회복
            if (!data.isMoving) {
                data.thirst += 0.01F;
            }
        } else if (!inRain) {
            // Temperature 40 and above gives 1.5, 34 and below gives 0.25, and anything between
            // gives 0.5.
            float rate = 0.0F;
            if (data.temperature >= 40) rate = 1.5F;
            else if (data.temperature <= 34) rate = 0.25F;
            else rate = 0.5F;

            if (data.isMoving) rate *= 2.0F;
            if (data.hasAnyWound() || data.fracture || data.infectionActive) rate *= 1.4F;

            // The rate is per second, so it is divided by 20 for a per-call amount. Example: at
            // 37, moving and wounded, 0.5 × 2 × 1.4 = 1.4, then /20 = 0.07, then × 0.2 = 0.014 per
            // call with diff 1.
            data.thirst -= (rate / 20.0F) * diff * RATE_MULT;
        }
        // 비를 맞는 중: 목마름 감소 없음

        data.clamp();
        applyDebuffsAndDamage(player, data);
    }

    /**
     * At or below 20 the strongest effects apply plus damage every 100 calls, at or below 40 and
     * at or below 60 weaker ones apply, and above 60 nothing applies.
     */
    private static void applyDebuffsAndDamage(Player player, PlayerSurvivalData data) {
        if (data.thirst <= 20) {
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19613_, 2, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
            hpDamageEvery5Sec(player, data);
        } else if (data.thirst <= 40) {
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
        } else if (data.thirst <= 60) {
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
        }
    }

    /**
     * Uses thirstHpDamageAccum, separate from TemperatureSystem's counter, so both can deal damage
     * within the same period.
     */
    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data) {
        data.thirstHpDamageAccum++;
        if (data.thirstHpDamageAccum >= 100) {
            data.thirstHpDamageAccum = 0;
            data.isEnvironmentalDamageTick = true;
            player.m_6469_(player.m_269291_().m_269064_(), 1.0F);
            data.isEnvironmentalDamageTick = false;
        }
    }

    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    public static void onDrinkWaterBottle(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableThirst) return;
        data.thirst += 30;
        data.clamp();
    }

    /** 온수병: 목마름 +40, 체감 온도 +2도 400틱 유지 */
    public static void onDrinkHotWaterBottle(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableThirst) return;
        data.thirst += 40;
        // TemperatureSystem counts this down once per call and adds 2 degrees to the temperature
        // it checks while it is positive; drinking again restarts it at 400 rather than adding to
        // it.
        data.hotWaterTempBonusTimer = 400; // 20초
        data.clamp();
    }

    /** 꿀병: 목마름 +15 */
    public static void onDrinkHoneyBottle(Player player, PlayerSurvivalData data) {
        if (!VitalwaneConfig.get().enableThirst) return;
        data.thirst += 15;
        data.clamp();
    }

    /**
     * Uses the same threshold as the most severe debuff tier.
     */
    public static boolean shouldDisableSprint(PlayerSurvivalData data) { return data.thirst <= 20; }
    public static boolean shouldDisableJump(PlayerSurvivalData data) { return data.thirst <= 20; }
}
