/*
 * Tracks wounds, infection, fractures and medical treatment for a player. tick deals bleeding
 * damage every 100 calls from wounds that are neither treated nor infected, advances infection
 * timers, and applies infection effects and a slow temperature rise until the infection timer runs
 * out. It also counts down splinted fractures and advances a medical cast that completeCast
 * finishes. onEntityDamage and onFallDamage create wounds and fractures from incoming damage.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.wound.Wound;

import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WoundSystem {

    private static final Random RANDOM = new Random();

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();

        // completeCast sets the cooldown to 200, and it is only counted down here.
        if (data.medicalCooldown > 0) data.medicalCooldown--;

        // 출혈: 감염/치료 없는 상처에서만
        boolean hasBleedingWound = false;
        for (Wound w : data.wounds) {
            if (!w.treated && !w.infected) { hasBleedingWound = true; break; }
        }

        if (hasBleedingWound) {
            // The accumulator advances only while a bleeding wound exists and keeps its count when
            // bleeding stops.
            data.bloodLossAccum++;
            if (data.bloodLossAccum >= 100) {
                data.bloodLossAccum = 0;
                float totalLoss = 0;
                for (Wound w : data.wounds) {
                    // Loss from every bleeding wound, each scaled by diff, is summed and dealt as
                    // a single hit.
                    if (!w.treated && !w.infected) totalLoss += w.getBloodLossPer5Sec() * diff;
                }
                if (totalLoss > 0) {
                    data.isWoundDamageTick = true;
                    player.m_6469_(player.m_269291_().m_269264_(), totalLoss);
                    data.isWoundDamageTick = false;
                    applyEffect(player, MobEffects.f_19597_, 0, 100);
                    applyEffect(player, MobEffects.f_19613_, 0, 100);
                }
            }
        }

        // 감염 처리: canInfect()인 상처만 타이머 진행
        for (Wound wound : data.wounds) {
            // A wound becomes infected once its timer reaches 600 counted calls, which also
            // restarts the player-wide infection countdown at 2400.
            if (wound.canInfect()) {
                wound.infectionTimer++;
                if (wound.infectionTimer >= 600) {
                    wound.infected = true;
                    data.infectionActive = true;
                    data.infectionRemainingTimer = 2400;
                }
            }
        }

        // 감염 디버프
        if (data.infectionActive) {
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
            applyEffect(player, MobEffects.f_19612_, 0, 40);
            // 체온 상승: 1200틱마다 1도
            if (data.temperature < 42) {
                // Adds 1/1200 degree per call, so a full 2400-call infection adds about 2 degrees.
                // The check stops the rise at 42, though the last step can land just above it.
                data.temperature += 0.00083333335F;
            }
            data.infectionRemainingTimer--;
            if (data.infectionRemainingTimer <= 0) {
                data.infectionActive = false;
                // Ending the timer clears infection on every wound at once. Their timers restart,
                // so an untreated wound infects again only after another 600 ticks.
                for (Wound w : data.wounds) { w.infected = false; w.infectionTimer = 0; }
            }
        }

        // 골절 회복: 부목 적용 후 틱 단위 카운트다운
        if (data.fracture && data.splintApplied) {
            data.fractureHealTimer--;
            if (data.fractureHealTimer <= 0) {
                data.fracture = false;
                data.splintApplied = false;
            }
        }

        // 의료 시전
        if (data.medicalCastItem != null) {
            // Any one of the three movement flags cancels the cast.
            if (data.isMoving || data.isJumping || data.isClimbing) {
                data.cancelMedicalCast();
            } else {
                data.medicalCastProgress++;
                // Unknown items take the default 100 ticks. The config's cast speed divides them.
                int required = (int) (getCastTime(data.medicalCastItem) / config.medicalCastSpeedMultiplier);
                if (data.medicalCastProgress >= required) {
                    completeCast(player, data);
                }
            }
        }

        data.clamp();
    }

    private static int getCastTime(String item) {
        switch (item) {
            case "bandage":          return 100;
            case "herbal_ointment":  return 60;
            case "disinfectant":     return 100;
            case "splint":           return 200;
            default:                 return 100;
        }
    }

    /**
     * A splint ignores the target index, and without a fracture it changes nothing, though the
     * cast still ends and the cooldown still starts. For other items an out-of-range target
     * likewise changes nothing.
     */
    private static void completeCast(Player player, PlayerSurvivalData data) {
        String item = data.medicalCastItem;
        int target = data.medicalCastTargetWound;

        if ("splint".equals(item)) {
            if (data.fracture) {
                data.splintApplied = true;
                data.fractureHealTimer = 2400; // 2분
            }
        } else if (target >= 0 && target < data.wounds.size()) {
            Wound wound = data.wounds.get(target);
            switch (item) {
                case "disinfectant":
                    wound.disinfected = true;
                    break;
                case "herbal_ointment":
                    wound.ointmentApplied = true;
                    break;
                case "bandage":
                    wound.bandaged = true;
                    // If isFullyTreated is false, the wound stays bandaged but untreated, so it
                    // keeps bleeding and can still become infected.
                    if (wound.isFullyTreated()) {
                        wound.treated = true;
                        // 치료 완료 시 감염 즉시 종료
                        if (wound.infected) {
                            wound.infected = false;
                            data.infectionActive = false;
                            data.infectionRemainingTimer = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
            ItemStack stack = player.m_21205_();
            // Takes one item from the stack returned by m_21205_ unless
            // player.m_150110_().f_35937_ is true.
            if (!stack.m_41619_() && !player.m_150110_().f_35937_) stack.m_41774_(1);
        }

        data.cancelMedicalCast();
        data.medicalCooldown = 200;
    }

    /**
     * DamageSource에서 상처 종류 추출.
     */
    public static void onEntityDamage(Player player, PlayerSurvivalData data, DamageSource source, float amount) {
        if (!VitalwaneConfig.get().enableWoundInfection) return;
        if (player.m_9236_().f_46443_) return;

        String msg = source.m_19385_();
        Wound.Type type = null;

        // The type id is checked by substring in order: spider, then the skeleton group, then the
        // zombie group. Any id containing one of these names matches, and other attackers leave
        // type null.
        if (source.m_7639_() != null) {
            String entityId = source.m_7639_().m_6095_().m_147048_();
            if (entityId.contains("spider") || entityId.contains("cave_spider")) {
                type = Wound.Type.BITE;
            } else if (entityId.contains("skeleton") || entityId.contains("pillager") || entityId.contains("arrow")) {
                type = Wound.Type.PIERCE;
            } else if (entityId.contains("zombie") || entityId.contains("husk") || entityId.contains("drowned")) {
                type = Wound.Type.HIT;
            }
        }

        // The message id overrides the attacker-based type for arrows and tridents. A mob attack
        // (message id "mob") only fills a type that is still unset.
        if ("arrow".equals(msg) || "trident".equals(msg)) type = Wound.Type.PIERCE;
        if ("mob".equals(msg) && type == null) type = Wound.Type.HIT;

        // No wound is added once the list reaches maxWoundLimit, and the body part is drawn
        // uniformly from all values.
        if (type != null && data.wounds.size() < VitalwaneConfig.get().maxWoundLimit) {
            Wound.BodyPart[] parts = Wound.BodyPart.values();
            Wound.BodyPart part = parts[RANDOM.nextInt(parts.length)];
            data.wounds.add(new Wound(type, part));
        }
    }

    /**
     * 낙하 데미지로 골절 판정.
     * 데미지 >= 2.0 일 때 확률 골절.
     */
    public static void onFallDamage(Player player, PlayerSurvivalData data,
                                    float damageAmount) {
        if (!VitalwaneConfig.get().enableWoundInfection) return;
        if (player.m_9236_().f_46443_) return;
        // 이미 골절 중이면 스킵
        if (data.fracture) return;
        if (damageAmount < 2.0F) return;
        // 데미지에 비례한 골절 확률 (데미지 7 이상이면 100%)
        float chance = 0.5F + (damageAmount - 2.0F) * 0.1F; // 2=50%, 7+=100%
        chance = Math.min(1.0F, chance);
        // nextFloat is below 1, so a chance of 1.0 always fractures.
        if (RANDOM.nextFloat() < chance) {
            data.fracture = true;
            data.splintApplied = false;
            // 골절 치료 타이머는 splintApplied 후 카운트다운
            data.fractureHealTimer = 0;
        }
    }

    private static void applyEffect(Player player, MobEffect effect,
                                     int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    /**
     * Sprint and jump stay blocked for the whole fracture, splinted or not.
     */
    public static boolean shouldDisableSprint(PlayerSurvivalData data) { return data.fracture; }
    public static boolean shouldDisableJump(PlayerSurvivalData data) { return data.fracture; }
}
