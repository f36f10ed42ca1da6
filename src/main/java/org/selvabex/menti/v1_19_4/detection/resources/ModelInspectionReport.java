/*
 * Holds an optional name together with a double array and a boolean array, with content-based
 * equals and hashCode and a labelled toString. equals follows the canEqual pattern through
 * isInstance and also requires the inherited FlagValue comparison to pass. hashCode folds in the
 * same three fields, so equal reports hash alike. The static initializer first fills intConstants,
 * then decrypts four label strings into stringsLedger with DES or Blowfish. toString interleaves
 * those labels with the field values. intConstants[0] is 1 and intConstants[1] is 0, so the `!= 0`
 * returns mean true and false respectively.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ModelInspectionReport extends FlagValue
{
    private final String name;
    /**
     * Stored as passed by the three-argument constructor and returned as is by getCavity. Changing
     * the array afterwards therefore changes what equals and hashCode report.
     */
    private final double[] cavity;
    private final boolean[] cullFaces;
    /**
     * Four labels decrypted once at class load. An entry stays null if its decryption failed.
     */
    private static String[] stringsLedger;
    private static int[] intConstants;
    
    private static boolean isLess(final int n, final int n2) {
        if (n >= n2) {
            return (ModelInspectionReport.intConstants[1] & 1) != 0x0;
        }
        return (ModelInspectionReport.intConstants[0] & 1) != 0x0;
    }
    
    public String getName() {
        return this.name;
    }
    
    @Override
    public boolean equals(final Object objValue) {
        // Identity check first, so a report always equals itself.
        if (isSame(objValue, this)) {
            return ModelInspectionReport.intConstants[0] != 0;
        }
        if (isZero(objValue instanceof ModelInspectionReport ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        final ModelInspectionReport modelInspectionReport = (ModelInspectionReport) objValue;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass overrides isInstance to narrow the match.
        if (isZero(modelInspectionReport.isInstance(this) ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        // The inherited FlagValue comparison must also pass before the fields are compared.
        if (isZero(super.equals(objValue) ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        final String name = this.getName();
        final String name2 = modelInspectionReport.getName();
        // Two null names count as equal, but a null name against a non-null one does not.
        if (isNull(name)) {
            if (isNonNull(name2)) {
                return ModelInspectionReport.intConstants[1] != 0;
            }
        }
        else if (isZero(name.equals(name2) ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        // Arrays.equals compares contents element by element, and two null arrays count as equal.
        if (isZero(Arrays.equals(this.getCavity(), modelInspectionReport.getCavity()) ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        if (isZero(Arrays.equals(this.getCullFaces(), modelInspectionReport.getCullFaces()) ? 1 : 0)) {
            return ModelInspectionReport.intConstants[1] != 0;
        }
        return ModelInspectionReport.intConstants[0] != 0;
    }
    
    private static boolean isNonNull(final Object o) {
        return o != null;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        final String name = this.getName();
        // Each field is folded in as result * intConstants[5] + fieldHash, in the same field order
        // that equals checks.
        result *= ModelInspectionReport.intConstants[5];
        int hashCode;
        if (isNull(name)) {
            // A null name contributes the fixed intConstants[6] instead of calling hashCode on
            // null.
            hashCode = ModelInspectionReport.intConstants[6];
        }
        else {
            hashCode = name.hashCode();
        }
        result = result + hashCode;
        result = result * ModelInspectionReport.intConstants[5] + Arrays.hashCode(this.getCavity());
        result = result * ModelInspectionReport.intConstants[5] + Arrays.hashCode(this.getCullFaces());
        return result;
    }
    
    public boolean[] getCullFaces() {
        return this.cullFaces;
    }
    
    public double[] getCavity() {
        return this.cavity;
    }
    
    private static void buildLedger() {
        // intConstants[7] is 1 << 2 = 4 slots. They are filled at indices intConstants[1] = 0,
        // intConstants[0] = 1, intConstants[8] and intConstants[9] = 3, so this must run after
        // initConstants.
        ModelInspectionReport.stringsLedger = new String[ModelInspectionReport.intConstants[7]];
        ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[1]] = decryptBlowfish("40oUFdQMYd+ms481PiimfIZxY1OEfdJM1/5zbk6eEQE=", "dSkMF");
        ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[0]] = decryptDES("wePL4vQxoXIvT4xDZo1yEA==", "sHtmE");
        ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[8]] = decryptBlowfish("vIkoy7zwrz0KitbtWNgTkQ==", "YvkrS");
        ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[9]] = decryptDES("2+6bwvAZqBI=", "zDUzx");
    }
    
    private static String decryptXOR(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModelInspectionReport.intConstants[1];
        final char[] charArray;
        for (int length = (charArray = input.toCharArray()).length, i = ModelInspectionReport.intConstants[1]; isLess(i, length); ++i) {
            final char c = charArray[i];
            sb.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDES(final String input, final String password) {
        try {
            // The key is the MD5 digest of the password cut to intConstants[11] = 0xa6 ^ 0xae = 8
            // bytes, the key length DES takes. The input is Base64 text, decoded before doFinal,
            // and the output is read as UTF-8.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), ModelInspectionReport.intConstants[11]), "DES");
            final Cipher instance;
            (instance = Cipher.getInstance("DES")).init(ModelInspectionReport.intConstants[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static String decryptBlowfish(final String input, final String pw) {
        try {
            // Unlike decryptDES, this uses the full 16-byte MD5 digest as the Blowfish key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(pw.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance;
            (instance = Cipher.getInstance("Blowfish")).init(ModelInspectionReport.intConstants[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Passes false to FlagValue and starts with no name and zero-length arrays, so the getters
     * return empty arrays rather than null.
     */
    public ModelInspectionReport() {
        super(ModelInspectionReport.intConstants[1] != 0);
        this.name = null;
        this.cavity = new double[ModelInspectionReport.intConstants[1]];
        this.cullFaces = new boolean[ModelInspectionReport.intConstants[1]];
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    public ModelInspectionReport(final String name, final double[] cavity, final boolean[] cullFaces) {
        // This is the only constructor that passes true to FlagValue. The arrays it receives are
        // kept by reference.
        super(ModelInspectionReport.intConstants[0] != 0);
        this.name = name;
        this.cavity = cavity;
        this.cullFaces = cullFaces;
    }
    
    @Override
    public String toString() {
        // Labels from stringsLedger slots 0, 1, intConstants[8] and 3 surround the name, cavity
        // and cullFaces. A null label or a null name is appended as the text null.
        return String.valueOf(new StringBuilder().append(ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[1]]).append(this.getName()).append(ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[0]]).append(Arrays.toString(this.getCavity())).append(ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[8]]).append(Arrays.toString(this.getCullFaces())).append(ModelInspectionReport.stringsLedger[ModelInspectionReport.intConstants[9]]));
    }
    
    @Override
    public boolean isInstance(final Object o) {
        // Accepts any ModelInspectionReport, subclasses included. equals calls this on the other
        // object, not on itself.
        return o instanceof ModelInspectionReport;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    public ModelInspectionReport(final String name) {
        super(ModelInspectionReport.intConstants[1] != 0);
        this.name = name;
        this.cavity = new double[ModelInspectionReport.intConstants[1]];
        this.cullFaces = new boolean[ModelInspectionReport.intConstants[1]];
    }
    
    static {
        // Order matters: buildLedger sizes and indexes stringsLedger through intConstants, so the
        // constants must exist first.
        initConstants();
        buildLedger();
    }
    
    private static void initConstants() {
        ModelInspectionReport.intConstants = new int[15];
        // Evaluates to 30 - 40 + 11 = 1. It serves as the true value and as ledger index 1.
        ModelInspectionReport.intConstants[0] = 6 + 8 + 9 + 4 + 3 - 40 + 8 + 3;
        // 0x28 & ~0x28 is 0. It serves as the false value, the starting index and the length of
        // empty arrays.
        ModelInspectionReport.intConstants[1] = 0x28 & ~40;
        ModelInspectionReport.intConstants[2] = 2 + 7 + 9 + 3 + 2 + 9 + 6 - -115 ^ 1 << 7;
        ModelInspectionReport.intConstants[3] = 0x44 ^ 0x13 ^ (3 ^ 0x31);
        ModelInspectionReport.intConstants[4] = "                                                                                                    ".length();
        ModelInspectionReport.intConstants[5] = "                                                           ".length();
        ModelInspectionReport.intConstants[6] = (1 << 1) + (1 + 1 + 7 + 5 + 5 - 53 + 6 + 2 + 9 + 9 + 8) + (1 << 2) + "   ".length()
                + (1 + 9 + 9 + 0 - 19) - -(0x7c ^ 0x77) + (0xb5 ^ 0xb1) + (0xac ^ 0xaa) + "  ".length() + (1 << 2)
                + "  ".length() + (5 + 2 + 6 + 0 + 3 + 7 + 5 + 4 + 7 + 6 + 0 - 42) + (1 << 1);
        ModelInspectionReport.intConstants[7] = 1 << 2;
        ModelInspectionReport.intConstants[8] = 8 + 5 - -127 + 7
                ^ "                                                                                                                                                 ".length();
        ModelInspectionReport.intConstants[9] = "   ".length();
        ModelInspectionReport.intConstants[10] = "                                                        ".length();
        ModelInspectionReport.intConstants[11] = 0xa6 ^ 0xae;
        ModelInspectionReport.intConstants[12] = 5 + 2 + 9 + 1 - 10;
        ModelInspectionReport.intConstants[13] = "         ".length();
        ModelInspectionReport.intConstants[14] = 7 + 5 + 2 + 6 - 15 + (5 + 0 + 5 + 3 + 0 + 9 + 6 + 2 + 7 + 6 - 36) + (1 << 1)
                + (0 + 6 + 2 + 0 + 0 + 6 + 4 + 2 - 21 + 9) - (0 + 3 + 6 - -7);
    }
}
