package com.yourname.vitalwane.data;

import com.yourname.vitalwane.config.VitalwaneConfig;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps each player's PlayerSurvivalData in a capability, saved with the player through save() and
 * load(). This outer class listens on the Forge bus; registration needs the nested class on the
 * MOD bus.
 */
@Mod.EventBusSubscriber(modid = "vitalwane")
public class ModCapabilities {
    public static final Capability<PlayerSurvivalData> SURVIVAL = CapabilityManager.get(new CapabilityToken<>() {});
    private static final ResourceLocation KEY = new ResourceLocation("vitalwane", "survival");

    public static PlayerSurvivalData get(Player player) {
        return player.getCapability(SURVIVAL).orElseThrow();
    }

    @SubscribeEvent
    public static void onAttach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) event.addCapability(KEY, new Provider());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // After a death with the reset on, the new player keeps its fresh data.
        if (event.isWasDeath() && VitalwaneConfig.get().deathResetAllVitals) return;
        // A dead player's capabilities are invalidated, so they are revived just for the copy.
        event.getOriginal().reviveCaps();
        get(event.getEntity()).load(get(event.getOriginal()).save(new CompoundTag()));
        event.getOriginal().invalidateCaps();
    }

    @Mod.EventBusSubscriber(modid = "vitalwane", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void onRegister(RegisterCapabilitiesEvent event) {
            event.register(PlayerSurvivalData.class);
        }
    }

    private static class Provider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerSurvivalData data = new PlayerSurvivalData();
        private final LazyOptional<PlayerSurvivalData> optional = LazyOptional.of(() -> data);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            return cap == SURVIVAL ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() { return data.save(new CompoundTag()); }

        @Override
        public void deserializeNBT(CompoundTag nbt) { data.load(nbt); }
    }
}
