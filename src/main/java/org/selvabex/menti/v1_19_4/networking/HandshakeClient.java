package org.selvabex.menti.v1_19_4.networking;

import java.io.IOException;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import lombok.Getter;
import net.minecraft.client.Minecraft;

import org.selvabex.menti.v1_19_4.LoggerHolder;
import org.selvabex.menti.v1_19_4.MentiSettings;
import org.selvabex.menti.v1_19_4.ModListBuilder;
import org.selvabex.menti.v1_19_4.detection.ThreadInspector;
import org.selvabex.menti.v1_19_4.detection.resources.ResourceDetector;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketAllow;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketHello;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketMentiSettings;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketRefuse;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketUpdateState;
import org.selvabex.menti.v1_19_4.networking.play.CheatType;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketDetectedCheat;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketInspectResource;
import org.selvabex.menti.v1_19_4.ui.HandshakeScreen;

/**
 * The client's side of the handshake with the anti-cheat service.
 */
public class HandshakeClient extends NetworkClient
{
    private final ResourceDetector detector;

    /**
     * Starts at HELLO and changes only when the service sends PacketUpdateState; volatile because
     * the reader thread writes it.
     */
    @Getter
    private volatile HandshakeState state = HandshakeState.HELLO;

    private volatile MentiSettings settings;

    public HandshakeClient(ResourceDetector detector)
    {
        this.detector = detector;
    }

    @Override
    public void connect(String host, int port) throws IOException
    {
        super.connect(host, port);
        // Hello is the first packet the client sends, but super.connect has already started the
        // reader thread.
        this.send(hello());
    }

    /**
     * Carries the certificate of the code source this class was loaded from: empty when it is
     * unsigned, and tampered when there is no code source at all.
     */
    private static PacketHello hello() throws IOException
    {
        CodeSource source = HandshakeClient.class.getProtectionDomain().getCodeSource();
        // No code source gives no certificates and sets the tampered flag of the hello.
        Certificate[] certificates = source == null ? null : source.getCertificates();
        try
        {
            // Only the first certificate is sent; an unsigned class sends an empty array.
            byte[] certificate = certificates == null || certificates.length == 0 ? new byte[0] : certificates[0].getEncoded();
            return new PacketHello(LoggerHolder.VERSION, source == null, certificate);
        }
        catch (CertificateEncodingException e)
        {
            // An encoding failure surfaces from connect as an IOException.
            throw new IOException(e);
        }
    }

    @Override
    protected void handle(NetworkMarker packet) throws IOException
    {
        // Runs on the reader thread; an IOException thrown here ends reading and closes the
        // connection.
        if (packet instanceof PacketUpdateState update)
        {
            this.state = update.getState();
        }
        else if (packet instanceof PacketMentiSettings received)
        {
            this.settings = new MentiSettings(received.isJvmInjectionAllowed(), received.getPermissionLevel(), received.isDoResInss(), received.getResInsTrgts());
            // The thread check runs only when JVM injection is not allowed, and its report goes
            // ahead of the mod list.
            if (!this.settings.isAllowJVMInjection() && new ThreadInspector().isDetected())
            {
                this.send(new PacketDetectedCheat(CheatType.GHOST_CLIENT));
            }
            // The mod list is sent whether or not a cheat was reported.
            this.send(new ModListBuilder().toPacket());
            if (this.settings.isDoResourceInspection())
            {
                this.detector.scan(this.settings.getResourceInspectionTargets());
            }
        }
        else if (packet instanceof PacketInspectResource inspect)
        {
            this.detector.detect(inspect.isSilent());
        }
        else if (packet instanceof PacketAllow)
        {
            // PLAY is reached only through PacketAllow.
            this.end(Session.Stage.PLAY);
        }
        else if (packet instanceof PacketRefuse refuse)
        {
            LoggerHolder.LOGGER.warn("The anti-cheat service refused the handshake: {}", refuse.getCause());
            this.end(Session.Stage.REFUSED);
            // The stage is REFUSED before the socket closes, so the reader's ensuing IOException
            // is not logged as a lost connection.
            this.disconnect();
        }
    }

    private void end(Session.Stage stage)
    {
        this.getSession().setStage(stage);
        // The player may have left the handshake screen; then nothing is reset.
        if (Minecraft.m_91087_().f_91080_ instanceof HandshakeScreen screen)
        {
            screen.reset();
        }
    }
}
