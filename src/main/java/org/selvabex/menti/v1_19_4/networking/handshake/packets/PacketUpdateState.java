package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;

/**
 * ハンドシェイクの進行状態を伝えるパケット。
 */
@PacketId(2)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketUpdateState implements NetworkMarker
{
    /**
     * 新しい状態
     */
    HandshakeState state;
}
