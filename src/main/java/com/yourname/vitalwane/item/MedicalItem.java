/*
 * Implements the use action of the medical items. On the server it checks the cooldown, picks what
 * to treat, records the cast in PlayerSurvivalData with progress 0 and calls m_6672_; m_8105_
 * reports castTime as the use duration. A "splint" castType targets the fracture, and every other
 * castType picks a wound index the same way, whatever its type.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.wound.Wound;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MedicalItem extends Item {
    private final String castType;
    private final int    castTime;

    public MedicalItem(Item.Properties props, String castType, int castTimeTicks) {
        super(props);
        this.castType = castType;
        this.castTime = castTimeTicks;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                       InteractionHand hand) {
        // When level.f_46443_ is true, the call returns before any survival data is read or
        // changed.
        if (level.f_46443_) return InteractionResultHolder.m_19098_(player.m_21120_(hand));
        PlayerSurvivalData data = ModCapabilities.get(player);
        ItemStack stack = player.m_21120_(hand);

        // Any positive cooldown refuses the use before a target is looked for.
        if (data.medicalCooldown > 0) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if ("splint".equals(castType)) {
            if (!data.fracture) return InteractionResultHolder.m_19100_(stack);
            data.medicalCastItem        = "splint";
            data.medicalCastProgress    = 0;
            data.medicalCastTargetWound = -1;
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Bandage / Ointment / Disinfectant: cast on first wound needing treatment
        int targetIdx = -1;
        // The first choice is the earliest wound that is neither fully treated nor infected.
        // Wounds [treated clean, infected, untreated clean] give index 2. With [treated clean,
        // infected] this loop finds nothing, and the fallback below picks index 1.
        for (int i = 0; i < data.wounds.size(); i++) {
            Wound w = data.wounds.get(i);
            if (!w.isFullyTreated() && !w.infected) {
                targetIdx = i;
                break;
            }
        }
        if (targetIdx < 0 && data.wounds.size() > 0) {
            // No untreated clean wound left — fall back to the first infected wound
            for (int i = 0; i < data.wounds.size(); i++) {
                if (data.wounds.get(i).infected) { targetIdx = i; break; }
            }
        }

        // No wounds, or only fully treated clean ones, leave -1, and the use is refused without
        // starting a cast.
        if (targetIdx < 0) return InteractionResultHolder.m_19100_(stack);

        data.medicalCastItem        = castType;
        data.medicalCastProgress    = 0;
        data.medicalCastTargetWound = targetIdx;
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) { return castTime; }
}
