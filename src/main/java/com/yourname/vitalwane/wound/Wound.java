/*
 * Holds one wound's kind, body location, treatment flags and infection timer. It maps the kind to
 * a blood-loss rate and to the set of treatments that count as complete. canInfect builds on
 * isFullyTreated, while save and load move every field to and from a CompoundTag under keys that
 * match the field names.
 */
package com.yourname.vitalwane.wound;

import net.minecraft.nbt.CompoundTag;

public class Wound {
    public enum Type { BITE, PIERCE, HIT }
    public enum BodyPart { HEAD, CHEST, LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG }
    public Type type;
    public BodyPart bodyPart;
    public boolean infected;
    public boolean treated;
    public boolean disinfected;
    public boolean ointmentApplied;
    public boolean bandaged;
    public boolean arrowPulled;
    public int infectionTimer;

    public Wound(Type type, BodyPart part) {
        this.type = type;
        this.bodyPart = part;
    }
    /**
     * The rate depends on the wound kind alone, and the treatment flags do not lower it here.
     */
    public float getBloodLossPer5Sec() {
        return switch (type) {
            case BITE -> 1.0f;
            case PIERCE -> 1.5f;
            case HIT -> 0.5f;
        };
    }
    /**
     * An infected wound never counts as treated, and the treated flag is not checked. Pierce
     * wounds need the arrow pulled in place of ointment.
     */
    public boolean isFullyTreated() {
        if (infected) return false;
        return switch (type) {
            case BITE, HIT -> disinfected && ointmentApplied && bandaged;
            case PIERCE -> arrowPulled && disinfected && bandaged;
        };
    }
    public boolean canInfect() {
        return !infected && !isFullyTreated();
    }
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("type", type.name());
        tag.m_128359_("bodyPart", bodyPart.name());
        tag.m_128379_("infected", infected);
        tag.m_128379_("treated", treated);
        tag.m_128379_("disinfected", disinfected);
        tag.m_128379_("ointmentApplied", ointmentApplied);
        tag.m_128379_("bandaged", bandaged);
        tag.m_128379_("arrowPulled", arrowPulled);
        tag.m_128405_("infectionTimer", infectionTimer);
        return tag;
    }
    /**
     * Type and body part are stored as enum names, so valueOf throws IllegalArgumentException if a
     * stored name matches no constant.
     */
    public static Wound load(CompoundTag tag) {
        Wound wound = new Wound(
                Type.valueOf(tag.m_128461_("type")),
                BodyPart.valueOf(tag.m_128461_("bodyPart"))
        );
        wound.infected = tag.m_128471_("infected");
        wound.treated = tag.m_128471_("treated");
        wound.disinfected = tag.m_128471_("disinfected");
        wound.ointmentApplied = tag.m_128471_("ointmentApplied");
        wound.bandaged = tag.m_128471_("bandaged");
        wound.arrowPulled = tag.m_128471_("arrowPulled");
        wound.infectionTimer = tag.m_128451_("infectionTimer");
        return wound;
    }
}
