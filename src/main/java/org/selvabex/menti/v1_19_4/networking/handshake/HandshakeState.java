package org.selvabex.menti.v1_19_4.networking.handshake;

/**
 * ハンドシェイクの進行状態を表す
 */
public enum HandshakeState
{
    /**
     * Constants are listed in the order the phases are named, with FINISHED last.
     */
    HELLO,
    CHECK_MODIFICATIONS,
    KEYS,
    RESOURCES_INSPECTION,
    FINISHED
}
