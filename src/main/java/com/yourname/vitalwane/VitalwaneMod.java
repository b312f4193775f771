package com.yourname.vitalwane;

import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.network.NetworkHandler;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class Forge constructs. The event handlers subscribe themselves through
 * Mod.EventBusSubscriber; only the items and the network message are registered here.
 */
@Mod("vitalwane")
public class VitalwaneMod {
    public VitalwaneMod() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Registered before any player can log in and be synced.
        NetworkHandler.register();
    }
}
