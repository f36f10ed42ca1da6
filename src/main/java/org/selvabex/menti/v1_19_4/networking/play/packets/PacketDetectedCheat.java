package org.selvabex.menti.v1_19_4.networking.play.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;
import org.selvabex.menti.v1_19_4.networking.play.CheatType;

/**
 * 検出したチートを報告するパケット。
 */
@PacketId(9)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketDetectedCheat implements NetworkMarker
{
    /**
     * チートの種類
     */
    CheatType cheatType;
}
