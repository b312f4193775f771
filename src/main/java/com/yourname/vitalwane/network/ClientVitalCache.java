package com.yourname.vitalwane.network;

import com.yourname.vitalwane.data.PlayerSurvivalData;

/**
 * The client's copy of its player's vitals, filled by SurvivalSyncPacket. It starts fresh so the
 * HUD has values before the first sync.
 */
public class ClientVitalCache {
    public static PlayerSurvivalData data = new PlayerSurvivalData();
}
