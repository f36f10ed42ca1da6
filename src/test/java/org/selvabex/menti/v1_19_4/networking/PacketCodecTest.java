package org.selvabex.menti.v1_19_4.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.selvabex.menti.v1_19_4.detection.resources.ModelInspectionReport;
import org.selvabex.menti.v1_19_4.detection.resources.NamedValue;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeRefuseCause;
import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketAllow;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketHello;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketMentiSettings;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketModList;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketPlayData;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketRefuse;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketUpdateState;
import org.selvabex.menti.v1_19_4.networking.play.CheatType;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketDetectedCheat;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketInspectResource;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketLogin;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketResourceInspectionReport;

class PacketCodecTest
{
    @Test
    void everyRegisteredPacketTypeReadsBackEqual() throws Exception
    {
        List<NetworkMarker> packets = List.of(
                new PacketAllow(),
                new PacketHello("1.0.0", false, new byte[] {1, 2}),
                new PacketModList(new String[] {"bWVudGk="}, new byte[][] {{3}, {4, 5}}, new byte[] {6}),
                new PacketPlayData(new byte[] {7}, new byte[] {8}),
                new PacketRefuse(HandshakeRefuseCause.BLACKLISTED_MODS),
                new PacketMentiSettings(true, 4, true, new String[] {"minecraft:stone"}),
                new PacketUpdateState(HandshakeState.RESOURCES_INSPECTION),
                new PacketLogin(),
                new PacketInspectResource(true),
                new PacketResourceInspectionReport(new String[] {"Default"}, new NamedValue[] {new NamedValue("minecraft:glass", 12.5)},
                        new ModelInspectionReport[] {new ModelInspectionReport("minecraft:stone", new double[] {0, 1}, new boolean[] {true, false})}),
                new PacketDetectedCheat(CheatType.XRAY));

        Set<Class<?>> types = packets.stream().map(Object::getClass).collect(Collectors.toSet());
        // The list needs one instance of every registered type; a new packet type not added here
        // fails.
        assertEquals(Set.copyOf(PacketCodec.getPacketTypes().values()), types);
        for (NetworkMarker packet : packets)
        {
            assertEquals(packet, PacketCodec.deserialize(PacketCodec.serialize(packet)));
        }
    }

    @Test
    void cheatTypeTravelsAsItsIdentifier() throws Exception
    {
        // CheatType is written as its identifier, not its enum name.
        byte[] body = PacketCodec.writer.writeValueAsBytes(CheatType.MENTI_CHEAT_DESTRUCTOR);
        assertEquals(CheatType.MENTI_CHEAT_DESTRUCTOR.getIdentifier(), PacketCodec.mapper.readValue(body, String.class));
    }

    @Test
    void emptyDataAndTypesWithoutIdAreRefused()
    {
        // Empty data has no id byte to read.
        assertThrows(IllegalArgumentException.class, () -> PacketCodec.deserialize(new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> PacketCodec.packetIdOfClass(Unmarked.class));
    }

    /**
     * Has no PacketId, so it cannot be registered.
     */
    static class Unmarked implements NetworkMarker
    {
    }
}
