package org.selvabex.menti.v1_19_4.networking.play.packets;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * パケットリソースを検査します
 */
@PacketId(10)
@AllArgsConstructor
@NoArgsConstructor(force = true)
@Data
public final class PacketInspectResource implements NetworkMarker
{
    /**
     * サイレントモードかどうか
     */
    private final boolean silent;
}
