package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Value;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * The forced no-argument constructor leaves all three arrays null. Nothing here requires mods and
 * hashes to have the same length.
 */
@PacketId(4)
@Value
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class PacketModList implements NetworkMarker
{
    /**
     * Modの名前を表す
     */
    String[] mods;
    /**
     * 各Modのハッシュ値を表す。
     */
    byte[][] hashes;
    /**
     * Mod一覧のチェックサム。
     */
    byte[] checksum;
}
