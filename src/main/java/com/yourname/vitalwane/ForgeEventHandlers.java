/*
 * Runs the server side of the survival vitals. Each player tick copies the player's movement state
 * into the PlayerSurvivalData capability, ticks each enabled system, and then holds back sprinting
 * and upward jumps when any system asks. It also sends the data to that player's client every
 * fifth tick. Damage, jump, attack, item-use and block-breaking events pass into the same systems
 * through the same data object. Handlers return early on the client side, so only the server copy
 * changes, and login sends one sync so the client cache starts filled.
 */
package com.yourname.vitalwane;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.NetworkHandler;
import com.yourname.vitalwane.network.SurvivalSyncPacket;
import com.yourname.vitalwane.system.FatigueSystem;
import com.yourname.vitalwane.system.StaminaSystem;
import com.yourname.vitalwane.system.TemperatureSystem;
import com.yourname.vitalwane.system.ThirstSystem;
import com.yourname.vitalwane.system.WoundSystem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "vitalwane")
public class ForgeEventHandlers {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both phases, so only END is handled and the systems run once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        // A ServerPlayer is needed because the sync packet is addressed to this player.
        if (!(event.player instanceof ServerPlayer player)) return;

        PlayerSurvivalData data = ModCapabilities.get(player);

        // Handle creative mode toggle
        boolean isCreative = player.m_7500_();
        // On entering creative, the whole survival state is saved into creativeBackup before
        // resetAll wipes it. On leaving, the backup is loaded once and then nulled, so the next
        // switch takes a fresh snapshot. With no backup, the current values are kept.
        if (isCreative && !data.wasInCreative) {
            data.creativeBackup = new CompoundTag();
            data.save(data.creativeBackup);
            data.resetAll();
        } else if (!isCreative && data.wasInCreative && data.creativeBackup != null) {
            data.load(data.creativeBackup);
            data.creativeBackup = null;
        }
        // This is stored after the comparison, so each transition branch fires only on the tick
        // the mode changes.
        data.wasInCreative = isCreative;

        // In creative, every vital is pinned at full each tick and wounds, fracture, infection and
        // any medical cast are cleared, so no system ever runs here.
        if (isCreative) {
            data.stamina = 100f;
            data.temperature = 37f;
            data.thirst = 100f;
            data.fatigue = 100f;
            data.wounds.clear();
            data.fracture = false;
            data.infectionActive = false;
            data.cancelMedicalCast();
            // The sync still goes out every fifth tick so the client's bars show the pinned
            // values.
            if (player.f_19797_ % 5 == 0) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new SurvivalSyncPacket(data));
            }
            return;
        }

        // Update movement states
        // The server gets the walking input only when riding, so moving is read from the position.
        // The last position is NaN before the first tick, which reads as not moving.
        data.isMoving = Math.abs(player.m_20185_() - data.lastX) + Math.abs(player.m_20189_() - data.lastZ) > 0;
        data.lastX = player.m_20185_();
        data.lastZ = player.m_20189_();
        // These flags are read by the system ticks below, so they must be set first.
        data.isSprinting = player.m_20142_();
        data.isSwimming = player.m_6069_();
        data.isClimbing = player.m_6147_();
        data.isRiding = player.m_20159_();
        data.isUnderwater = player.m_5842_();
        data.isCrouching = player.m_6144_();

        // The config is read on each check. A disabled system is not ticked, but its shouldDisable
        // checks below still run on whatever value it holds.
        if (VitalwaneConfig.get().enableStamina) StaminaSystem.tick(player, data);
        if (VitalwaneConfig.get().enableTemperature) TemperatureSystem.tick(player, data);
        if (VitalwaneConfig.get().enableThirst) ThirstSystem.tick(player, data);
        if (VitalwaneConfig.get().enableFatigue) FatigueSystem.tick(player, data);
        if (VitalwaneConfig.get().enableWoundInfection) WoundSystem.tick(player, data);

        // Sprint / jump suppression
        if (StaminaSystem.shouldDisableSprint(data) || ThirstSystem.shouldDisableSprint(data)
                || FatigueSystem.shouldDisableSprint(data) || WoundSystem.shouldDisableSprint(data)) {
            player.m_6858_(false);
        }
        // Only upward velocity is zeroed. Horizontal motion and falling are kept. The client moves
        // its own player, so hurtMarked has the server send it the new motion.
        if ((StaminaSystem.shouldDisableJump(data) || ThirstSystem.shouldDisableJump(data)
                || FatigueSystem.shouldDisableJump(data) || WoundSystem.shouldDisableJump(data))
                && player.m_20184_().f_82480_ > 0) {
            player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
            player.f_19864_ = true;
        }

        // Every fifth tick means four syncs per second at 20 ticks per second.
        if (player.f_19797_ % 5 == 0) {
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SurvivalSyncPacket(data));
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // LivingDamageEvent fires for every living entity, so non-players are skipped.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        PlayerSurvivalData data = ModCapabilities.get(player);
        // Every hit reaches both the stamina and wound handlers, and a fall hit also goes through
        // onFallDamage, so it passes two wound calls.
        StaminaSystem.onDamage(player, data, event.getAmount());
        WoundSystem.onEntityDamage(player, data, event.getSource(), event.getAmount());
        if ("fall".equals(event.getSource().m_19385_())) {
            WoundSystem.onFallDamage(player, data, event.getAmount());
        }
        // Damage interrupts the medical cast only when neither the wound nor the environmental
        // tick flag is set, so damage flagged as a wound or environmental tick leaves the cast
        // running.
        if (data.medicalCastItem != null && !data.isWoundDamageTick && !data.isEnvironmentalDamageTick) {
            data.cancelMedicalCast();
            player.m_5810_();
        }
    }

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        StaminaSystem.onJump(player, ModCapabilities.get(player));
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        PlayerSurvivalData data = ModCapabilities.get(player);
        // The stamina cost is based on the main-hand stack at the moment of the attack.
        ItemStack stack = player.m_21205_();
        StaminaSystem.onToolSwing(player, data, stack);
    }

    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        PlayerSurvivalData data = ModCapabilities.get(player);
        ItemStack stack = event.getItem();
        // Every finished item is passed to onEatFood. Honey bottles and water potions then get
        // thirst handling on top of that.
        StaminaSystem.onEatFood(player, data, stack);
        if (stack.m_150930_(Items.f_42787_)) {
            ThirstSystem.onDrinkHoneyBottle(player, data);
        }
        // A potion counts as water when it has no tag, no "Potion" key, or the key names
        // minecraft:water, as a vanilla water bottle does.
        if (stack.m_150930_(Items.f_42589_)) {
            CompoundTag tag = stack.m_41783_();
            if (tag == null || !tag.m_128441_("Potion") || "minecraft:water".equals(tag.m_128461_("Potion"))) {
                ThirstSystem.onDrinkWaterBottle(player, data);
            }
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;
        PlayerSurvivalData data = ModCapabilities.get(player);
        // A fracture scales break speed to 70 percent, for example 1.5 becomes 1.05. The scaling
        // is based on the original speed.
        if (data.fracture) {
            event.setNewSpeed(event.getOriginalSpeed() * 0.7f);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login sends a full sync right away instead of waiting for the next fifth tick.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerSurvivalData data = ModCapabilities.get(player);
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SurvivalSyncPacket(data));
        }
    }
}
