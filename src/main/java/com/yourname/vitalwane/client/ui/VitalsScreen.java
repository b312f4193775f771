/*
 * Draws a dark full-screen panel with a title and one text line per vital, per wound, for the
 * fracture and for the infection. The lines are rebuilt from the cache on every draw call, so the
 * screen keeps no state of its own and shows new values as soon as a sync lands. treatments()
 * condenses one wound's four treatment flags into a short phrase.
 */
package com.yourname.vitalwane.client.ui;

import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.wound.Wound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Lists the synced vitals, each wound with its treatments, the fracture and the infection. Like
 * VitalsHUD it reads ClientVitalCache, so it lags the server by up to 5 ticks.
 */
public class VitalsScreen extends Screen {
    public VitalsScreen() {
        super(Component.m_237113_("Vitals"));
    }

    @Override
    public void m_88315_(GuiGraphics context, int mouseX, int mouseY, float partialTick) {
        PlayerSurvivalData data = ClientVitalCache.data;
        List<String> lines = new ArrayList<>();
        // Casting truncates, so 99.9 stamina shows as 99.
        lines.add("Stamina: " + (int)data.stamina);
        lines.add(String.format("Temperature: %.1f", data.temperature));
        lines.add("Thirst: " + (int)data.thirst);
        lines.add("Fatigue: " + (int)data.fatigue);
        lines.add("Wounds: " + data.wounds.size());
        for (Wound w : data.wounds) {
            lines.add("- " + w.type + " on " + w.bodyPart + ": " + treatments(w)
                    + (w.infected ? ", INFECTED" : ""));
        }
        lines.add("Fracture: " + (!data.fracture ? "none" : data.splintApplied ? "splinted" : "not splinted"));
        // The timer counts ticks, and integer division by 20 gives whole seconds, so 2399 shows as
        // 119s left.
        lines.add("Infection: " + (data.infectionActive ? data.infectionRemainingTimer / 20 + "s left" : "none"));

        // 0xC0000000 is black at alpha 0xC0, so the world stays faintly visible behind the text.
        context.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xC0000000);
        int y = 10;
        context.m_280056_(this.f_96547_, "Vitals", 10, y, 0xFFFF55, true);
        for (String line : lines) {
            // y is raised before each draw, so the first line sits at 22 and line n at 10 + 12n.
            y += 12;
            context.m_280056_(this.f_96547_, line, 10, y, 0xFFFFFF, true);
        }
        super.m_88315_(context, mouseX, mouseY, partialTick);
    }

    private static String treatments(Wound w) {
        List<String> done = new ArrayList<>();
        if (w.disinfected) done.add("disinfected");
        if (w.ointmentApplied) done.add("ointment");
        if (w.arrowPulled) done.add("arrow pulled");
        if (w.bandaged) done.add("bandaged");
        // Flags appear in a fixed order, not the order they were applied; with none set the wound
        // reads untreated.
        return done.isEmpty() ? "untreated" : String.join(", ", done);
    }
}
