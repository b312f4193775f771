package com.yourname.vitalwane;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;

/** A new game with one player joined, and the player's server-side vitals. */
abstract class PlayerInGame {
    Game game;
    ServerPlayer p;
    PlayerSurvivalData d;

    @BeforeEach
    void join() {
        game = Game.start();
        p = game.join("Alex");
        d = ModCapabilities.get(p);
    }
}
