package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeRefuseCause;

/**
 * ハンドシェイクを拒否するパケット。
 */
@PacketId(6)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketRefuse implements NetworkMarker
{
    /**
     * 拒否理由
     */
    HandshakeRefuseCause cause;
}
