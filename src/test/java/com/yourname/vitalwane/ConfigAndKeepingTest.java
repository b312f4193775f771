/*
 * Writes config/vitalwane.json, reloads VitalwaneConfig, and checks fallback defaults,
 * multipliers, toggles and the wound limit against one fixed 20-tick scene, then checks vitals
 * across leaving, rejoining and respawning. defaults() deletes the file and reloads after every
 * test, so one test's settings never reach the next. load() creates the folder first, so the write
 * works when the folder is missing.
 */
package com.yourname.vitalwane;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.vitalwane.config.VitalwaneConfig;
import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** config/vitalwane.json, and vitals kept across rejoining and respawning. */
class ConfigAndKeepingTest {
    static final Path FILE = Path.of("config/vitalwane.json");

    @AfterEach
    void defaults() throws IOException {
        Files.deleteIfExists(FILE);
        VitalwaneConfig.load();
    }

    void load(String json) throws IOException {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        VitalwaneConfig.load();
    }

    /** A player who sprints beside a fire and is hit by a zombie twice, for 20 ticks. */
    PlayerSurvivalData play() {
        Game game = Game.start();
        ServerPlayer p = game.join("Alex");
        game.level.setBlock(new BlockPos(1, 64, 0), Blocks.f_50083_.defaultState());
        // Zero-damage hits still count as two zombie attacks for stamina and wounds.
        for (int i = 0; i < 2; i++) p.m_6469_(new DamageSource("mob", new Entity(new EntityType<>("zombie"), game.level)), 0);
        p.walking = 0.2;
        p.sprinting = true;
        game.tick(20);
        return ModCapabilities.get(p);
    }

    @Test
    void missingEmptyOrBrokenFilesFallBackToDefaults() throws IOException {
        for (String broken : new String[] {"", "{ not json"}) {
            // A valid limit of 1 is loaded first, so reading 5 afterwards proves the bad file
            // reset it rather than leaving the old value.
            load("{\"maxWoundLimit\": 1}");
            load(broken);
            assertEquals(5, VitalwaneConfig.get().maxWoundLimit, broken);
            // Only an empty file is written over; a broken one is kept for the user to fix.
            assertEquals(broken.isEmpty(), Files.readString(FILE).contains("\"maxWoundLimit\": 5"), broken);
        }
        Files.delete(FILE);
        // With no file at all, loading writes a full default file.
        VitalwaneConfig.load();
        assertTrue(Files.readString(FILE).contains("\"enableStamina\": true"));
    }

    @Test
    void multipliersScaleAndTheWoundLimitCaps() throws IOException {
        load("{\"difficultyMultiplier\": 2, \"environmentalMultiplier\": 2, \"maxWoundLimit\": 1}");
        PlayerSurvivalData d = play();
        // Two hits cost 5 each, doubled to 20, and 20 sprinting ticks drain twice the normal 0.2 a
        // tick: 100 - 20 - 8 = 72.
        assertEquals(100 - 2 * 2 * 5 - 20 * 0.4f, d.stamina, 0.01);
        // The fire's usual 0.02 a tick is multiplied by 4, so 20 ticks reach 38.6.
        assertEquals(37 + 20 * 0.08f, d.temperature, 0.01);
        // Two hits land, but the limit of 1 keeps a single wound.
        assertEquals(1, d.wounds.size());
    }

    @Test
    void togglesSwitchSystemsOff() throws IOException {
        load("{\"enableStamina\": false, \"enableTemperature\": false, \"enableThirst\": false,"
                + " \"enableFatigue\": false, \"enableWoundInfection\": false}");
        PlayerSurvivalData d = play();
        // With all five toggles off, every vital stays at its default and no wound is made.
        assertEquals(100f, d.stamina);
        assertEquals(37f, d.temperature);
        assertEquals(100f, d.thirst);
        assertEquals(100f, d.fatigue);
        assertTrue(d.wounds.isEmpty());
    }

    @Test
    void vitalsAreKeptOnRejoiningAndResetOnDeath() throws IOException {
        Game game = Game.start();
        ServerPlayer p = game.join("Alex");
        ModCapabilities.get(p).thirst = 40;
        p.m_6469_(new DamageSource("mob", new Entity(new EntityType<>("spider"), game.level)), 1);
        game.leave(p);
        p = game.join("Alex");
        assertEquals(40f, ModCapabilities.get(p).thirst);
        assertEquals(1, ModCapabilities.get(p).wounds.size());
        // A respawn that is not a death keeps thirst at 40; a death resets it to 100 under the
        // default config.
        p = game.respawn(p, false);
        assertEquals(40f, ModCapabilities.get(p).thirst);
        p = game.respawn(p, true);
        assertEquals(100f, ModCapabilities.get(p).thirst);
        ModCapabilities.get(p).thirst = 40;
        // With the reset turned off, a death copies the old vitals across.
        load("{\"deathResetAllVitals\": false}");
        p = game.respawn(p, true);
        assertEquals(40f, ModCapabilities.get(p).thirst);
    }
}
