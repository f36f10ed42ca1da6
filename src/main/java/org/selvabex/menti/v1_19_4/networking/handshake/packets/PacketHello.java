package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * Mentiのバージョンと証明書を含むパケット。
 */
@PacketId(1)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketHello implements NetworkMarker
{
    /**
     * Mentiクライアントのバージョン
     */
    String mentiVersion;
    /**
     * Mentiが改ざんされているかどうか
     */
    boolean tampered;
    /**
     * 証明書
     */
    byte[] certificate;
}
