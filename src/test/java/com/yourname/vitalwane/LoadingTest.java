/*
 * Starts the test game and checks that the mod's five items, its capability and its key mapping
 * are registered, and that joining pushes the server's vitals into the client cache.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.client.KeyBindings;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.item.ModItems;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoadingTest {
    @Test
    void gameLoadsTheModFromModsToml() {
        Game.start();
        // The bandage must be the very registry object behind ModItems; the other four ids only
        // have to exist.
        assertSame(ModItems.BANDAGE.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("vitalwane:bandage")));
        for (String id : new String[] {"herbal_ointment", "disinfectant", "splint", "hot_water_bottle"}) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("vitalwane", id)), id);
        }
        assertTrue(ModCapabilities.SURVIVAL.isRegistered());
        assertTrue(Game.keyMappings.contains(KeyBindings.OPEN_VITALS));
    }

    @Test
    void loginSyncsTheServersVitalsToTheClient() {
        Game game = Game.start();
        // A fresh cache set to 5 means that reading 100 later can only come from the login sync.
        ClientVitalCache.data = new PlayerSurvivalData();
        ClientVitalCache.data.stamina = 5;
        ServerPlayer player = game.join("Alex");
        assertEquals(100f, ClientVitalCache.data.stamina);
        assertNotSame(ModCapabilities.get(player), ClientVitalCache.data);
    }
}
