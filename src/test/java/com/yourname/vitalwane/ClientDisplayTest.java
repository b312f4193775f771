/*
 * Checks the client view through the test game: how often server vitals reach the cache, which HUD
 * strings and warning appear, how fatigue darkens the frame, and how the V key toggles the screen.
 * Tests change the server data d to exercise syncing, or change the client cache directly to
 * exercise drawing without waiting for a sync.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.client.KeyBindings;
import com.yourname.vitalwane.client.ui.VitalsScreen;
import com.yourname.vitalwane.network.ClientVitalCache;
import com.yourname.vitalwane.wound.Wound;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The client's copy of the vitals, the HUD and the vitals screen. */
class ClientDisplayTest extends PlayerInGame {
    /** How dark the top right corner is, away from the HUD: 0 is the world's own colour. */
    int darkness(float fatigue) {
        ClientVitalCache.data.fatigue = fatigue;
        BufferedImage frame = game.render();
        // Only the low byte, the blue channel, is compared with 0xC0.
        return (0xC0 - (frame.getRGB(420, 5) & 0xFF));
    }

    @Test
    void serverVitalsReachTheClientEveryFiveTicks() {
        d.stamina = 50;
        d.wounds.add(new Wound(Wound.Type.BITE, Wound.BodyPart.HEAD));
        // Four ticks bring no sync, so the cache still holds its default 100; the fifth tick
        // delivers 50 and the wound.
        game.tick(4);
        assertEquals(100f, ClientVitalCache.data.stamina);
        game.tick(1);
        assertEquals(d.stamina, ClientVitalCache.data.stamina);
        assertEquals(Wound.BodyPart.HEAD, ClientVitalCache.data.wounds.get(0).bodyPart);
    }

    @Test
    void hudShowsTheBarsAndOneWarning() {
        game.render();
        assertEquals("[S:100, T:37, Q:100, F:100]", game.gui.strings.toString());
        d.wounds.add(new Wound(Wound.Type.HIT, Wound.BodyPart.CHEST));
        d.wounds.add(new Wound(Wound.Type.HIT, Wound.BodyPart.CHEST));
        game.tick(5);
        game.render();
        assertEquals("WOUNDED: 2", game.gui.strings.get(4));
        // Each condition set from here on takes over the fifth string, so infection outranks
        // fracture, which outranks an infected wound, which outranks the wound count.
        ClientVitalCache.data.wounds.get(1).infected = true;
        assertEquals("INFECTED WOUND!", render().get(4));
        ClientVitalCache.data.fracture = true;
        assertEquals("FRACTURED!", render().get(4));
        ClientVitalCache.data.infectionActive = true;
        assertEquals("INFECTED!", render().get(4));
        game.client.f_91066_.f_92062_ = true;
        assertTrue(render().isEmpty());
    }

    List<String> render() {
        game.render();
        return game.gui.strings;
    }

    @Test
    void fatigueOverlayDimsThenFlickersWithNoScreenOpen() {
        assertEquals(0, darkness(100));
        // Fatigue 100 leaves the pixel untouched, 30 darkens it and 10 darkens it more; with a
        // screen open the overlay is not drawn at all.
        int dim = darkness(30);
        assertTrue(dim > 0);
        assertTrue(darkness(10) > dim);
        game.client.m_91152_(new VitalsScreen());
        assertEquals(darkness(100), darkness(10));
    }

    @Test
    void vKeyOpensAndClosesTheVitalsScreen() {
        d.wounds.add(new Wound(Wound.Type.PIERCE, Wound.BodyPart.LEFT_LEG));
        d.wounds.get(0).disinfected = true;
        // Presses are handled on a client tick, so nothing opens until ticking; five ticks also
        // bring the synced wound.
        game.press(KeyBindings.OPEN_VITALS);
        game.tick(5);
        assertInstanceOf(VitalsScreen.class, game.client.f_91080_);
        game.render();
        assertTrue(game.gui.strings.contains("Stamina: 100"));
        assertTrue(game.gui.strings.contains("- PIERCE on LEFT_LEG: disinfected"));
        game.press(KeyBindings.OPEN_VITALS);
        game.tick(1);
        assertNull(game.client.f_91080_);
        // A screen of another kind is left open by the press.
        Screen other = new Screen(Component.m_237113_("Other")) {};
        game.client.m_91152_(other);
        game.press(KeyBindings.OPEN_VITALS);
        game.tick(1);
        assertSame(other, game.client.f_91080_);
    }
}
