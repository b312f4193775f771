/*
 * Holds one player's survival state: vitals, environment timers, wounds, fracture and infection
 * status, the medical cast in progress, per-tick accumulators and movement flags. The system
 * classes write these public fields directly, then call clamp to bring the four vitals back into
 * range. save and load carry only the vitals, the three environment timers, wounds, and the
 * fracture and infection fields through a CompoundTag under matching string keys. Cast state,
 * cooldown, accumulators and the flags are never written, and load leaves them as they are.
 */
package com.yourname.vitalwane.data;

import com.yourname.vitalwane.wound.Wound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/**
 * Per-player data container. All fields are plain public primitives/lists.
 *
 *   save()      — writes the persisted fields to CompoundTag
 *   load()      — reads the persisted fields from CompoundTag
 *   resetAll()  — sets the fields to their "fresh player" defaults,
 *                 including timer/cooldown state.
 */
public class PlayerSurvivalData {

    // ===== VITAL SIGNS =====
    public float stamina     = 100.0f;
    /**
     * Starts at 37, the middle of the 27–47 range that clamp enforces.
     */
    public float temperature = 37.0f;
    public float thirst      = 100.0f;
    public float fatigue     = 100.0f;

    // ===== ENVIRONMENT STATE =====
    public int wetTimer            = 0;
    public int postWaterTimer = 0;
    public int hotWaterTempBonusTimer = 0;

    // ===== WOUNDS =====
    public List<Wound> wounds = new ArrayList<>();

    // ===== FRACTURE =====
    public boolean fracture        = false;
    public int     fractureHealTimer = 0;
    public boolean splintApplied   = false;

    // ===== INFECTION =====
    public int     infectionRemainingTimer = 0;  // saved in NBT
    public boolean infectionActive         = false;

    // ===== MEDICAL CAST =====
    public String medicalCastItem         = null;
    public int    medicalCastProgress     = 0;
    /**
     * Index into wounds chosen when a cast starts; -1 means no wound, which is what a splint cast
     * and cancelMedicalCast set.
     */
    public int    medicalCastTargetWound  = -1;
    public int    medicalCooldown         = 0;     // medical item cooldown (ticks)

    // ===== COOLDOWNS / TIMERS =====
    public float staminaAccum    = 0f;  // accumulator of float stamina deltas per tick
    public int   hpDamageAccum   = 0;
    public int   thirstHpDamageAccum = 0;
    public int   bloodLossAccum  = 0;

    // ===== TRANSIENT (NOT SAVED) =====
    public transient boolean        isWoundDamageTick    = false;
    public transient boolean        isEnvironmentalDamageTick = false;
    public transient CompoundTag    creativeBackup       = null;
    public transient boolean        wasInCreative        = false;
    /**
     * In Java every comparison against NaN is false, so these match nothing until real coordinates
     * are assigned.
     */
    public transient double         lastX = Double.NaN, lastZ = Double.NaN;

    // Per-player activity flags
    public boolean isMoving    = false;
    public boolean isSprinting = false;
    public boolean isSwimming  = false;
    public boolean isClimbing  = false;
    public boolean isJumping   = false;
    public boolean isRiding    = false;
    public boolean isUnderwater= false;
    public boolean isCrouching = false;

    // ===== SERIALIZATION =====

    public CompoundTag save(CompoundTag nbt) {
        nbt.m_128350_("stamina",     stamina);
        nbt.m_128350_("temperature", temperature);
        nbt.m_128350_("thirst",      thirst);
        nbt.m_128350_("fatigue",     fatigue);

        nbt.m_128405_("wetTimer",               wetTimer);
        nbt.m_128405_("postWaterTimer",           postWaterTimer);
        nbt.m_128405_("hotWaterTempBonusTimer", hotWaterTempBonusTimer);

        // Wounds list — serialised as a sub-ListTag
        ListTag woundList = new ListTag();
        for (Wound w : wounds) {
            woundList.add(w.save());
        }
        nbt.m_128365_("wounds", woundList);

        nbt.m_128379_("fracture",            fracture);
        nbt.m_128405_("fractureHealTimer",   fractureHealTimer);
        nbt.m_128379_("splintApplied",       splintApplied);

        nbt.m_128405_("infectionRemainingTimer", infectionRemainingTimer);
        nbt.m_128379_("infectionActive",         infectionActive);
        return nbt;
    }

    public void load(CompoundTag nbt) {
        stamina     = nbt.m_128457_("stamina");
        temperature = nbt.m_128457_("temperature");
        thirst      = nbt.m_128457_("thirst");
        fatigue     = nbt.m_128457_("fatigue");

        wetTimer            = nbt.m_128451_("wetTimer");
        postWaterTimer        = nbt.m_128451_("postWaterTimer");
        hotWaterTempBonusTimer = nbt.m_128451_("hotWaterTempBonusTimer");

        // Cleared first so that loading into an object that already holds wounds replaces them
        // instead of appending duplicates; if the "wounds" key fails the m_128441_ check, the list
        // stays empty.
        wounds.clear();
        if (nbt.m_128441_("wounds")) {
            ListTag list = nbt.m_128437_("wounds", 10);
            for (int i = 0; i < list.size(); i++) {
                wounds.add(Wound.load(list.m_128728_(i)));
            }
        }

        fracture          = nbt.m_128471_("fracture");
        fractureHealTimer = nbt.m_128451_("fractureHealTimer");
        splintApplied     = nbt.m_128471_("splintApplied");

        infectionRemainingTimer = nbt.m_128451_("infectionRemainingTimer");
        infectionActive         = nbt.m_128471_("infectionActive");
    }

    /**
     * Reset to "fresh player" state.
     */
    public void resetAll() {
        stamina     = 100.0f;
        temperature = 37.0f;
        thirst      = 100.0f;
        fatigue     = 100.0f;

        wetTimer            = 0;
        postWaterTimer        = 0;
        hotWaterTempBonusTimer = 0;

        wounds.clear();

        fracture          = false;
        fractureHealTimer = 0;
        splintApplied     = false;

        infectionRemainingTimer = 0;
        infectionActive         = false;

        // Cast state and accumulators are reset even though save never writes them, so a reset
        // during a cast ends the cast and drops any pending partial deltas.
        medicalCastItem        = null;
        medicalCastProgress    = 0;
        medicalCastTargetWound = -1;
        medicalCooldown        = 0;

        staminaAccum       = 0f;
        hpDamageAccum      = 0;
        thirstHpDamageAccum = 0;
        bloodLossAccum     = 0;
    }

    // ===== HELPERS =====

    public void clamp() {
        // Each line is max(low, min(high, value)): a temperature of 48.5 becomes 47 and a stamina
        // of -3 becomes 0. FatigueSystem and StaminaSystem call this after their changes.
        stamina     = Math.max(0.0f,     Math.min(100.0f,     stamina));
        temperature = Math.max(27.0f,    Math.min(47.0f,      temperature));
        thirst      = Math.max(0.0f,     Math.min(100.0f,     thirst));
        fatigue     = Math.max(0.0f,     Math.min(100.0f,     fatigue));
    }

    public boolean hasAnyWound() {
        return !wounds.isEmpty();
    }

    public boolean hasInfectedWound() {
        // True if at least one wound has its infected flag set; false for an empty list.
        return wounds.stream().anyMatch(w -> w.infected);
    }

    /**
     * Clears only the cast itself; medicalCooldown is left as is, so a running cooldown still
     * blocks the next MedicalItem use.
     */
    public void cancelMedicalCast() {
        medicalCastItem        = null;
        medicalCastProgress    = 0;
        medicalCastTargetWound = -1;
    }
}
