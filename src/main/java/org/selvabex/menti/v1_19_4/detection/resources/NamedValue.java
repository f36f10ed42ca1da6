/*
 * A value object pairs a name with a double on top of FlagValue, and equals, hashCode and toString
 * all cover the name, the value and the superclass state. Class loading runs initConstants and
 * then buildLedger, and that order is required because buildLedger sizes and indexes its string
 * table through the int table. Ledger strings come from Base64 text passed through either a
 * repeating-key XOR or a cipher. toString and the no-argument constructor read those strings. The
 * small static predicates turn each comparison into a boolean taken from the int table, and every
 * method below relies on them.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NamedValue extends FlagValue {
    /**
     * Filled once by buildLedger: toString reads three entries, and the no-argument constructor
     * reads one as its default name.
     */
    private static String[] stringsLedger;
    private final String name;
    public final double value;
    /**
     * Twenty entries written only by initConstants; every index used in this class must be set
     * there before any other static code runs.
     */
    private static int[] constants;

    static {
        // Reversing these calls would make buildLedger dereference a null constants array while
        // the class is initialising.
        initConstants();
        buildLedger();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Raw bits are hashed so that values equals treats as the same through Double.compare also
        // hash the same, for example two NaNs.
        long bits = Double.doubleToLongBits(getValue());
        result = result
                * constants[0] + (int) (bits
                >>> constants[1] ^ bits);
        Object nameValue = getName();
        int base = result * constants[0];
        int nameHash;
        if (isNull(nameValue)) {
            // A null name contributes a fixed table value instead of calling hashCode on null.
            nameHash = constants[2];
            "".length();
            if (-(constants[3] + constants[4] - constants[5]
                    + constants[6] + constants[7] + constants[7]) >= 0) {
                return "".length();
            }
        } else {
            nameHash = nameValue.hashCode();
        }
        result = base + nameHash;
        return result;
    }

    /**
     * Serves as the loop test in decryptXOR; the outcome is the low bit of constants[8] when i is
     * less than j, otherwise that of constants[9].
     */
    private static boolean isLess(int i, int j) {
        return i < j ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isInstance(Object other) {
        return other instanceof NamedValue;
    }

    private static boolean isNull(Object data) {
        return data == null ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    public double getValue() {
        return value;
    }

    /**
     * The input is Base64-decoded and read as UTF-8. Each resulting char is then XORed with the
     * key char at the same position modulo the key length, so the key repeats: with a three-char
     * key, positions 0 to 4 use key chars 0, 1, 2, 0, 1.
     */
    private static String decryptXOR(String encoded,
            String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex and i start from the same table entry and rise together, so the key position
        // always matches the text position.
        int keyIndex = constants[9];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[9];
        while (isLess(i, length)) {
            char c = chars[i];
            sb.append((char) (c
                    ^ keyChars[keyIndex
                    % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (((constants[10] ^ constants[11])
                    & ("                                                                             ".length()
                    ^ -(constants[12] ^ constants[13]))) != 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Two slots are filled by XOR and two by the cipher. decryptBlowfish returns null on any
     * failure, so a slot can hold null; toString then appends the text "null".
     */
    private static void buildLedger() {
        stringsLedger = new String[constants[14]];
        stringsLedger[constants[9]] = decryptXOR("", "");
        stringsLedger[constants[8]] = decryptBlowfish("",
                "");
        stringsLedger[constants[15]] = decryptBlowfish("", "");
        stringsLedger[constants[6]] = decryptXOR("", "");
    }

    @Override
    public String toString() {
        // Lays out three ledger strings around the name and the value, so the result depends on
        // buildLedger having run.
        return String.valueOf(new StringBuilder().append(stringsLedger[constants[8]]).append(getName())
                .append(stringsLedger[constants[15]]).append(getValue())
                .append(stringsLedger[constants[6]]));
    }

    /**
     * The value defaults to 0.0, and the superclass flag comes from constants[9].
     */
    public NamedValue(String name) {
        super(constants[9] != 0);
        this.name = name;
        value = 0.0;
    }

    public NamedValue() {
        super(constants[9] != 0);
        // Takes its name from the ledger, which class initialisation has already filled by the
        // time any constructor runs.
        name = stringsLedger[constants[9]];
        value = 0.0;
    }

    private static boolean isSame(Object o, Object o2) {
        return o == o2 ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (isSame(o, this)) {
            return constants[8] != 0;
        }
        if (isZero(o instanceof NamedValue ? 1 : 0)) {
            return constants[9] != 0;
        }
        // The cast follows the instanceof check above, so it cannot fail here.
        NamedValue namedValue = (NamedValue) o;
        if (isZero(namedValue.isInstance(this) ? 1 : 0)) {
            return constants[9] != 0;
        }
        if (isZero(super.equals(o) ? 1 : 0)) {
            return constants[9] != 0;
        }
        if (isNonZero(Double.compare(getValue(),
                namedValue.getValue()))) {
            return constants[9] != 0;
        }
        Object name = getName();
        Object name2 = namedValue.getName();
        // Two null names count as equal, a single null name does not, and otherwise String
        // equality decides.
        if (isNull(name)) {
            if (isNotNull(name2)) {
                "".length();
                if (("  ".length() & (constants[16] ^ constants[17]
                        ^ -(constants[18] ^ constants[19]))) != 0) {
                    return "".length() != 0;
                }
                return constants[9] != 0;
            }
        } else if (isZero(name.equals(name2)
                ? 1 : 0)) {
            return constants[9] != 0;
        }
        return constants[8] != 0;
    }

    /**
     * The key bytes are a digest of the UTF-8 key. The cipher is initialised in the mode held in
     * constants[15], the Base64-decoded input is processed, and the result is read as UTF-8. Any
     * exception is printed, and the method returns null.
     */
    private static String decryptBlowfish(String encoded,
            String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[15],
                    secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public NamedValue(String name,
            double value) {
        // The only constructor that passes constants[8] rather than constants[9] to the
        // superclass.
        super(constants[8] != 0);
        this.name = name;
        this.value = value;
    }

    private static boolean isNonZero(int i) {
        return i != 0 ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    /**
     * Works the same way as decryptBlowfish, except that Arrays.copyOf cuts the digest to
     * constants[3] bytes, or pads it with zeros if it is shorter, to form the DES key.
     */
    private static String decryptDES(String encoded,
            String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                    constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[15],
                    secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int i) {
        return i == 0 ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    private static boolean isNotNull(Object data) {
        return data != null ? (constants[8] & 1) != 0 : (constants[9] & 1) != 0;
    }

    // Fills the table of integer constants used throughout this class.
    private static void initConstants() {
        // The array has twenty slots, indices 0 to 19, and each is assigned exactly once below
        // from literal arithmetic and string lengths.
        constants = new int[20];
        constants[0] = 0x7c ^ 0x47;
        constants[1] = 0xb7 ^ 0x97;
        constants[2] = 0x9c ^ 0xb7;
        constants[3] = 0x4c ^ 0x44;
        constants[4] = 4 + 1 - 13 + 1 + 6 + 8;
        constants[5] = "                        ".length();
        constants[6] = "                                                                                                                                                                         "
                .length() ^ 85 << 1;
        constants[7] = 0x2a ^ 0x2f;
        constants[8] = (0x38 & ~56) + (1 << 3) + "       ".length() - (7 << 1);
        constants[9] = "".length();
        constants[10] = 0x53 ^ 0x18;
        constants[11] = 3 << 1;
        constants[12] = (3 << 1) + (1 + 1 + 2 + 5 + 9 + 5 + 3 + 2 + 2 - 28)
                + (6 + 4 + 4 + 7 + 5 + 0 + 7 - 56 + 2 + 5 + 5 + 8 + 9) + (3 << 1) + (0x93 ^ 0x90) + (0x3e ^ 0x3c)
                + "     ".length() + (1 << 1) + (9 + 5 + 8 - 13) + (0 + 1 + 2 + 3 + 3 + 9 - 14) - -(0x14 ^ 0x30);
        constants[13] = 5 << 4;
        // Sets the ledger's length, which must exceed every index that buildLedger writes:
        // constants[9], [8], [15] and [6].
        constants[14] = (0x68 ^ 0x69) << "  ".length();
        constants[15] = "  ".length();
        constants[16] = 3 + 3 + 3 + 8 + 1 + 0 + 5 + 0 + 1 + 0 - -135;
        constants[17] = "        ".length() + "".length() + "   ".length() + " ".length() + (0x1e & ~30)
                + (2 + 7 - 21 + 7 + 6) + (5 + 8 + 3 + 0 - 14) + (0x26 ^ 0x22) + (2 + 8 + 6 + 4 + 6 + 3 + 0 + 8 + 9 - 43)
                + "    ".length() - -(6 + 2 + 6 + 3 + 5 + 6 + 7 - -71 + 5 + 5 + 2) + "      ".length()
                + "       ".length();
        constants[18] = 2 + 5 + 7 + 6 + 7 + 4 - -102
                ^ "                                                                                                                                                       "
                .length();
        constants[19] = 7 + 8 + 1 + 2 + 4 + 5 + 7 - 15;
    }
}
