package org.selvabex.menti.v1_19_4.detection.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;

import org.selvabex.menti.v1_19_4.networking.NetworkClient;
import org.selvabex.menti.v1_19_4.LoggerHolder;

public class ResourceDetector
{
    public final BlockSpriteLoader loader;
    public final ModelInspector inspector;
    public final ReportBuilder reporter;
    public final LoggerHolder owner;
    public boolean inspecting;
    private static String[] stringsLedger;
    // Table read by the guard conditions and index lookups below
    private static int[] constants;
    
    static {
        initConstants();
        buildLedger();
    }
    
    public void registerBlocks(final String[] blockNames) {
        this.loader.setBlocks(blockNames);
    }
    
    private static String decryptDES(final String text, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public static String[] collectPackNames() {
        final long s = System.currentTimeMillis();
        LoggerHolder.LOGGER.info(stringsLedger[constants[1]]);
        final String[] packNames = Minecraft.m_91087_().m_91099_().m_10524_().stream().map(Pack::m_10429_).map(Component::getString).toArray(String[]::new);
        LoggerHolder.LOGGER.info(stringsLedger[constants[0]], System.currentTimeMillis() - s);
        return packNames;
    }
    
    private static String decryptXOR(final String text, final String password) {
        final String cipherString = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] passwordChars = password.toCharArray();
        int passwordIndex = constants[1];
        char[] charArray;
        for (int length = (charArray = cipherString.toCharArray()).length, i = constants[1]; isLess(i, length); ++i) {
            final char c = charArray[i];
            sb.append((char)(c ^ passwordChars[passwordIndex % passwordChars.length]));
            "".length();
            ++passwordIndex;
            "".length();
            if (constants[7] + constants[5] - constants[8]
                    + constants[9] + constants[9] + constants[10]
                    + constants[4] + constants[5] + constants[9]
                    + "  ".length() + (constants[6] + constants[5]
                    + constants[9] - constants[11] + constants[4])
                    - "             ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static String decryptBlowfish(final String text, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void scan(final String[] blockNames) {
        this.registerBlocks(blockNames);
        this.registerNames(blockNames);
    }
    
    public void runDetection() {
        this.detect(constants[1] != 0);
    }
    
    public ResourceDetector(final LoggerHolder owner) {
        this.owner = owner;
        this.reporter = new ReportBuilder(this);
        this.loader = new BlockSpriteLoader();
        this.inspector = new ModelInspector();
        this.inspecting = constants[1] != 0;
    }
    
    public void detect(final boolean quiet) {
        if (!nonNull(this.owner.getSession()) || negatedFlag(this.owner.getSession().isActive() ? 1 : 0)) {
            return;
        }
        if (flag(this.inspecting ? 1 : 0)) {
            if (negatedFlag(quiet ? 1 : 0)) {
                LoggerHolder.LOGGER.warn(stringsLedger[constants[3]]);
            }
            return;
        }
        this.inspecting = constants[0] != 0;
        if (negatedFlag(quiet ? 1 : 0)) {
            LoggerHolder.LOGGER.info(stringsLedger[constants[4]]);
        }
        final long s = System.currentTimeMillis();
        final String[] packNames = collectPackNames();
        final NamedValue[] textures = this.loader.loadSprites(quiet);
        final ModelInspectionReport[] reports = this.inspector.inspectAll(quiet);
        if (negatedFlag(quiet ? 1 : 0)) {
            LoggerHolder.LOGGER.info(stringsLedger[constants[5]], System.currentTimeMillis() - s);
        }
        final NetworkClient client = this.owner.getNetworkClient();
        if (nonNull(client)) {
            client.sendResults(packNames, textures, reports);
        }
        this.inspecting = constants[1] != 0;
    }
    
    public void registerNames(final String[] names) {
        this.inspector.setNames(names);
    }
    
    private static boolean nonNull(final Object value) {
        if (value != null) {
            return (constants[0] & 1) != 0;
        }
        return (constants[1] & 1) != 0;
    }
    
    private static boolean flag(final int n) {
        if (n != 0) {
            return (constants[0] & 1) != 0;
        }
        return (constants[1] & 1) != 0;
    }
    
    private static boolean negatedFlag(final int n) {
        if (n == 0) {
            return (constants[0] & 1) != 0;
        }
        return (constants[1] & 1) != 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        if (n < n2) {
            return (constants[0] & 1) != 0;
        }
        return (constants[1] & 1) != 0;
    }
    
    // Decodes the string table used for log output
    private static void buildLedger() {
        stringsLedger = new String[constants[2]];
        stringsLedger[constants[1]] = decryptXOR("", "");
        stringsLedger[constants[0]] = decryptBlowfish("", "");
        stringsLedger[constants[3]] = decryptXOR("", "");
        stringsLedger[constants[4]] = decryptXOR("", "");
        stringsLedger[constants[5]] = decryptBlowfish("", "");
    }
    
    private static void initConstants() {
        constants = new int[12];
        constants[0] = 2 + 3 + 2 - -1 + " ".length() + (0x45 ^ 0x44) + (0x7d ^ 0x7e) + (1 << 2)
                + "    ".length() + (0x6b ^ 0x63) + (8 + 0 - 48 + 4 + 7 + 7 + 2 + 8 + 6 + 7 + 8) + (0x44 ^ 0x45)
                + "   ".length() + "       ".length() + (0x6b ^ 0x62) - (0 + 7 + 1 + 7 + 7 + 0 - -3 + 9 + 3 + 7 + 7 + 6);
        constants[1] = 6 + 7 - -142 + 0 + 8 + 2 + 3
                ^ "                                                                                                                                                                        "
                .length();
        constants[2] = 2 ^ 7;
        constants[3] = "     ".length() + (0 + 4 + 8 + 1 + 4 + 6 + 7 + 3 - 31) + (1 << 3)
                + "         ".length() + (2 + 5 - 6 + 7) - (2 + 0 + 8 + 3 + 0 + 4 + 7 + 9 + 4 - 24 + 8 + 9);
        constants[4] = "                                                           ".length()
                ^ 1 + 2 + 8 + 4 + 5 + 6 + 4 + 4 - -22;
        constants[5] = 0x53 ^ 0x78 ^ 0 + 4 + 7 + 6 + 1 + 1 + 0 + 2 + 4 + 3 + 3 + 1 - -15;
        constants[6] = 9 + 5 + 9 + 3 + 2 + 3 + 8 + 3 + 7 - 41;
        constants[7] = 9 + 5 + 8 + 4 - 59 + 1 + 7 + 6 + 6 + 3 + 9 + 7;
        constants[8] = (1 << 3) + "       ".length() + "  ".length() + (0x37 ^ 0x33)
                + (8 + 3 + 1 - 36 + 2 + 7 + 2 + 7 + 6) + (1 << 2) - (2 + 4 + 0 + 1 + 9 + 8 + 5 + 5 + 7 + 9 - 38)
                + (9 + 4 + 8 + 1 + 8 + 1 + 2 + 2 + 6 + 9 + 7 - 48) + (0xa6 ^ 0xa1) + (0xf ^ 0xc) + (0xc4 ^ 0xc3)
                + (1 << 1) + (0x1a ^ 0x1e);
        constants[9] = 8 + 2 + 5 + 8 + 4 + 7 - 28 + 0 + 3 + 0;
        constants[10] = 0x2f ^ 0x20 ^ 1 << 3;
        constants[11] = 3 + 2 + 1 + 7 + 5 + 1 + 9 + 6 + 2 - 21;
    }
}
