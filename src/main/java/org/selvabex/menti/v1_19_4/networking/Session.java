package org.selvabex.menti.v1_19_4.networking;

import java.net.Socket;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * One connection to the anti-cheat service and the stage the handshake on it has reached.
 */
public class Session
{
    private final Socket socket;

    @Getter
    @Setter
    private volatile Stage stage = Stage.HANDSHAKE;

    public Session(Socket socket)
    {
        this.socket = socket;
    }

    public boolean isActive()
    {
        // False once either side's disconnect closes the socket.
        return !this.socket.isClosed();
    }

    @AllArgsConstructor
    @Getter
    public enum Stage
    {
        HANDSHAKE(1),
        PLAY(2),
        REFUSED(3);

        private final int code;
    }
}
