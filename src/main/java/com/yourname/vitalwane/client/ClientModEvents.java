/*
 * Registers the vitals key binding and, on the game bus, toggles the vitals screen on key presses
 * and draws the HUD and fatigue overlay after the vanilla GUI.
 */
package com.yourname.vitalwane.client;

import com.yourname.vitalwane.client.ui.VitalsHUD;
import com.yourname.vitalwane.client.ui.VitalsScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The outer class listens on the MOD bus because key mapping registration is a mod-bus event. The
 * nested class listens on the game bus for tick and render events.
 */
@Mod.EventBusSubscriber(modid = "vitalwane", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(KeyBindings.OPEN_VITALS);
    }

    @Mod.EventBusSubscriber(modid = "vitalwane", value = Dist.CLIENT)
    public static class ClientGameEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;
            // The loop drains every queued press, and each press toggles the screen, so two
            // presses in one tick open and then close it. While any other screen is open, presses
            // are ignored.
            while (KeyBindings.OPEN_VITALS.m_90859_()) {
                if (mc.f_91080_ == null) {
                    mc.m_91152_(new VitalsScreen());
                } else if (mc.f_91080_ instanceof VitalsScreen) {
                    mc.m_91152_(null);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderGui(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            // The overlay is drawn after the HUD, so the dark tint also covers the bars.
            VitalsHUD.render(event.getGuiGraphics(), mc);
            VitalsHUD.renderFatigueOverlay(event.getGuiGraphics(), mc);
        }
    }
}
