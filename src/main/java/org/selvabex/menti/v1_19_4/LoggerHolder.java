package org.selvabex.menti.v1_19_4;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.selvabex.menti.v1_19_4.detection.resources.ResourceDetector;
import org.selvabex.menti.v1_19_4.networking.HandshakeClient;
import org.selvabex.menti.v1_19_4.networking.NetworkClient;
import org.selvabex.menti.v1_19_4.networking.Session;
import org.selvabex.menti.v1_19_4.ui.HandshakeScreen;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. On login it opens the handshake screen and connects to the anti-cheat
 * service named by the system properties {@code menti.host} and {@code menti.port}.
 */
@Mod(LoggerHolder.MOD_ID)
public class LoggerHolder
{
    public static final String MOD_ID = "menti";
    public static final String VERSION = "1.0.0";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public final ResourceDetector detector;
    private HandshakeClient client;

    public LoggerHolder()
    {
        // Registering makes onLoggingIn run on every login; a second instance would handle each
        // login again.
        this.detector = new ResourceDetector(this);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event)
    {
        // Each login replaces the client, so getSession and getNetworkClient reflect only the
        // latest connection.
        this.client = new HandshakeClient(this.detector);
        // The screen opens before connect, so it already shows while connect blocks and stays up
        // when connect fails.
        Minecraft.m_91087_().m_91152_(new HandshakeScreen(this.client));
        String host = System.getProperty("menti.host", "localhost");
        int port = Integer.getInteger("menti.port", 25570);
        try
        {
            this.client.connect(host, port);
        }
        catch (IOException e)
        {
            LOGGER.error("Could not reach the anti-cheat service at {}:{}", host, port, e);
        }
    }

    public Session getSession()
    {
        // Null before the first login.
        return this.client == null ? null : this.client.getSession();
    }

    public NetworkClient getNetworkClient()
    {
        return this.client;
    }
}
