/*
 * Opens the mod's one channel, vitalwane:main, and registers the sync packet as message 0, sent
 * only from server to client; VitalwaneMod calls register() when it is constructed.
 */
package com.yourname.vitalwane.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * The client and server checks accept only an exact match, so a peer with a different version
     * string is refused.
     */
    private static final String PROTOCOL = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("vitalwane", "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    public static void register() {
        CHANNEL.registerMessage(0, SurvivalSyncPacket.class, SurvivalSyncPacket::encode,
                SurvivalSyncPacket::decode, SurvivalSyncPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }
}
