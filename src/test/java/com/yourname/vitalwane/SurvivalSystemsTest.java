/*
 * Plays each server-side survival system through the test game and checks exact values: stamina,
 * temperature, wetness, thirst, fatigue, wounds and infection, fractures, medical casts, the hot
 * water bottle and creative mode. Most expected numbers are a per-tick rate times a tick count, so
 * they are written out as the sums they come from. after() starts a fresh player for each
 * scenario, so setup lambdas act on the new d. hit(), consume() and potion() build the inputs.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.wound.Wound;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The survival systems on the server, each played through the stand-in game. */
class SurvivalSystemsTest extends PlayerInGame {
    @AfterEach
    void defaultConfig() {
        // One test raises this shared config value, so it is put back after every test.
        VitalwaneConfig.get().medicalCastSpeedMultiplier = 1f;
    }

    /** A new player, set up and left alone for the given ticks. */
    PlayerSurvivalData after(int ticks, Consumer<ServerPlayer> setup) {
        // Rejoins first, so d and p refer to the new player when setup runs; nothing carries over
        // from earlier in the same test.
        join();
        setup.accept(p);
        game.tick(ticks);
        return d;
    }

    void hit(String mob, String msgId, float amount) {
        p.m_6469_(new DamageSource(msgId, new Entity(new EntityType<>(mob), game.level)), amount);
    }

    /** Holds the stack and uses it for the 32 ticks a drink or food takes. */
    void consume(ItemStack stack) {
        p.mainHand = stack;
        game.use(p, InteractionHand.MAIN_HAND);
        game.tick(32);
    }

    ItemStack potion(String name) {
        ItemStack bottle = new ItemStack(Items.f_42589_);
        bottle.tag = new CompoundTag();
        bottle.tag.m_128359_("Potion", name);
        return bottle;
    }

    int amplifier(MobEffect effect) {
        // -1 stands for no effect, so 0 is the lowest level.
        return p.effects.containsKey(effect) ? p.effects.get(effect).amplifier : -1;
    }

    @Test
    void staminaDrainsWhileSprintingAndRecoversStandingStill() {
        p.walking = 0.2;
        p.sprinting = true;
        game.tick(20);
        // 20 sprinting ticks take 4 stamina, and 20 still ticks give back 2, from 96 to 98.
        assertEquals(96f, d.stamina, 0.01);
        p.walking = 0;
        p.sprinting = false;
        game.tick(20);
        assertEquals(98f, d.stamina, 0.01);
        // A first tick has no last position to compare, so it reads as standing still.
        assertEquals(85.1f, after(100, q -> { q.walking = 0.2; q.climbing = true; }).stamina, 0.01);
        // Walking alone loses 0.05 a tick after the still first tick: 100 - 19 × 0.05 = 99.05.
        assertEquals(99.05f, after(20, q -> q.walking = 0.2).stamina, 0.01);
    }

    @Test
    void staminaActionsCostAndFoodRestores() {
        game.jump(p);
        // A jump costs 8, a sword swing 3, a swing holding the item eaten below nothing, and
        // taking 20 damage from a zombie costs 15.
        assertEquals(92f, d.stamina);
        p.mainHand = new ItemStack(new SwordItem(new Item.Properties()));
        game.attack(p, p);
        assertEquals(89f, d.stamina);
        p.mainHand = new ItemStack(Items.f_42787_);
        game.attack(p, p);
        assertEquals(89f, d.stamina);
        hit("zombie", "mob", 20);
        assertEquals(74f, d.stamina);

        join();
        d.stamina = 50;
        d.thirst = 50;
        consume(new ItemStack(Items.f_42787_));
        // 32 still ticks give 3.2 and the food gives 35, so 50 becomes 88.2; thirst loses 0.005 a
        // tick and gains 15, ending at 64.84.
        assertEquals(50 + 32 * 0.1f + 35, d.stamina, 0.01);
        assertEquals(50 - 32 * 0.005f + 15, d.thirst, 0.01);
        d.stamina = 50;
        consume(new ItemStack(Items.f_42580_));
        // The second food restores 15 instead, giving 68.2.
        assertEquals(50 + 32 * 0.1f + 15, d.stamina, 0.01);
    }

    @Test
    void staminaDebuffZones() {
        after(1, q -> d.stamina = 55);
        // At 55 only the first effect shows, at level 0; at 35 it rises to 1 and the second joins
        // at 0; at 15 the first reaches 2 and a third appears at 0.
        assertEquals(0, amplifier(MobEffects.f_19597_));
        assertEquals(-1, amplifier(MobEffects.f_19599_));
        after(1, q -> d.stamina = 35);
        assertEquals(1, amplifier(MobEffects.f_19597_));
        assertEquals(0, amplifier(MobEffects.f_19599_));
        after(1, q -> d.stamina = 15);
        assertEquals(2, amplifier(MobEffects.f_19597_));
        assertEquals(0, amplifier(MobEffects.f_19612_));
    }

    @Test
    void lowVitalsAndFracturesStopSprintAndJump() {
        for (Consumer<PlayerSurvivalData> low : List.<Consumer<PlayerSurvivalData>>of(
                x -> x.stamina = 20, x -> x.thirst = 20, x -> x.fatigue = 20, x -> x.fracture = true)) {
            join();
            low.accept(d);
            p.sprinting = true;
            game.jump(p);
            game.tick(1);
            // Each of stamina 20, thirst 20, fatigue 20 or a fracture stops the sprint, and the
            // client player's motion reading stays 0 after the jump.
            assertFalse(p.sprinting);
            assertEquals(0, game.client.f_91074_.m_20184_().f_82480_);
        }
        join();
        d.stamina = 30;
        p.sprinting = true;
        game.jump(p);
        game.tick(1);
        assertTrue(p.sprinting);
        // At stamina 30 both work, and the reading shows the normal jump of 0.42.
        assertEquals(0.42, game.client.f_91074_.m_20184_().f_82480_);
    }

    @Test
    void temperatureFollowsItsSources() {
        BlockPos beside = new BlockPos(1, 64, 0), under = new BlockPos(0, 63, 0);
        // Each warm source alone adds 0.02 a tick, 0.4 over 20 ticks; the morning time adds half
        // that.
        assertEquals(37.4f, after(20, q -> game.level.setBlock(beside, Blocks.f_50083_.defaultState())).temperature, 0.01);
        assertEquals(37.4f, after(20, q -> game.level.biome = Biomes.f_48203_).temperature, 0.01);
        assertEquals(37.4f, after(20, q -> game.level.dimension = Level.f_46429_).temperature, 0.01);
        assertEquals(37.2f, after(20, q -> game.level.dayTime = 3000).temperature, 0.01);
        // Under a roof the morning sun does not warm.
        assertEquals(37f, after(20, q -> { game.level.dayTime = 3000;
            game.level.setBlock(new BlockPos(0, 70, 0), Blocks.f_50069_.defaultState()); }).temperature, 0.01);
        ResourceKey<Biome> snowy = new ResourceKey<>(new ResourceLocation("snowy_plains"));
        // Cold sources take 0.02 a tick. One armour piece in the snow cuts that to 0.014, and four
        // pieces of the other set in the warm biome cut the gain from 0.02 to 0.004.
        assertEquals(36.6f, after(20, q -> game.level.biome = snowy).temperature, 0.01);
        assertEquals(36.6f, after(20, q -> game.level.setBlock(under, Blocks.f_50126_.defaultState())).temperature, 0.01);
        assertEquals(36.72f, after(20, q -> { game.level.biome = snowy;
            q.m_150109_().f_35975_.set(0, new ItemStack(Items.f_42463_)); }).temperature, 0.01);
        Item[] heatArmour = {Items.f_42476_, Items.f_42477_, Items.f_42478_, Items.f_42479_};
        assertEquals(37.08f, after(20, q -> { game.level.biome = Biomes.f_48203_;
            for (int i = 0; i < 4; i++) q.m_150109_().f_35975_.set(i, new ItemStack(heatArmour[i])); }).temperature, 0.01);
        // Water cools twice a tick, and its chill lingers after leaving it.
        assertEquals(36.2f, after(20, q -> q.inWater = true).temperature, 0.01);
        p.inWater = false;
        game.tick(20);
        // Out of the water the temperature keeps falling at 0.02 a tick, from 36.2 to 35.8, with
        // postWaterTimer at 579.
        assertEquals(35.8f, d.temperature, 0.01);
        assertEquals(579, d.postWaterTimer);
        // With no source it drifts back to 37.
        assertEquals(37.8f, after(20, q -> d.temperature = 38).temperature, 0.01);
    }

    @Test
    void rainWetsAndALitCampfireDries() {
        // Being wet holds the temperature, and makes cold bite harder.
        assertEquals(38f, after(20, q -> { game.level.raining = true; d.temperature = 38; }).temperature, 0.01);
        // Rain holds the temperature at 38 instead of letting it drift, and wetTimer reads 799.
        assertEquals(799, d.wetTimer);
        // Wet cold bites 1.2 times harder: 0.024 a tick instead of 0.02.
        assertEquals(37f - 20 * 0.024f, after(20, q -> { game.level.raining = true;
            game.level.setBlock(new BlockPos(0, 63, 0), Blocks.f_50126_.defaultState()); }).temperature, 0.01);
        BlockPos beside = new BlockPos(2, 64, 0);
        // Beside a lit campfire wetTimer loses 300 in 100 ticks, 3 a tick; an unlit one leaves the
        // plain 1 a tick, so 200 remain.
        assertEquals(0, after(100, q -> { d.wetTimer = 300;
            game.level.setBlock(beside, Blocks.f_50683_.defaultState()); }).wetTimer);
        assertEquals(200, after(100, q -> { d.wetTimer = 300;
            game.level.setBlock(beside, Blocks.f_50683_.defaultState().with(CampfireBlock.f_51227_, false)); }).wetTimer);
    }

    @Test
    void temperatureBandsDebuffAndDamage() {
        after(1, q -> d.temperature = 33);
        // At 33 one effect shows at level 0, at 38 none, and at 41 a different one; at 29 or 45
        // these rise to level 1, and 100 ticks cost 1 health.
        assertEquals(0, amplifier(MobEffects.f_19599_));
        after(1, q -> d.temperature = 38);
        assertTrue(p.effects.isEmpty());
        after(1, q -> d.temperature = 41);
        assertEquals(0, amplifier(MobEffects.f_19613_));
        after(100, q -> d.temperature = 29);
        assertEquals(1, amplifier(MobEffects.f_19599_));
        assertEquals(19f, p.health);
        after(100, q -> d.temperature = 45);
        assertEquals(1, amplifier(MobEffects.f_19613_));
        assertEquals(19f, p.health);
    }

    @Test
    void thirstDrainsByTemperatureMovementAndInjury() {
        // Idle drain is 0.005 a tick. Walking doubles it to 0.01, 42 degrees makes it 0.015, a
        // fracture 0.007, and rain stops it; being under water adds 0.01 a tick, taking 50 to 51.
        assertEquals(99.5f, after(100, q -> {}).thirst, 0.01);
        assertEquals(99f, after(100, q -> q.walking = 0.2).thirst, 0.01);
        assertEquals(98.5f, after(100, q -> d.temperature = 42).thirst, 0.01);
        assertEquals(99.3f, after(100, q -> d.fracture = true).thirst, 0.01);
        assertEquals(100f, after(100, q -> game.level.raining = true).thirst, 0.01);
        assertEquals(51f, after(100, q -> { q.underWater = true; d.thirst = 50; }).thirst, 0.01);
        after(100, q -> d.thirst = 10);
        // At thirst 10, 100 ticks cost 1 health and an effect is at level 2.
        assertEquals(19f, p.health);
        assertEquals(2, amplifier(MobEffects.f_19613_));
    }

    @Test
    void waterBottleIsAPotionNamedWater() {
        d.thirst = 50;
        consume(potion("minecraft:water"));
        // A water potion gives 30 and empties the hand; a healing potion gives nothing beyond the
        // drain.
        assertEquals(50 - 32 * 0.005f + 30, d.thirst, 0.01);
        assertTrue(p.mainHand.m_41619_());
        d.thirst = 50;
        consume(potion("minecraft:healing"));
        assertEquals(50 - 32 * 0.005f, d.thirst, 0.01);
    }

    @Test
    void fatigueRestsAndDrains() {
        // Resting gives 1 fatigue per 120 ticks and crouching 1 per 200; walking takes 1 per 600,
        // and a wound at height 130 makes that 1.56.
        assertEquals(51f, after(120, q -> d.fatigue = 50).fatigue, 0.01);
        assertEquals(51f, after(200, q -> { q.crouching = true; d.fatigue = 50; }).fatigue, 0.01);
        assertEquals(49f, after(600, q -> { q.walking = 0.2; d.fatigue = 50; }).fatigue, 0.01);
        assertEquals(50 - 1.56f, after(600, q -> { q.walking = 0.2; q.y = 130; d.fatigue = 50;
            d.wounds.add(new Wound(Wound.Type.HIT, Wound.BodyPart.CHEST)); }).fatigue, 0.01);
        after(1, q -> d.fatigue = 30);
        // At fatigue 30 two effects apply, at levels 1 and 0.
        assertEquals(1, amplifier(MobEffects.f_19613_));
        assertEquals(0, amplifier(MobEffects.f_19597_));
    }

    @Test
    void mobWoundsBleedThenInfect() {
        hit("zombie", "mob", 4);
        assertEquals(Wound.Type.HIT, d.wounds.get(0).type);
        game.tick(100);
        // Bleeding takes 0.5 every 100 ticks, so 16 becomes 15.5; by tick 600 health is 13, with
        // the wound infected and a fever above 37.
        assertEquals(15.5f, p.health);
        game.tick(500);
        assertTrue(d.wounds.get(0).infected);
        assertTrue(d.infectionActive);
        assertEquals(13f, p.health);
        assertEquals(0, amplifier(MobEffects.f_19612_));
        assertTrue(d.temperature > 37f);
        game.tick(2399);
        // The infection ends within 2399 more ticks, and the wound's own flag clears 599 ticks
        // after that.
        assertFalse(d.infectionActive);
        game.tick(599);
        assertFalse(d.wounds.get(0).infected);
    }

    @Test
    void woundTypeFollowsAttackerAndCause() {
        hit("spider", "mob", 1);
        hit("skeleton", "mob", 1);
        hit("zombie", "arrow", 1);
        hit("slime", "mob", 1);
        hit("blaze", "onFire", 1);
        // The blaze's fire damage makes no wound; the default limit of 5 drops the sixth.
        assertEquals("[BITE, PIERCE, PIERCE, HIT]", d.wounds.stream().map(w -> w.type).toList().toString());
        hit("zombie", "mob", 1);
        hit("zombie", "mob", 1);
        assertEquals(5, d.wounds.size());
    }

    @Test
    void fallsFractureAndASplintHeals() {
        p.m_6469_(new DamageSource("fall"), 1.5f);
        assertFalse(d.fracture);
        // 1.5 fall damage is not enough to fracture; 7 is.
        p.m_6469_(new DamageSource("fall"), 7);
        assertTrue(d.fracture);
        // A fracture scales break speed by 0.7; 200 ticks of splinting apply the splint and 2400
        // more heal the fracture.
        assertEquals(7f, game.breakSpeed(p, 10f), 0.001);
        p.mainHand = new ItemStack(ModItems.SPLINT.get(), 2);
        game.use(p, InteractionHand.MAIN_HAND);
        game.tick(200);
        assertTrue(d.splintApplied);
        game.tick(2400);
        assertFalse(d.fracture);
        assertEquals(10f, game.breakSpeed(p, 10f));
    }

    @Test
    void bandageCastTreatsTheWoundWhenStandingStill() {
        hit("zombie", "mob", 4);
        game.tick(50);
        p.mainHand = new ItemStack(ModItems.BANDAGE.get(), 3);
        assertEquals("consume", game.use(p, InteractionHand.MAIN_HAND).result);
        // The wound's own bleeding at tick 100 does not cancel the cast.
        game.tick(99);
        assertEquals("bandage", d.medicalCastItem);
        assertEquals(15.5f, p.health);
        game.tick(1);
        assertTrue(d.wounds.get(0).bandaged);
        // The 100-tick cast uses one bandage of three and starts a 200-tick cooldown, during which
        // use fails; with no wounds, use fails too.
        assertEquals(2, p.mainHand.count);
        assertEquals(200, d.medicalCooldown);
        assertEquals("fail", game.use(p, InteractionHand.MAIN_HAND).result);
        game.tick(200);
        d.wounds.clear();
        assertEquals("fail", game.use(p, InteractionHand.MAIN_HAND).result);
    }

    @Test
    void movingOrOutsideDamageCancelsACast() {
        hit("zombie", "mob", 1);
        p.mainHand = new ItemStack(ModItems.DISINFECTANT.get(), 3);
        game.use(p, InteractionHand.MAIN_HAND);
        game.tick(10);
        p.walking = 0.2;
        game.tick(1);
        // Walking for one tick ends the cast.
        assertNull(d.medicalCastItem);
        p.walking = 0;
        game.use(p, InteractionHand.MAIN_HAND);
        game.tick(10);
        hit("zombie", "mob", 1);
        assertNull(d.medicalCastItem);
        // An outside hit ends the cast too and stops the held use; nothing is treated or spent.
        assertNull(p.useItem);
        game.tick(100);
        assertFalse(d.wounds.get(0).disinfected);
        assertEquals(3, p.mainHand.count);
    }

    @Test
    void fullTreatmentStopsBleedingAndCastSpeedScales() {
        VitalwaneConfig.get().medicalCastSpeedMultiplier = 2f;
        hit("spider", "mob", 1);
        for (Item item : new Item[] {ModItems.DISINFECTANT.get(), ModItems.HERBAL_OINTMENT.get(), ModItems.BANDAGE.get()}) {
            p.mainHand = new ItemStack(item, 1);
            game.use(p, InteractionHand.MAIN_HAND);
            // At speed multiplier 2 the casts fit in 50 and 30 ticks; the cooldown is zeroed by
            // hand to chain them.
            game.tick(item == ModItems.HERBAL_OINTMENT.get() ? 30 : 50);
            assertNull(d.medicalCastItem);
            d.medicalCooldown = 0;
        }
        assertTrue(d.wounds.get(0).treated);
        float health = p.health;
        // A wound with all three treatments no longer bleeds over 300 ticks.
        game.tick(300);
        assertEquals(health, p.health);
    }

    @Test
    void hotWaterBottleQuenchesAndWarms() {
        d.thirst = 50;
        d.temperature = 33;
        consume(new ItemStack(ModItems.HOT_WATER_BOTTLE.get()));
        // At 33 degrees the drain is counted at 0.0025 a tick, then the bottle adds 40, giving
        // 89.92.
        assertEquals(50 - 32 * 0.0025f + 40, d.thirst, 0.01);
        // 399 just after finishing.
        assertEquals(399, d.hotWaterTempBonusTimer);
        assertTrue(p.mainHand.m_41619_());
        // Felt 2 degrees warmer, the cold debuffs fade.
        game.tick(41);
        assertEquals(-1, amplifier(MobEffects.f_19597_));
    }

    @Test
    void creativeModePinsAndRestoresVitals() {
        hit("zombie", "mob", 1);
        d.thirst = 40;
        p.setCreative(true);
        game.tick(10);
        // Creative pins thirst at 100 and hides wounds; survival brings back 40 and the wound.
        assertEquals(100f, d.thirst);
        assertTrue(d.wounds.isEmpty());
        p.setCreative(false);
        game.tick(1);
        assertEquals(40f, d.thirst, 0.01);
        assertEquals(1, d.wounds.size());
    }
}
