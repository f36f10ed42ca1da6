package org.selvabex.menti.v1_19_4.networking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id byte that {@link PacketCodec} writes before a packet of this type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PacketId
{
    /**
     * Kept at runtime so that PacketCodec can read it by reflection.
     */
    byte value();
}
