package org.selvabex.menti.v1_19_4.networking;

/**
 * Every packet that travels through {@link PacketCodec} implements this.
 */
public interface NetworkMarker
{
}
