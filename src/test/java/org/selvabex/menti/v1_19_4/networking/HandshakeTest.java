package org.selvabex.menti.v1_19_4.networking;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.selvabex.menti.v1_19_4.LoggerHolder;
import org.selvabex.menti.v1_19_4.TestPack;
import org.selvabex.menti.v1_19_4.detection.resources.ModelInspectionReport;
import org.selvabex.menti.v1_19_4.detection.resources.NamedValue;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketMentiSettings;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketModList;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketDetectedCheat;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketResourceInspectionReport;
import org.selvabex.menti.v1_19_4.ui.HandshakeScreen;
import service.AntiCheatService;

class HandshakeTest
{
    private static LoggerHolder mod;

    @BeforeAll
    static void constructMod()
    {
        // Built once, as its constructor registers on the event bus; a second instance would
        // connect twice per login.
        mod = new LoggerHolder();
    }

    @BeforeEach
    void installPack(@TempDir Path folder) throws Exception
    {
        // Each test gets a new game, so a screen left by an earlier test does not carry over.
        TestPack.install(folder);
    }

    @Test
    void allowedHandshakeReportsTheModsAndThePacksThenTheScreenClosesItself() throws Exception
    {
        // Injection not allowed, so the thread check runs; resource inspection on, for test:glass
        // only.
        AntiCheatService service = startService(new PacketMentiSettings(false, 0, true, new String[] {"test:glass"}));

        HandshakeClient client = join();
        // PLAY comes with PacketAllow, after the reports, so they have arrived by now.
        awaitTrue(() -> client.getSession().getStage() == Session.Stage.PLAY);

        assertEquals(HandshakeState.FINISHED, client.getState());
        assertFalse(service.received.stream().anyMatch(PacketDetectedCheat.class::isInstance));
        PacketModList modList = received(service, PacketModList.class);
        // The entry that this mod itself appears as in the list.
        assertTrue(Set.of(modList.getMods()).contains("bWVudGk="));
        PacketResourceInspectionReport report = received(service, PacketResourceInspectionReport.class);
        // Left half see-through: mean inverted alpha 255 / 2 = 127.5.
        assertArrayEquals(new NamedValue[] {new NamedValue("test:glass", 255 / 2.0)}, report.getTextures());
        // A full cube: every face covered and culled.
        assertArrayEquals(new ModelInspectionReport[] {new ModelInspectionReport("test:glass", new double[6],
                new boolean[] {true, true, true, true, true, true})}, report.getModels());

        Screen screen = Minecraft.m_91087_().f_91080_;
        // Renders until the reset screen closes itself, giving up after 100 frames.
        for (int frame = 0; frame < 100 && Minecraft.m_91087_().f_91080_ != null; frame++)
            screen.m_86412_(new PoseStack(), 0, 0, 0);
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void refusedModIdEndsTheSession() throws Exception
    {
        // Refusing this mod's id makes the service send PacketRefuse; injection is allowed, so the
        // thread check is skipped.
        startService(new PacketMentiSettings(true, 0, false, new String[0]), "menti");

        HandshakeClient client = join();

        awaitTrue(() -> client.getSession().getStage() == Session.Stage.REFUSED);
        // REFUSED is set before the socket closes, so the stage is awaited first.
        awaitTrue(() -> !client.getSession().isActive());
    }

    @Test
    void escapeCancelsAHandshakeThatGetsNoAnswer() throws Exception
    {
        // Port 0 picks a free port; the socket accepts and never answers.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
        {
            System.setProperty("menti.port", String.valueOf(silent.getLocalPort()));
            HandshakeClient client = join();
            // The connection from join is already queued in the backlog, so accept returns at
            // once.
            try (Socket ignored = silent.accept())
            {
                HandshakeScreen screen = (HandshakeScreen) Minecraft.m_91087_().f_91080_;
                screen.m_7933_(Screen.KEY_ESCAPE, 0, 0);

                assertFalse(client.getSession().isActive());
                assertNull(Minecraft.m_91087_().f_91080_);
            }
        }
    }

    private static AntiCheatService startService(PacketMentiSettings settings, String... refusedModIds) throws IOException
    {
        // Port 0 picks a free port; server reports the one in use.
        AntiCheatService service = new AntiCheatService(0, settings, Set.of(refusedModIds));
        Thread serving = new Thread(service::serve);
        serving.setDaemon(true);
        serving.start();
        // Set before join, as onLoggingIn reads the port at each login.
        System.setProperty("menti.port", String.valueOf(service.server.getLocalPort()));
        return service;
    }

    /** Joins a server as the game does, which makes the mod connect to the service. */
    private static HandshakeClient join()
    {
        // The bus runs onLoggingIn on this thread, which connects before post returns.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        return (HandshakeClient) mod.getNetworkClient();
    }

    private static <T> T received(AntiCheatService service, Class<T> type)
    {
        return service.received.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException
    {
        // 500 tries 20 ms apart: about ten seconds.
        for (int i = 0; i < 500; i++)
        {
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
