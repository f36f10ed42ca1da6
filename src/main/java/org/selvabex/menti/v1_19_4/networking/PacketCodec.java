/*
 * Turns the handshake and play packets into byte arrays and back. serialize writes the packet's id
 * from its PacketId annotation, then its MessagePack form, then one more byte. deserialize reads
 * the id from the first byte, looks up the class registered for it in packetTypes and lets the
 * shared mapper read every byte after the id. All state is static and built once in the static
 * block. The integer table must be filled first, because the message table, the mapper setting and
 * every later index read from it. The message table supplies the text of the exceptions thrown for
 * a missing annotation, for empty input and for construction.
 */
package org.selvabex.menti.v1_19_4.networking;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketAllow;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketHello;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketMentiSettings;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketModList;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketPlayData;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketRefuse;
import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketUpdateState;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketDetectedCheat;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketInspectResource;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketLogin;
import org.selvabex.menti.v1_19_4.networking.play.packets.PacketResourceInspectionReport;

/**
 * Holds only static members; the constructor throws, so no instance is ever made.
 */
public final class PacketCodec
{
    /**
     * Integer table filled by initConstants. From its arithmetic, index 0 holds 1, index 1 holds
     * 0, index 2 holds 2 and index 3 holds 3, so index 0 serves as the value or offset one and
     * index 1 as zero across the class.
     */
    private static int[] constants;
    /**
     * Exception messages filled by buildLedger: slot 0 for a class without a PacketId, 1 for an
     * empty array given to deserialize, 2 for an empty array given to peekPacketId and 3 for the
     * constructor.
     */
    private static String[] stringsLedger;
    /**
     * Maps each id byte to its packet class; deserialize uses it to pick the class to read into.
     */
    public static final Map<Byte, Class<? extends NetworkMarker>> packetTypes;
    public static final ObjectMapper mapper;
    /**
     * Writer taken from the mapper and reused by serialize for every packet body.
     */
    public static final ObjectWriter writer;

    static
    {
        // Must run first, because buildLedger sizes and indexes its array from the integer table,
        // and the mapper setting below reads it too.
        initConstants();
        buildLedger();
        // MessagePackFactory makes the mapper read and write MessagePack binary instead of JSON.
        mapper = new ObjectMapper(new MessagePackFactory());
        // Index 1 is 0, so the comparison is false and the mapper ignores properties it does not
        // know rather than failing on them.
        PacketCodec.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, PacketCodec.constants[1] != 0);
        writer = PacketCodec.mapper.writer();
        // Eleven packet classes are registered. Each must carry a PacketId annotation, or
        // packetIdOfClass throws and the whole class initialisation fails.
        final List<Class<? extends NetworkMarker>> types = new ArrayList<Class<? extends NetworkMarker>>();
        types.add(PacketAllow.class);
        types.add(PacketHello.class);
        types.add(PacketModList.class);
        types.add(PacketPlayData.class);
        types.add(PacketRefuse.class);
        types.add(PacketMentiSettings.class);
        types.add(PacketUpdateState.class);
        types.add(PacketLogin.class);
        types.add(PacketInspectResource.class);
        types.add(PacketResourceInspectionReport.class);
        types.add(PacketDetectedCheat.class);
        // Collectors.toMap throws IllegalStateException on a repeated key, so two classes with the
        // same id stop initialisation instead of one replacing the other.
        packetTypes = types.stream().collect(Collectors.toMap(PacketCodec::packetIdOfClass, type -> type));
    }

    /**
     * Throws with the slot 3 message, so even a reflective call cannot create an instance.
     */
    private PacketCodec() {
        throw new UnsupportedOperationException(PacketCodec.stringsLedger[PacketCodec.constants[3]]);
    }

    /**
     * Takes the id of a live packet from the annotation on its runtime class, not from any field.
     */
    public static byte packetIdOf(final NetworkMarker packet) {
        return packetIdOfClass(packet.getClass());
    }

    /**
     * Reads the id from the class's PacketId annotation. flagIfNull is true only when the
     * annotation is missing, and then the call throws with the slot 0 message instead of returning
     * a value.
     */
    public static byte packetIdOfClass(final Class<? extends NetworkMarker> type) {
        final PacketId annotation = type.getAnnotation(PacketId.class);
        if (flagIfNull(annotation)) {
            throw new IllegalArgumentException(PacketCodec.stringsLedger[PacketCodec.constants[0]]);
        }
        return annotation.value();
    }

    /**
     * Returns the same map object held in packetTypes.
     */
    public static Map<Byte, Class<? extends NetworkMarker>> getPacketTypes() {
        return PacketCodec.packetTypes;
    }

    // Layout: packet id byte, MessagePack body, trailing zero byte.
    public static byte[] serialize(final NetworkMarker packet) throws IOException {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Keeps the first exception from the write steps, so a later failure to close the stream
        // can be attached to it as suppressed.
        Throwable failure = null;
        byte[] array;
        try {
            try {
                final DataOutputStream out = new DataOutputStream(stream);
                final Throwable outFailure = null;
                // The id goes first so peekPacketId and deserialize can read it at index 0; a
                // packet annotated with 3 starts with the byte 3.
                out.writeByte(packetIdOf(packet));
                // The body follows the id with no length prefix, so the reader takes everything
                // after the id as the body.
                out.write(PacketCodec.writer.writeValueAsBytes(packet));
                // Writes constants[1], which is 0. deserialize does not strip this byte; it passes
                // it to the mapper along with the body.
                out.writeByte(PacketCodec.constants[1]);
                // The bytes are captured before any close call. Closing a ByteArrayOutputStream
                // does not clear its buffer, so the array is complete either way.
                array = stream.toByteArray();
                // outFailure is null here, so flagIfNotNull gives false and the else branch closes
                // the data stream normally.
                if (flagIfNotNull(out)) {
                    if (flagIfNotNull(outFailure)) {
                        out.close();
                        "".length();
                        if ((PacketCodec.constants[6] ^ PacketCodec.constants[6])
                                >= (PacketCodec.constants[7] ^ PacketCodec.constants[8])) {
                            return null;
                        }
                    }
                    else {
                        out.close();
                    }
                }
            }
            catch (Throwable caught) {
                // Stores the exception before rethrowing it, so the outer handler knows the write
                // failed.
                failure = caught;
                throw caught;
            }
        }
        catch (Throwable caught) {
            // After a failed write, failure is set, so the stream is closed and any close error is
            // added to the original exception as suppressed; the original is then rethrown.
            if (flagIfNotNull(stream)) {
                if (flagIfNotNull(failure)) {
                    try {
                        stream.close();
                    }
                    catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                        "".length();
                        if ("   ".length() != "   ".length()) {
                            return null;
                        }
                        throw caught;
                    }
                    "".length();
                    if (PacketCodec.constants[5] + PacketCodec.constants[5] + PacketCodec.constants[1]
                            - PacketCodec.constants[27] + PacketCodec.constants[0] + PacketCodec.constants[0]
                            + PacketCodec.constants[22] + PacketCodec.constants[10] + PacketCodec.constants[16]
                            + PacketCodec.constants[4] + (PacketCodec.constants[16] + PacketCodec.constants[9]
                            + PacketCodec.constants[5] + PacketCodec.constants[10] + PacketCodec.constants[4]
                            + PacketCodec.constants[22] + PacketCodec.constants[0] - PacketCodec.constants[27])
                            + (PacketCodec.constants[28] ^ PacketCodec.constants[11])
                            + (PacketCodec.constants[29] ^ PacketCodec.constants[30])
                            + (PacketCodec.constants[31] ^ PacketCodec.constants[32])
                            + (PacketCodec.constants[33] ^ PacketCodec.constants[34]) + "         ".length()
                            + " ".length() - "                                   ".length() + (PacketCodec.constants[5]
                            + PacketCodec.constants[0] + PacketCodec.constants[1] + PacketCodec.constants[5]
                            + PacketCodec.constants[22] + PacketCodec.constants[16] - PacketCodec.constants[24])
                            <= (PacketCodec.constants[11] ^ PacketCodec.constants[35]) << " ".length()) {
                        return null;
                    }
                }
                else {
                    stream.close();
                }
            }
            throw caught;
        }
        // On the normal path failure is still null, so the stream is simply closed before the
        // array is returned.
        if (flagIfNotNull(stream)) {
            if (flagIfNotNull(failure)) {
                try {
                    stream.close();
                }
                catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                    return array;
                }
                "".length();
                if (null != null) {
                    return null;
                }
            }
            else {
                stream.close();
            }
        }
        return array;
    }

    /**
     * Returns the first byte without checking it against packetTypes; only an empty array is
     * rejected, with the slot 2 message.
     */
    public static byte peekPacketId(final byte[] data) {
        if (flagIfZero(data.length)) {
            throw new IllegalArgumentException(PacketCodec.stringsLedger[PacketCodec.constants[2]]);
        }
        return data[PacketCodec.constants[1]];
    }

    /**
     * Expects the layout that serialize writes. For a 5-byte input [id, b1, b2, b3, 0], the buffer
     * is 4 bytes long and holds b1, b2, b3 and the trailing zero, which the mapper reads as the
     * body of the class registered for id.
     */
    public static NetworkMarker deserialize(final byte[] data) throws IOException {
        // Rejects only an empty array; a one-byte array passes and yields an empty buffer.
        if (flagIfZero(data.length)) {
            throw new IllegalArgumentException(PacketCodec.stringsLedger[PacketCodec.constants[1]]);
        }
        final byte[] buffer = new byte[data.length - PacketCodec.constants[0]];
        // Copies from index constants[0] (1) of data to index constants[1] (0) of buffer, dropping
        // only the id byte.
        System.arraycopy(data, PacketCodec.constants[0], buffer, PacketCodec.constants[1], buffer.length);
        return PacketCodec.mapper.readValue(buffer, PacketCodec.packetTypes.get(peekPacketId(data)));
    }

    /**
     * Decrypts Base64 text with DES. The key is the digest of the UTF-8 key text, cut or padded to
     * constants[4] bytes, and any exception is printed and turned into a null result.
     */
    private static String decryptDES(String content, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PacketCodec.constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Index 2 is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
            cipher.init(PacketCodec.constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDES, but the whole digest becomes the key with no length
     * cut; failures likewise print and return null.
     */
    private static String decryptBlowfish(String content, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, Cipher.DECRYPT_MODE, as in decryptDES.
            cipher.init(PacketCodec.constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Undoes a repeating-key XOR. The Base64 input is decoded to UTF-8 text, then each character
     * is XORed with the key character at the same position, wrapping round the key.
     */
    private static String decryptXOR(String content, final String key) {
        content = new String(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decrypted = new StringBuilder();
        // Starts at 0, so the first content character pairs with the first key character. With a
        // 3-character key, the fourth content character uses key index 3 % 3 = 0 again.
        int keyIndex = PacketCodec.constants[1];
        final char[] keyChars = key.toCharArray();
        for (final char base : content.toCharArray()) {
            final char decryptedChar = (char)(base ^ keyChars[keyIndex % keyChars.length]);
            decrypted.append(decryptedChar);
            ++keyIndex;
            "".length();
            if (3 <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(decrypted);
    }

    /**
     * True only when n is 0: index 0 is 1, so 1 & 1 gives true, and index 1 is 0, so any other n
     * gives false.
     */
    private static boolean flagIfZero(final int n) {
        return n == 0 ? (PacketCodec.constants[0] & 1) != 0 : (PacketCodec.constants[1] & 1) != 0;
    }

    /**
     * True only for null, by the same bit test on indices 0 and 1 as flagIfZero.
     */
    private static boolean flagIfNull(final Object o) {
        return o == null ? (PacketCodec.constants[0] & 1) != 0 : (PacketCodec.constants[1] & 1) != 0;
    }

    /**
     * The inverse test: true only for a non-null argument.
     */
    private static boolean flagIfNotNull(final Object o) {
        return o != null ? (PacketCodec.constants[0] & 1) != 0 : (PacketCodec.constants[1] & 1) != 0;
    }

    /**
     * Fills four slots of a table sized from constants[5]. The slots are addressed through the
     * integer table, so this must run after initConstants. A decrypt call that fails leaves null
     * in its slot.
     */
    private static void buildLedger() {
        (PacketCodec.stringsLedger = new String[PacketCodec.constants[5]])[PacketCodec.constants[1]] = decryptDES("", "");
        PacketCodec.stringsLedger[PacketCodec.constants[0]] = decryptBlowfish("", "");
        PacketCodec.stringsLedger[PacketCodec.constants[2]] = decryptDES("", "");
        PacketCodec.stringsLedger[PacketCodec.constants[3]] = decryptXOR("", "");
    }

    // Fills the table of integer constants used throughout this class.
    private static void initConstants()
    {
        (PacketCodec.constants = new int[36])[0] = 4 + 4 + 9 + 1 + 9 - 57 + 0 + 9 + 5 + 7 + 5 + 5;
        // Index 0 works out above to 1, and this sum gives 0. The class uses this slot wherever it
        // needs a zero: as an offset, as the written end byte or as the false flag.
        PacketCodec.constants[1] = 8 + 1 - 26 + 5 + 9 + 3;
        // Indices 2 and 3 are string lengths, 2 and 3, used as the decrypt mode and as ledger
        // slots.
        PacketCodec.constants[2] = "  ".length();
        PacketCodec.constants[3] = "   ".length();
        // Used by decryptDES as the number of digest bytes kept for the key.
        PacketCodec.constants[4] = 3 + 4 + 6 - 4 + (7 + 1 + 2 + 1 + 8 + 8 + 7 + 2 - 28) + (2 + 7 + 2 + 1 + 9 - 20 + 8)
                + (1 << 2) + "  ".length() - "                                               ".length() + (0x28 ^ 0x2d)
                + (0xa2 ^ 0xa7) + (0x9b ^ 0x9f) + (1 << 3) + " ".length();
        // Sets the length of the message table made in buildLedger, so it must be at least 4 to
        // hold the four slots filled there.
        PacketCodec.constants[5] = (9 ^ 0) + (1 << 2) + (8 + 9 - 47 + 1 + 7 + 3 + 2 + 8 + 4 + 2 + 3 + 4)
                + (4 + 3 + 6 + 9 + 7 + 0 + 7 + 7 - 43) - "                                  ".length()
                + (4 + 9 + 4 + 0 + 9 + 6 + 9 + 4 - 40) + (0x90 ^ 0x90) + "       ".length()
                + (3 + 7 + 8 + 8 + 8 + 1 + 2 + 6 + 7 + 7 - 69 + 9 + 8) + " ".length()
                + (6 + 6 + 8 + 1 + 3 + 3 + 8 + 1 + 3 + 1 + 9 - 51 + 5);
        PacketCodec.constants[6] = "                                                                                                                                                               ".length();
        PacketCodec.constants[7] = 7 + 3 + 8 + 9 + 4 + 0 + 9 + 1 + 8 - 41 + (2 + 3 + 2 + 7 + 0 + 2 + 4 + 4 - 16)
                + "".length() - -(4 + 4 + 6 + 5 + 2 + 6 + 0 + 7 - -111);
        PacketCodec.constants[8] = 7 + 5 + 6 + 0 + 5 + 6 + 1 + 5 + 0 - -127;
        PacketCodec.constants[9] = "     ".length();
        PacketCodec.constants[10] = "   ".length() << " ".length();
        PacketCodec.constants[11] = "                 ".length();
        PacketCodec.constants[12] = 5 + 6 + 8 + 8 + 7 + 0 + 1 + 5 - -81;
        PacketCodec.constants[13] = "                                                                                         ".length();
        PacketCodec.constants[14] = -" ".length();
        PacketCodec.constants[15] = "    ".length() + (1 << 1) + " ".length() + (0x54 ^ 0x53);
        PacketCodec.constants[16] = 0x25 ^ 0x22;
        PacketCodec.constants[17] = 0x82 ^ 0xa9;
        PacketCodec.constants[18] = "                                                                                                                                                                               ".length();
        PacketCodec.constants[19] = "                                                                                                                                                                        ".length();
        PacketCodec.constants[20] = 0x4f ^ 0x3c ^ 4 + 8 + 6 + 4 + 7 - -73 + 4 + 8 + 5 + 1 + 4;
        PacketCodec.constants[21] = 7 << 2;
        PacketCodec.constants[22] = 7 + 1 + 6 + 2 + 4 + 2 - 13;
        PacketCodec.constants[23] = 1 + 3 + 3 + 0 + 2 - -2 + 4 + 9 + 4 + 4 + 5;
        PacketCodec.constants[24] = 0 + 3 + 7 + 4 - -106
                ^ "                                                                                                 "
                .length();
        PacketCodec.constants[25] = "                                                           ".length();
        PacketCodec.constants[26] = "                                              ".length();
        PacketCodec.constants[27] = "                                   ".length();
        PacketCodec.constants[28] = "     ".length() << (0x1a ^ 0x18);
        PacketCodec.constants[29] = "                                                          ".length();
        PacketCodec.constants[30] = "                                                         ".length();
        PacketCodec.constants[31] = "                                                                                                                                                                                                    ".length();
        PacketCodec.constants[32] = "                                                                                                                                                                                                   ".length();
        PacketCodec.constants[33] = "                       ".length();
        PacketCodec.constants[34] = 5 << 5
                ^ "                                                                                                                                                                                   "
                .length();
        PacketCodec.constants[35] = 2 + 1 - 30 + 7 + 2 + 8 + 3 + 8 + 7 + 8;
    }
}
