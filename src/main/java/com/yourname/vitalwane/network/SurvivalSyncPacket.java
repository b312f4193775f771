/*
 * Carries one NBT compound. The public constructor fills it from server data, encode and decode
 * write it to and read it from the buffer, and handle loads it into the client cache.
 */
package com.yourname.vitalwane.network;

import com.yourname.vitalwane.data.PlayerSurvivalData;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the fields PlayerSurvivalData.save() writes, loaded into ClientVitalCache.
 */
public class SurvivalSyncPacket {
    private final CompoundTag tag;

    public SurvivalSyncPacket(PlayerSurvivalData data) {
        this(data.save(new CompoundTag()));
    }

    private SurvivalSyncPacket(CompoundTag tag) {
        this.tag = tag;
    }

    public static void encode(SurvivalSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.tag);
    }

    public static SurvivalSyncPacket decode(FriendlyByteBuf buf) {
        return new SurvivalSyncPacket(buf.m_130260_());
    }

    public static void handle(SurvivalSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Enqueued so the load runs on the game thread; it fills the existing cache object rather
        // than replacing it.
        ctx.get().enqueueWork(() -> ClientVitalCache.data.load(msg.tag));
        ctx.get().setPacketHandled(true);
    }
}
