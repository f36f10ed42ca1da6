package org.selvabex.menti.v1_19_4.networking.handshake.packets;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.PacketId;

/**
 * It has no fields, so all instances compare equal and share one hash code.
 */
@PacketId(5)
@EqualsAndHashCode
@ToString
public final class PacketAllow implements NetworkMarker
{
}
