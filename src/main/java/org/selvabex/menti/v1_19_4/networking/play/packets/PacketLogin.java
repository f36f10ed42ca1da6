package org.selvabex.menti.v1_19_4.networking.play.packets;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * No fields: every instance equals every other, which the codec round trip relies on.
 */
@PacketId(8)
@EqualsAndHashCode
@ToString
public final class PacketLogin implements NetworkMarker
{
}
