package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * Both arrays are exposed as they are, and the forced no-argument constructor leaves them null.
 */
@PacketId(7)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketPlayData implements NetworkMarker
{
    /**
     * ノンス
     */
    byte[] nonce;
    /**
     * 検証用の値
     */
    byte[] verifier;

}
