/*
 * Draws four vitals bars near the bottom left of the screen, with a warning line above them, and
 * darkens the whole screen when fatigue is low. All values come from ClientVitalCache.data, which
 * the server's sync packets fill. This class keeps no state of its own.
 */
package com.yourname.vitalwane.client.ui;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class VitalsHUD {
    private static final int BAR_WIDTH = 80;
    private static final int BAR_HEIGHT = 6;

    public static void render(GuiGraphics context, Minecraft client) {
        // Returns when there is no local player or when the options flag f_92062_ is set.
        if (client.f_91074_ == null || client.f_91066_.f_92062_) return;
        PlayerSurvivalData data = ClientVitalCache.data;
        int sh = client.m_91268_().m_85446_();

        // Bars are stacked 10 px apart, starting 50 px above the bottom. For a screen height of
        // 240 they sit at y 190, 200, 210 and 220, with each label 1 px higher to the right.
        int x = 10, y = sh - 50;
        renderBar(context, x, y, data.stamina / 100f, getStaminaColor(data.stamina));
        context.m_280056_(client.f_91062_, "S:" + (int)data.stamina, x + BAR_WIDTH + 4, y - 1, 0xFFFFFF, true);

        // Temperature maps 27 to 47 onto the bar, so 37 gives 0.5 and a half-full bar. Values
        // outside that range are clamped by renderBar.
        renderBar(context, x, y + 10, (data.temperature - 27) / 20f, getTempColor(data.temperature));
        context.m_280056_(client.f_91062_, "T:" + (int)data.temperature, x + BAR_WIDTH + 4, y + 9, 0xFFFFFF, true);

        renderBar(context, x, y + 20, data.thirst / 100f, getThirstColor(data.thirst));
        context.m_280056_(client.f_91062_, "Q:" + (int)data.thirst, x + BAR_WIDTH + 4, y + 19, 0xFFFFFF, true);

        renderBar(context, x, y + 30, data.fatigue / 100f, getFatigueColor(data.fatigue));
        context.m_280056_(client.f_91062_, "F:" + (int)data.fatigue, x + BAR_WIDTH + 4, y + 29, 0xFFFFFF, true);

        if (data.hasAnyWound() || data.fracture || data.infectionActive) {
            // The warning picks the first that applies: infection, then fracture, then infected
            // wound, then the wound count. Only an active infection is shown in red.
            String warning = data.infectionActive ? "INFECTED!" : (data.fracture ? "FRACTURED!" : 
                            (data.hasInfectedWound() ? "INFECTED WOUND!" : "WOUNDED: " + data.wounds.size()));
            int color = data.infectionActive ? 0xFFFF0000 : 0xFFFFAA00;
            context.m_280056_(client.f_91062_, warning, x, y - 12, color, true);
        }
    }
    
    public static void renderFatigueOverlay(GuiGraphics context, Minecraft client) {
        if (client.f_91074_ == null || client.f_91066_.f_92062_) return;
        if (client.f_91080_ != null) return;
        float fatigue = ClientVitalCache.data.fatigue;
        int sw = client.m_91268_().m_85445_();
        int sh = client.m_91268_().m_85446_();
        // At 20 or less the tint flickers. Between 20 and 40 it is steady and deepens as fatigue
        // falls.
        if (fatigue <= 20) {
            // The world's game time is used when a world exists. Otherwise the wall clock is used
            // in 50 ms steps, the length of one tick.
            long time = (client.f_91073_ != null) ? client.f_91073_.m_46467_() : System.currentTimeMillis() / 50;
            double flicker = Math.sin(time * 0.8) * 0.5 + 0.5;
            flicker = flicker * 0.7 + Math.random() * 0.3;
            // The sine part gives 0 to 0.7 and the random part 0 to 0.3, so flicker is 0 to 1 and
            // alpha is 80 to 180 before the clamp.
            int alpha = 80 + (int)(flicker * 100);
            alpha = Math.min(200, Math.max(60, alpha));
            // Pure dark tint
            int overlayColor = (alpha << 24) | 0x000000;
            context.m_280509_(0, 0, sw, sh, overlayColor);
        } else if (fatigue <= 40) {
            // Fatigue 30 gives ratio 0.5 and alpha 45. Fatigue 40 gives alpha 20, and values near
            // 20 give about 70.
            float ratio = (40f - fatigue) / 20f;
            int alpha = 20 + (int)(ratio * 50);
            int overlayColor = (alpha << 24) | 0x000000;
            context.m_280509_(0, 0, sw, sh, overlayColor);
        }
    }

    private static void renderBar(GuiGraphics g, int x, int y, float ratio, int color) {
        // The ratio is clamped to 0 to 1 so the fill never overruns or inverts. The background and
        // fill are drawn first, then four 1 px black edges on top.
        ratio = Math.max(0, Math.min(1, ratio));
        g.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0x80000000);
        g.m_280509_(x, y, x + (int)(BAR_WIDTH * ratio), y + BAR_HEIGHT, color);
        g.m_280509_(x, y, x + BAR_WIDTH, y + 1, 0xFF000000);
        g.m_280509_(x, y + BAR_HEIGHT - 1, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF000000);
        g.m_280509_(x, y, x + 1, y + BAR_HEIGHT, 0xFF000000);
        g.m_280509_(x + BAR_WIDTH - 1, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFF000000);
    }

    private static int getStaminaColor(float s) {
        float r = s / 100f;
        // Color fades linearly from red to green. At 100 it is pure green, at 50 red and green are
        // both 127, and at 0 it is pure red.
        return 0xFF000000 | ((int)(255 * (1 - r))) << 16 | ((int)(255 * r)) << 8;
    }
    private static int getTempColor(float t) {
        // 34 or below is blue, 40 or above is orange-red, and anything between is green.
        if (t <= 34) return 0xFF0088FF;
        if (t >= 40) return 0xFFFF4400;
        return 0xFF00AA00;
    }
    private static int getThirstColor(float t) {
        // Blue above 30, red-orange at 30 or below.
        return t > 30 ? 0xFF0066FF : 0xFFFF3300;
    }
    private static int getFatigueColor(float f) {
        return f > 30 ? 0xFF9933CC : 0xFFFF3300;
    }
}
