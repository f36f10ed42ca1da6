package org.selvabex.menti.v1_19_4;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.selvabex.menti.v1_19_4.networking.handshake.packets.PacketModList;

public class ModListBuilder
{

    public final Map<String, byte[]> modDigests;

    private static String[] strings;

    static
    {
        // Must run first: buildLedger sizes and indexes the strings table through constants.
        initConstants();
        buildLedger();
    }

    private static boolean lessThanFlag(int value0, int value1) {
        return (value0 < value1) ? ((constants[0] & 0x01) != 0) : ((constants[1] & 0x01) != 0);
    }

    private static void buildLedger() {
        // constants[2] is 4, matching the four slots filled below (indices 0 to 3).
        strings = new String[constants[2]];

        strings[constants[1]] = decryptBlowfish("ZkALKWTA+Bc=", "UJvim");
        strings[constants[0]] = decryptBlowfish("SNtpwrmFVmieB5sfMh8pX483qWJHk7ZTCHDmPXZ2+FbtZBlpNwAnMOSxOU9GM4wm", "tgyEl");
        strings[constants[3]] = decryptDES("RW4Tj3AkRvE=", "fLKVk");
        strings[constants[4]] = decryptDES("IZn+h/sDiUJ6Wxj6ndDIjnOeieU7FZr7tsAxtVm9IONL6U6oj6gOUW56ld9GeGVp", "NnAQo");
    }

    /**
     * Collect the ids of all loaded mods together with a digest of each id.
     *
     * @return the map of mods. key is the mod id (Base64 encoded), value is the digest of the mod id.
     */
    public static Map<String, byte[]> collectModDigests()
    {
        List<ModInfo> mods = FMLLoader.getLoadingModList().getMods();
        // Collectors.toMap throws IllegalStateException if two loaded mods report the same id, so
        // ids must be unique.
        return mods.stream().collect(Collectors.toMap(
                modInfo -> encodeBase64(modInfo.getModId()),
                modInfo -> digestUtf8(modInfo.getModId())
        ));
    }

    public byte[] computeDigest()
    {
        try
        {
            // The digest covers the per-mod digests in the map's value iteration order, so two
            // builders over the same mods must iterate alike to agree.
            MessageDigest digest = MessageDigest.getInstance(strings[constants[3]]);
            for (byte[] modDigest : modDigests.values())
            {
                digest.update(modDigest);
            }

            return digest.digest();
        } catch (NoSuchAlgorithmException e)
        {
            // Algorithm lookup failure is turned into an unchecked exception, so callers never see
            // NoSuchAlgorithmException.
            throw new IllegalStateException(strings[constants[4]]);
        }
    }

    private static String decryptDES(String s, String key) {
        try {
            // The MD5 of the key is cut to constants[5] bytes, which is 33 - 25 = 8, the DES key
            // length.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which then sits in the strings table in place of a name.
            return null;
        }
    }

    public static final Base64.Encoder base64Encoder = Base64.getEncoder();

    /**
     * Base64 encode the string.
     * @param str the string to be encoded.
     * @return the encoded string.
     */
    public static String encodeBase64(String str)
    {
        return base64Encoder.encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    public PacketModList toPacket()
    {
        // A zero-length array makes toArray allocate one of the right size. Keys and per-mod
        // digests are paired by index, relying on keySet and values iterating in the same order.
        return new PacketModList(this.modDigests.keySet().toArray(new String[constants[1]]), this.modDigests.values().toArray(new byte[constants[1]][]), this.computeDigest());
    }

    public ModListBuilder()
    {
        // The mod list is read once here; later loader changes are not reflected.
        this.modDigests = collectModDigests();
    }

    private static String decryptXOR(final String str, final String key) {
        String src = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = key.toCharArray();
        int t = constants[1];
        // The key repeats cyclically over the decoded text, starting at index constants[1], which
        // is 0.
        for (char c : src.toCharArray()) { stringBuilder.append((char) (c ^ chars[t % chars.length])); t++; }

        return String.valueOf(stringBuilder);
    }

    public static byte[] digestUtf8(String str)
    {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        try
        {
            // strings is filled in the static initializer, so it is ready before any instance or
            // static call.
            MessageDigest digest = MessageDigest.getInstance(strings[constants[1]]);
            return digest.digest(bytes);
        } catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(strings[constants[0]]);
        }

    }

    private static String decryptBlowfish(String enc, String key)
    {
        try
        {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean nonZeroFlag(int value0) {
        return (value0 != 0) ? ((constants[0] & 0x01) != 0) : ((constants[1] & 0x01) != 0);
    }

    private static int[] constants;

    private static void initConstants()
    {
        int[] constants = new int[9];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 4;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 2 + 1 + 7 + 6 + 0 + 3 + 8 + 6 + 0 - 25;
        constants[6] = 0 + 4 + 8 + 7 + 2 + 3 + 6 + 6 - 27;
        constants[7] = -(5 + (0b110 ^ 0b110) + (0b111001 ^ 0b111111) - -80);
        constants[8] = 8 + 3 + 8 + 0 + 5 + 7 - 32 + 8;
        ModListBuilder.constants = constants;
    }
}
