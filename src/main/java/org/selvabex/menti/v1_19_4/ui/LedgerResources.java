/*
 * Fills an integer table and a string table when the class loads, then exposes a size, a color and
 * a ResourceLocation taken from them. The static block must call initConstants before buildLedger,
 * because the string table's length, its slot indices, the DES key length and the cipher mode are
 * all read from the integer table. Each decrypt helper Base64-decodes its input first, and the
 * cipher-based ones print the stack trace and return null on any exception. The location comes
 * from one of two namespace/path slot pairs, picked by a random draw.
 */
package org.selvabex.menti.v1_19_4.ui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.resources.ResourceLocation;

public class LedgerResources
{
    /**
     * Shared index and parameter table, with several slot meanings listed above initConstants.
     */
    private static int[] constants; // 定数

    private static String[] stringsLedger;
    @SuppressWarnings("FieldMayBeFinal")
    public static ResourceLocation location;
    public static final int size;

    public static final int color;

    static
    {
        initConstants();
        buildLedger();

        size = constants[8];
        color = constants[9];

        // nextInt(bound) yields 0 to bound-1, so selectFlag gets 0 on roughly one draw in
        // constants[10], and a bound of zero or less would make nextInt throw.
        if (selectFlag(new Random().nextInt(constants[10])))
            location = new ResourceLocation(stringsLedger[constants[1]], stringsLedger[constants[0]]);

        else
            location = new ResourceLocation(stringsLedger[constants[6]], stringsLedger[constants[7]]);
    }

    /**
     * Returns the low bit of constants[0] for a zero argument and the low bit of constants[1]
     * otherwise, so the result comes from those table values and not from f itself.
     */
    private static boolean selectFlag(int f)
    {
        return f == 0
               ? (constants[0] & 1) != 0
               : (constants[1] & 1) != 0;
    }

    private static String decryptXOR(String data, String key)
    {
        // The decoded bytes are read back as UTF-8 text, so the XOR below works on chars and not
        // on raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();

        char[] keyChars = key.toCharArray();
        // The key position starts at constants[1], moves up one per character and wraps through
        // the modulus; with key "ab" and a start of 0, the characters are XORed with a, b, a, b in
        // turn.
        int keyIndex = constants[1];

        for (char c : data.toCharArray())
        {
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    private static void buildLedger()
    {
        stringsLedger = new String[constants[2]];
        stringsLedger[constants[1]] = decryptBlowfish("", "");
        stringsLedger[constants[0]] = decryptXOR("", "");
        stringsLedger[constants[6]] = decryptXOR("", "");
        // Slots 0 and 1 form one namespace/path pair and slots 6 and 7 form the other, matching
        // the two branches of the static block.
        stringsLedger[constants[7]] = decryptDES("", "");
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            // The key bytes are a digest of the key text and not the text itself, so key text of
            // any length gives a key of fixed size.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            //noinspection MagicConstant
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(String data, String key)
    {
        try
        {
            // Arrays.copyOf cuts the digest to constants[4] bytes, and pads it with zeros if the
            // digest is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            //noinspection MagicConstant
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 定数のインデックスとその意味<br/>
     * ---<br/>
     * <p>
     * 2 : stringsLedgerのサイズ <br/>
     * 4 : DES鍵の長さ <br/>
     * 6 : Cipherの初期化モード <br/>
     * 8 : size の値 <br/>
     * 9 : color の値 <br/>
     * 10 : location を選ぶ乱数の上限 <br/>
     */
    private static void initConstants()
    {
        constants = new int[15];
        constants[0] = " ".length();
        constants[1] = "".length();
        constants[2] = 1 << 2;
        constants[3] = "     ".length();
        constants[4] = "        ".length();
        constants[5] = "                                                                                                                                                ".length() ^ "                                                                                                                                       ".length();
        // ^ binds more loosely than + and -, so the whole sum is worked out first and only then
        // XORed with the string length.
        constants[6] = 1 + 9 + 7 - -2 + 5 + 3 + 8 + 0 + 6 + 4 + 8 ^ "                                                       ".length();
        constants[7] = (1 << 2) + "  ".length() + "         ".length() + (1 << 1) + (0x55 ^ 0x57) +
                       (1 + 5 + 3 + 0 + 2 + 3 + 8 - 21) + (8 + 6 + 8 + 9 + 3 - 36 + 0 + 0 + 8)
                       + (0x71 ^ 0x70) - (7 + 1 + 6 - 4 + 2 + 3 + 9);
        constants[8] = "                                                                                ".length();
        // The mask keeps the low 24 bits, so the color is 0xFFFFFF with no alpha byte.
        constants[9] = 0xffffffff & 0xFFFFFF;
        // + binds tighter than <<, so the shift distance is 2+3+9+4-16 = 2, giving a bound of
        // (0x90 ^ 0x89) << 2 = 25 << 2 = 100.
        constants[10] = (0x90 ^ 0x89) << 2 + 3 + 9 + 4 - 16;
        constants[11] = "       ".length();
        constants[12] = "         ".length();
        constants[13] = " ".length() + (8 + 9 + 0 + 0 + 2 - 20 + 0 + 0 + 2) + " ".length() + (0xc2 ^ 0xc3) + (0x8a ^ 0x88) + "       ".length() + "    ".length() + "".length() + "  ".length() - -"                                                     ".length();
        constants[14] = 0x75 ^ 0x73;
    }
}
