/*
 * Moves a player's body temperature once per call of tick. tick sums a signed delta from the
 * morning window, nearby heat blocks, desert, the Nether, cold biomes, cold blocks, water and
 * lingering post-water chill, scaling cold losses by worn-item resistance and a wet multiplier. If
 * any factor applied, it adds the delta times the config's diff, env and RATE_MULT; otherwise
 * temperature drifts 0.01 per call toward 37. After data.clamp(), applyDebuffsAndDamage reads the
 * temperature plus a hot-water bonus and applies effect tiers and periodic damage. The wetTimer,
 * postWaterTimer and hotWaterTempBonusTimer fields in PlayerSurvivalData carry state between
 * calls, and ThirstSystem sets the bonus timer.
 */
package com.yourname.vitalwane.system;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class TemperatureSystem {

    /**
     * Scales every per-call delta so temperature moves a fifth as fast: a lone heat-source delta
     * of 0.1, with diff and env at 1, changes temperature by 0.02 per call.
     */
    private static final float RATE_MULT = 0.2F;

    public static void tick(Player player, PlayerSurvivalData data) {
        VitalwaneConfig config = VitalwaneConfig.get();
        float diff = config.diff();
        float env = config.env();

        Level world = player.m_9236_();
        BlockPos pos = player.m_20183_();

        // hasRoof is the negation of m_45527_ at the player's position, and both the morning
        // warmth and the rain check need it to be false.
        boolean hasRoof = !world.m_45527_(pos);
        boolean inNether = world.m_46472_() == Level.f_46429_;

        float coldResist = getColdResistance(player);
        float heatInsulation = getHeatInsulation(player);

        boolean affected = false;
        float tempDelta = 0.0F;

        // Reduces world time to a position within a 24000-tick cycle, so the morning window covers
        // positions 2000 to 6000 inclusive.
        long time = world.m_46468_() % 24000L;
        boolean isMidMorning = time >= 2000L && time <= 6000L;

        if (isMidMorning && !hasRoof && world.m_46461_() && !inNether) {
            tempDelta += 0.05F;
            affected = true;
        }
        if (isNearHeatSource(world, pos)) {
            tempDelta += 0.1F;
            affected = true;
        }
        if (isDesert(world, pos)) {
            // Heat insulation reduces only the desert term: with 0.4 insulation this adds 0.06
            // instead of 0.1.
            tempDelta += 0.1F * (1.0F - heatInsulation);
            affected = true;
        }
        if (inNether) {
            tempDelta += 0.1F;
            affected = true;
        }

        // Each cold source subtracts the same loss, 0.1 times (1 - coldResist) and times 1.2 while
        // wetTimer is positive, and sources stack. Two matching worn items give 0.04, or 0.048
        // when wet. wetTimer is read here before this call updates it.
        if (isColdBiome(world, pos)) {
            float coldLoss = 0.1F * (1.0F - coldResist);
            if (data.wetTimer > 0) coldLoss *= 1.2F;
            tempDelta -= coldLoss;
            affected = true;
        }
        if (isTouchingColdBlock(world, pos)) {
            float coldLoss = 0.1F * (1.0F - coldResist);
            if (data.wetTimer > 0) coldLoss *= 1.2F;
            tempDelta -= coldLoss;
            affected = true;
        }

        // 수영/물 — 냉수 페널티
        if (player.m_5842_() || player.m_20069_()) {
            float coldLoss = 0.1F * (1.0F - coldResist);
            if (data.wetTimer > 0) coldLoss *= 1.2F;
            tempDelta -= coldLoss;
            affected = true;
            // This resets to 600 on every call spent in water, so the residual countdown below
            // only runs down after the player leaves the water.
            data.postWaterTimer = 600; // 30초 냉기 잔류
        }

        // postWaterTimer 잔류 냉기 감소
        if (data.postWaterTimer > 0) {
            data.postWaterTimer--;
            float coldLoss = 0.1F * (1.0F - coldResist);
            if (data.wetTimer > 0) coldLoss *= 1.2F;
            tempDelta -= coldLoss;
            affected = true;
        }

        // 레인 조건
        if (world.m_46471_() && !hasRoof && !inNether) {
            // Rain refills wetTimer to 800 on each exposed call, so the timer only counts down
            // once rain stops or the player is under cover.
            data.wetTimer = 800; // 40초
        }

        if (data.wetTimer > 0) {
            data.wetTimer--;
            // Near a lit campfire the timer drops by 3 per call instead of 1, and the max keeps it
            // from going below zero.
            if (isNearLitCampfire(world, pos)) {
                data.wetTimer = Math.max(0, data.wetTimer - 2);
            }
            // Being wet by itself marks the call as affected. With no other factor tempDelta stays
            // 0 and the recovery toward 37 is skipped, so temperature holds while wet.
            affected = true;
        }

        // 온수병 온도 보너스 카운트다운
        if (data.hotWaterTempBonusTimer > 0) {
            // The timer is only counted down here; ThirstSystem sets it and applyDebuffsAndDamage
            // reads it.
            data.hotWaterTempBonusTimer--;
        }

        if (affected) {
            data.temperature += tempDelta * diff * env * RATE_MULT;
        } else {
            // 회복: 37도로 수렴
            if (data.temperature > 37.0F) {
                // Recovery steps 0.01 per call and snaps to 37 rather than overshooting: 37.005
                // becomes 37, not 36.995.
                data.temperature -= 0.010000001F;
                if (data.temperature < 37.0F) data.temperature = 37.0F;
            } else if (data.temperature < 37.0F) {
                data.temperature += 0.010000001F;
                if (data.temperature > 37.0F) data.temperature = 37.0F;
            }
        }

        // Clamping runs before the debuffs so the tiers read the bounded value.
        data.clamp();
        applyDebuffsAndDamage(player, data);
    }

    /**
     * Applies one tier from effectiveTemp, checking cold first. At or below 31 the effects use
     * amplifier 1 plus periodic damage, up to 34 amplifier 0, from 43 amplifier 1 plus damage, and
     * from 40 amplifier 0; between 34 and 40 nothing applies. Example: 33 with the hot-water bonus
     * reads 35, so no cold effects apply.
     */
    private static void applyDebuffsAndDamage(Player player, PlayerSurvivalData data) {
        // 온수병 버프: 체감 온도 상승 처리
        float effectiveTemp = data.temperature;
        if (data.hotWaterTempBonusTimer > 0) effectiveTemp += 2.0F;

        if (effectiveTemp <= 31) {
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19599_, 1, 40);
            hpDamageEvery5Sec(player, data);
        } else if (effectiveTemp <= 34) {
            applyEffect(player, MobEffects.f_19597_, 0, 40);
            applyEffect(player, MobEffects.f_19613_, 0, 40);
            applyEffect(player, MobEffects.f_19599_, 0, 40);
        } else if (effectiveTemp >= 43) {
            applyEffect(player, MobEffects.f_19613_, 1, 40);
            applyEffect(player, MobEffects.f_19597_, 1, 40);
            hpDamageEvery5Sec(player, data);
        } else if (effectiveTemp >= 40) {
            applyEffect(player, MobEffects.f_19613_, 0, 40);
            applyEffect(player, MobEffects.f_19597_, 0, 40);
        }
    }

    /**
     * Counts calls in hpDamageAccum and deals 1.0 damage on the 100th, then restarts. The counter
     * is not reset outside the damaging tiers, so progress carries over between episodes.
     * isEnvironmentalDamageTick is true only around the damage call, so handlers it triggers can
     * tell this damage apart.
     */
    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data, String type) {
        data.hpDamageAccum++;
        if (data.hpDamageAccum >= 100) {
            data.hpDamageAccum = 0;
            data.isEnvironmentalDamageTick = true;
            player.m_6469_(player.m_269291_().m_269109_(), 1.0F);
            data.isEnvironmentalDamageTick = false;
        }
    }

    private static void hpDamageEvery5Sec(Player player, PlayerSurvivalData data) {
        hpDamageEvery5Sec(player, data, "temp");
    }

    /**
     * Adds a fresh 40-tick instance at amplifier amp. Because tick reapplies it on every call
     * while the tier holds, the effect stays continuous and fades within 40 ticks after the tier
     * ends.
     */
    private static void applyEffect(Player player, MobEffect effect, int amp, int dur) {
        player.m_7292_(new MobEffectInstance(effect, dur, amp, false, false, false));
    }

    /**
     * Adds 0.3 for each non-empty stack in f_35975_ whose item is one of the four listed, capped
     * at 0.9. Three or four matches both give 0.9, so cold losses never reach zero.
     */
    private static float getColdResistance(Player player) {
        float resist = 0.0F;
        for (ItemStack armor : player.m_150109_().f_35975_) {
            if (armor.m_41619_()) continue;
            Item item = armor.m_41720_();
            if (item == Items.f_42407_ || item == Items.f_42408_
                    || item == Items.f_42462_ || item == Items.f_42463_) {
                resist += 0.3F;
            }
        }
        return Math.min(0.9F, resist);
    }

    /**
     * Adds 0.2 per matching item, capped at 0.8, which four matches reach exactly.
     */
    private static float getHeatInsulation(Player player) {
        float insulation = 0.0F;
        for (ItemStack armor : player.m_150109_().f_35975_) {
            if (armor.m_41619_()) continue;
            Item item = armor.m_41720_();
            if (item == Items.f_42476_ || item == Items.f_42477_
                    || item == Items.f_42478_ || item == Items.f_42479_) {
                insulation += 0.2F;
            }
        }
        return Math.min(0.8F, insulation);
    }

    /**
     * Scans the 7 by 7 by 7 cube around pos, 343 block reads, and stops at the first listed block.
     * The two blocks that isNearLitCampfire checks count here whether or not their property is
     * set.
     */
    private static boolean isNearHeatSource(Level world, BlockPos pos) {
        int r = 3;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    Block block = world.m_8055_(pos.m_7918_(x, y, z)).m_60734_();
                    if (block == Blocks.f_50083_ || block == Blocks.f_49991_ || block == Blocks.f_50683_
                            || block == Blocks.f_50084_ || block == Blocks.f_50684_ || block == Blocks.f_50450_) {
                        return true;
                    }
                }
        return false;
    }

    /**
     * Uses the same cube but returns true only for those two blocks when their
     * CampfireBlock.f_51227_ property is true.
     */
    private static boolean isNearLitCampfire(Level world, BlockPos pos) {
        int r = 3;
        for (int x = -r; x <= r; x++)
            for (int y = -r; y <= r; y++)
                for (int z = -r; z <= r; z++) {
                    BlockState state = world.m_8055_(pos.m_7918_(x, y, z));
                    if ((state.m_60734_() == Blocks.f_50683_ || state.m_60734_() == Blocks.f_50684_)
                            && state.m_61143_(CampfireBlock.f_51227_)) return true;
                }
        return false;
    }

    private static boolean isDesert(Level world, BlockPos pos) {
        return world.m_204166_(pos).m_203565_(Biomes.f_48203_);
    }

    /**
     * Matches the biome key's full id string by substring, so any namespace and any id containing
     * one of the names counts, such as a path with "grove" inside it; a holder without a key
     * returns false.
     */
    private static boolean isColdBiome(Level world, BlockPos pos) {
        // getBiome(pos)가 Holder<Biome> 반환
        ResourceLocation key = world.m_204166_(pos).m_203543_()
                .map(ResourceKey::m_135782_).orElse(null);
        if (key == null) return false;
        String id = key.toString();
        return id.contains("jagged_peaks") || id.contains("frozen_peaks")
                || id.contains("grove") || id.contains("snowy_slopes")
                || id.contains("snowy_taiga") || id.contains("ice_spikes")
                || id.contains("snowy_plains") || id.contains("frozen_river")
                || id.contains("frozen_ocean") || id.contains("snowy_beach");
    }

    /**
     * Checks the block below pos against seven blocks and the block at pos against two of them, so
     * those two count whether the player stands on them or inside them.
     */
    private static boolean isTouchingColdBlock(Level world, BlockPos pos) {
        Block below = world.m_8055_(pos.m_7495_()).m_60734_();
        Block at = world.m_8055_(pos).m_60734_();
        return below == Blocks.f_50127_ || below == Blocks.f_50125_
                || below == Blocks.f_152499_ || below == Blocks.f_50126_
                || below == Blocks.f_50354_ || below == Blocks.f_50568_
                || below == Blocks.f_50449_ || at == Blocks.f_152499_
                || at == Blocks.f_50125_;
    }
}
