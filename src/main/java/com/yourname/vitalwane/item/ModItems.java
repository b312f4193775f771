/*
 * Declares the five items under the "vitalwane" namespace through a Forge DeferredRegister; each
 * supplier builds its item only when the register runs it, and each one passes 16 to m_41487_.
 */
package com.yourname.vitalwane.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "vitalwane");

    /**
     * castType strings must match what MedicalItem compares against, notably "splint". The last
     * argument is cast time in ticks: 100 is 5 seconds at 20 ticks per second, and the splint's
     * 200 is 10.
     */
    public static final RegistryObject<Item> BANDAGE = ITEMS.register("bandage",
        () -> new MedicalItem(new Item.Properties().m_41487_(16),
            "bandage", 100));

    public static final RegistryObject<Item> HERBAL_OINTMENT = ITEMS.register("herbal_ointment",
        () -> new MedicalItem(new Item.Properties().m_41487_(16),
            "herbal_ointment", 60));

    public static final RegistryObject<Item> DISINFECTANT = ITEMS.register("disinfectant",
        () -> new MedicalItem(new Item.Properties().m_41487_(16),
            "disinfectant", 100));

    public static final RegistryObject<Item> SPLINT = ITEMS.register("splint",
        () -> new MedicalItem(new Item.Properties().m_41487_(16),
            "splint", 200));

    public static final RegistryObject<Item> HOT_WATER_BOTTLE = ITEMS.register("hot_water_bottle",
        () -> new HotWaterBottleItem(new Item.Properties().m_41487_(16)));
}
