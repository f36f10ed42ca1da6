package org.selvabex.menti.v1_19_4.networking;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.selvabex.menti.v1_19_4.LoggerHolder;
import org.selvabex.menti.v1_19_4.detection.resources.ModelInspectionReport;
import org.selvabex.menti.v1_19_4.detection.resources.NamedValue;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketResourceInspectionReport;

/**
 * Packets travel over TCP as frames: a 4-byte length, then the bytes of {@link PacketCodec#serialize}.
 * Received packets are handed to {@link #handle} on a reader thread of their own.
 */
public abstract class NetworkClient
{
    private Socket socket;
    private DataOutputStream out;
    private Session session;

    public void connect(String host, int port) throws IOException
    {
        this.open(new Socket(host, port));
    }

    public void open(Socket socket) throws IOException
    {
        // All three fields are set before the reader starts, so read and disconnect never see them
        // unset.
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
        this.session = new Session(socket);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> this.read(in), "Menti network");
        // A daemon thread, so an open connection does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void read(DataInputStream in)
    {
        try
        {
            while (true)
            {
                // Big-endian length first: a 10-byte packet travels as 00 00 00 0A and then its 10
                // bytes.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                this.handle(PacketCodec.deserialize(frame));
            }
        }
        catch (IOException e)
        {
            // After disconnect the socket is closed, so the exception that follows stays quiet.
            if (this.session.isActive())
            {
                LoggerHolder.LOGGER.warn("Connection lost: {}", e.toString());
            }
        }
        finally
        {
            // Any end of reading, including the service hanging up, closes the socket.
            this.disconnect();
        }
    }

    protected abstract void handle(NetworkMarker packet) throws IOException;

    /**
     * Synchronized so that the length and body of frames sent from different threads do not
     * interleave.
     */
    public synchronized void send(NetworkMarker packet) throws IOException
    {
        byte[] data = PacketCodec.serialize(packet);
        this.out.writeInt(data.length);
        this.out.write(data);
        this.out.flush();
    }

    /**
     * A failed send is logged and not thrown.
     */
    public void sendResults(String[] packNames, NamedValue[] textures, ModelInspectionReport[] models)
    {
        try
        {
            this.send(new PacketResourceInspectionReport(packNames, textures, models));
        }
        catch (IOException e)
        {
            LoggerHolder.LOGGER.warn("Could not send the inspection report", e);
        }
    }

    public void disconnect()
    {
        try
        {
            // Null until connect or open.
            if (this.socket != null)
            {
                this.socket.close();
            }
        }
        catch (IOException e)
        {
            LoggerHolder.LOGGER.warn("Could not close the connection", e);
        }
    }

    public Session getSession()
    {
        return this.session;
    }
}
