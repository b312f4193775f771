package com.yourname.vitalwane.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Fields are stored in config/vitalwane.json under their Java names, so renaming a field drops its
 * saved value. Keys missing from the file keep the initialiser defaults below.
 */
public class VitalwaneConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static VitalwaneConfig instance;

    // ===== FEATURE TOGGLES =====
    public boolean enableStamina             = true;
    public boolean enableTemperature         = true;
    public boolean enableThirst              = true;
    public boolean enableFatigue             = true;
    public boolean enableWoundInfection      = true;

    // ===== MULTIPLIERS =====
    public float difficultyMultiplier        = 1.0f;
    public float environmentalMultiplier     = 1.0f;
    public float medicalCastSpeedMultiplier  = 1.0f;

    // ===== WOUND SETTINGS =====
    public int     maxWoundLimit             = 5;

    // ===== OVERRIDE BEHAVIOR =====
    public boolean deathResetAllVitals       = true;
    public boolean disableMilkClearModEffects = true;

    // ===== ALIASES =====
    /** Global difficulty scale. */
    public float diff()  { return difficultyMultiplier; }

    /** Environmental scale. */
    public float env()   { return environmentalMultiplier; }

    // ===== ACCESSOR =====
    public static VitalwaneConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        File configFile = new File("config/vitalwane.json");
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                instance = GSON.fromJson(reader, VitalwaneConfig.class);
                // An empty file parses to null; fall back to defaults then
                if (instance != null) return;
            } catch (Exception e) {
                // The user's file is kept to be fixed; this run uses the defaults.
                e.printStackTrace();
                instance = new VitalwaneConfig();
                return;
            }
        }
        // This line is reached when the file is missing or empty. The defaults are then written.
        instance = new VitalwaneConfig();
        save();
    }

    public static void save() {
        File configFile = new File("config/vitalwane.json");
        // The parent is always the relative "config" directory here, so it is never null. mkdirs
        // creates it when it is absent.
        configFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(instance, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
