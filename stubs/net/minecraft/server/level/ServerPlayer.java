// Stand-in for Minecraft's ServerPlayer: the server's player, connected to a client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** The client this player plays on; packets sent to the player reach it. */
    public Minecraft client;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
}
