/*
 * Stand-in for the anti-cheat service, a server that commands clients and is not rebuilt here: it
 * listens on a port of this machine, sends the settings its arguments give, refuses the mod ids its
 * arguments name, and prints each packet it gets.
 */
package service;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.selvabex.menti.v1_19_4.detection.resources.ModelInspectionReport;
import org.selvabex.menti.v1_19_4.detection.resources.NamedValue;
import org.selvabex.menti.v1_19_4.networking.NetworkClient;
import org.selvabex.menti.v1_19_4.networking.NetworkMarker;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeRefuseCause;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketAllow;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketHello;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketMentiSettings;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketModList;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketRefuse;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketUpdateState;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketDetectedCheat;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketInspectResource;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketResourceInspectionReport;

public class AntiCheatService
{
    public final List<NetworkMarker> received = new CopyOnWriteArrayList<>();
    public final ServerSocket server;
    private final PacketMentiSettings settings;
    private final Set<String> refusedModIds;

    public AntiCheatService(int port, PacketMentiSettings settings, Set<String> refusedModIds) throws IOException
    {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.settings = settings;
        this.refusedModIds = refusedModIds;
    }

    /**
     * Arguments: port, injection allowed (true/false), permission level, inspection on
     * (true/false), inspection targets (comma-separated, or - for none), then the refused mod ids.
     */
    public static void main(String[] args) throws IOException
    {
        String[] targets = args[4].equals("-") ? new String[0] : args[4].split(",");
        PacketMentiSettings settings = new PacketMentiSettings(Boolean.parseBoolean(args[1]), Integer.parseInt(args[2]),
                Boolean.parseBoolean(args[3]), targets);
        AntiCheatService service = new AntiCheatService(Integer.parseInt(args[0]), settings, Set.of(Arrays.copyOfRange(args, 5, args.length)));
        System.out.println("Listening on " + service.server.getLocalSocketAddress() + " with " + settings);
        service.serve();
    }

    public void serve()
    {
        try
        {
            while (true)
                new Connection().open(this.server.accept());
        }
        catch (IOException e)
        {
            System.out.println("Stopped: " + e);
        }
    }

    private class Connection extends NetworkClient
    {
        private boolean refused;

        @Override
        protected void handle(NetworkMarker packet) throws IOException
        {
            System.out.println("Got " + packet);
            AntiCheatService.this.received.add(packet);
            if (this.refused)
                return;
            if (packet instanceof PacketHello)
            {
                this.send(new PacketUpdateState(HandshakeState.CHECK_MODIFICATIONS));
                this.send(AntiCheatService.this.settings);
            }
            else if (packet instanceof PacketDetectedCheat)
            {
                this.refuse(HandshakeRefuseCause.JVM_INJECTION_DETECTED);
            }
            else if (packet instanceof PacketModList modList)
            {
                List<String> ids = Arrays.stream(modList.getMods())
                        .map(id -> new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8)).toList();
                System.out.println("  mods: " + ids);
                if (ids.stream().anyMatch(AntiCheatService.this.refusedModIds::contains))
                    this.refuse(HandshakeRefuseCause.BLACKLISTED_MODS);
                else if (AntiCheatService.this.settings.isDoResInss())
                {
                    this.send(new PacketUpdateState(HandshakeState.RESOURCES_INSPECTION));
                    this.send(new PacketInspectResource(false));
                }
                else
                    this.allow();
            }
            else if (packet instanceof PacketResourceInspectionReport report)
            {
                System.out.println("  packs: " + Arrays.toString(report.getPackNames()));
                for (NamedValue texture : report.getTextures())
                    System.out.println("  texture " + texture.getName() + ": transparency " + texture.getValue());
                for (ModelInspectionReport model : report.getModels())
                    System.out.println("  model " + model.getName() + ": coverage " + Arrays.toString(model.getCavity())
                            + ", culled " + Arrays.toString(model.getCullFaces()));
                this.allow();
            }
        }

        private void refuse(HandshakeRefuseCause cause) throws IOException
        {
            this.refused = true;
            this.send(new PacketRefuse(cause));
        }

        private void allow() throws IOException
        {
            this.send(new PacketUpdateState(HandshakeState.FINISHED));
            this.send(new PacketAllow());
        }
    }
}
