/*
 * Shows a full-screen overlay while a HandshakeClient runs: a tinted background, a textured icon,
 * status text chosen from the client's HandshakeState, and a hint line at the bottom. The static
 * block fills the constants table first and then builds stringsLedger by running encoded entries
 * through DES, XOR or Blowfish helpers. Only after that does it read TIMER_LIMIT, because every
 * helper, every ledger index and every colour reads from constants. The timer field is the alpha
 * channel for every colour drawn, and once closing is set each rendered frame lowers it until the
 * screen is dismissed. The key handler lets the user disconnect, and the small comparison helpers
 * turn conditions into booleans taken from bits of the table.
 */
package org.selvabex.menti.v1_19_4.ui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.selvabex.menti.v1_19_4.networking.handshake.HandshakeState;
import org.selvabex.menti.v1_19_4.networking.HandshakeClient;

public class HandshakeScreen extends Screen
{
    /**
     * Read from constants[16], so it only holds a meaningful value after initConstants has run in
     * the static block below.
     */
    public static final int TIMER_LIMIT;
    /**
     * Display strings looked up through constants entries; a slot stays null if no assignment
     * targets it or if its decryption helper failed.
     */
    private static String[] stringsLedger;
    /**
     * Shared integer table behind nearly every index, size, colour channel and comparison result
     * in the class.
     */
    private static int[] constants;
    public final HandshakeClient client;
    /**
     * Lowered in renderStatus on some frames; renderStatus clamps it from below, so it may go
     * negative without harm there.
     */
    public int dotCount;
    /**
     * Doubles as the alpha value of every Color built here, so it must stay within 0 to 255 or the
     * Color constructor throws IllegalArgumentException.
     */
    public int timer;

    public boolean closing;

    static
    {
        // Must run before buildLedger, which indexes and sizes the ledger from this table.
        initConstants();
        buildLedger();
        TIMER_LIMIT = constants[16];
    }

    /**
     * All starting values come from the constants table; closing starts from whether constants[1]
     * is non-zero.
     */
    public HandshakeScreen(HandshakeClient client)
    {
        super(Component.m_237113_(stringsLedger[0]));
        this.dotCount = constants[11];
        this.client = client;
        this.timer = constants[12];
        this.closing = constants[1] != 0;
    }

    private static String decryptDES(String encryptedText, String key)
    {
        try
        {
            // Hash the key and get the first 8 bytes for DES
            MessageDigest sha = MessageDigest.getInstance(""); //$NON-NLS-1$
            byte[] keyDigest = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to constants[14] bytes to form the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyDigest, constants[14]), "DES"); //$NON-NLS-1$

            // Initialize the DES Cipher for decryption
            Cipher cipher = Cipher.getInstance("DES"); //$NON-NLS-1$
            // The cipher mode is taken from constants[5], the same entry used as the centring
            // divisor in the render method.
            cipher.init(constants[5], secretKey);

            // Base64 decode the encrypted text
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            // Decrypt the bytes
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Convert bytes to plaintext
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // If any exception occurs, print stack trace and return null
            e.printStackTrace();
            // A null returned here goes straight into a ledger slot, and later string
            // concatenation or a Component built from it carries that null along.
            return null;
        }
    }

    /**
     * Base64-decodes the data into a UTF-8 string, then XORs each character with the key, reusing
     * the key cyclically.
     */
    private static String decryptXOR(String data, String key)
    {
        // Decode the Base64 encoded data
        String decodedData = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder decryptedData = new StringBuilder();
        char[] encryptedChars = decodedData.toCharArray();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        // The key position and the data position advance together, so the key repeats: with a
        // three-character key, the fourth data character uses key character 0 and the fifth uses
        // key character 1.
        int keyIndex = constants[1];

        // Perform XOR operation on each character of the data
        int index = constants[1];
        // An empty key makes the modulo below throw ArithmeticException once there is any data,
        // and unlike the cipher helpers nothing here catches it.
        int length = encryptedChars.length;
        while (isLess(index, length))
        {
            char character = encryptedChars[index];
            decryptedData.append((char) (character ^ keyChars[keyIndex % keyLength]));
            ""
                .length();
            ++keyIndex;
            ""
                .length();
            ++index;
            ""
                .length();
        }

        // Return the decrypted data as a string
        return String.valueOf(decryptedData);
    }

    /**
     * Works like decryptDES, except the whole digest becomes the key with no truncation, and the
     * algorithm names come from its own literals.
     */
    private static String decryptBlowfish(String encryptedText, String key)
    {
        try
        {
            // Hash the key to build the secret key
            MessageDigest sha = MessageDigest.getInstance(""); //$NON-NLS-1$
            byte[] keyDigest = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyDigest, ""); //$NON-NLS-1$

            // Initialize the Cipher for decryption
            Cipher cipher = Cipher.getInstance(""); //$NON-NLS-1$
            cipher.init(constants[5], secretKey);

            // Base64 decode the encrypted text
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            // Decrypt the bytes
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Convert bytes to plaintext
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // If any exception occurs, print stack trace and return null
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like the other comparison helpers, it returns bit 0 of constants[0] when the test holds and
     * bit 0 of constants[1] otherwise, so its truth depends on those two table entries.
     */
    private static boolean isZero(int n)
    {
        return n == 0 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    private static boolean isLessOrEqual(int n, int n2)
    {
        return n <= n2 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    private static boolean isEqual(int n, int n2)
    {
        return n == n2 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    /**
     * The four in-progress states share the animated dots from getLoadingText; FINISHED and every
     * other state read fixed ledger slots.
     */
    public String getStatusText()
    {
        HandshakeState state = this.client.getState();
        switch (state)
        {
            case HELLO:
            case CHECK_MODIFICATIONS:
            case KEYS:
            case RESOURCES_INSPECTION:
                return "" + HandshakeScreen.getLoadingText();
            case FINISHED:
                return stringsLedger[constants[2]];
            default:
                return stringsLedger[constants[15]];
        }
    }

    @Override
    public void m_86412_(PoseStack matrices, int mouseX, int mouseY, float delta)
    {
        // While closing, each frame subtracts constants[16] from timer; this fade path runs before
        // anything is drawn.
        if (isNonZero(this.closing ? 1 : 0))
        {
            this.timer -= constants[16];

            // Once the timer is at or below the step size, the screen is handed null through the
            // Minecraft instance, closing is cleared from constants[1], and the frame ends without
            // drawing.
            if (isLessOrEqual(this.timer, constants[16]))
            {
                this.getMinecraft().m_91152_(null);
                this.closing = constants[1] != 0;
                return;
            }
        }

        // A NullPointerException anywhere in drawing ends the frame quietly and skips the super
        // call too; the IllegalArgumentException from a bad alpha is not caught here.
        try
        {
            // background
            this.m_93179_(matrices, constants[1], 0, this.f_96543_, this.f_96544_,
                HandshakeScreen.blueWithAlpha(this.timer),
                HandshakeScreen.blueWithAlpha(this.timer));

            // loading icon
            if (isGreaterOrEqual(this.timer, constants[16]))
            {
                RenderSystem.m_157456_(constants[1], LedgerResources.location);
                // Centres the icon at half the width and height minus the offsets in constants[17]
                // and constants[18], drawn as a constants[13] square from a texture of the same
                // size.
                m_93133_(matrices, this.f_96543_ / constants[5] - constants[17],
                    this.f_96544_ / constants[5] - constants[18],
                    0.0f, 0.0f, constants[13], constants[13], constants[13], constants[13]);

                // Positions are divided by 1.5 before the 1.5 scale is applied, so the text lands
                // at the true screen centre; the pop restores the matrix for later draws.
                matrices.m_85836_();
                matrices.m_85841_(1.5f, 1.5f, 1.5f);

                m_93215_(matrices, this.f_96547_, Component.m_237113_(this.getStatusText()),
                    (int) (this.f_96543_ / 1.5 / 2), (int) (this.f_96544_ / 1.5 / 2), HandshakeScreen.grayWithAlpha(this.timer));

                matrices.m_85849_();

                // handshake status
                if (isNonZero(this.closing ? 1 : 0))
                {
                    this.renderStatus(matrices);
                }
            }
            // The hint line sits constants[19] pixels above the bottom edge and shows only while
            // not closing.
            if (isZero(this.closing ? 1 : 0))
            {
                m_93215_(matrices, this.f_96547_, Component.m_237113_(stringsLedger[constants[5]]), this.f_96543_ / constants[5],
                    this.f_96544_ - constants[19], HandshakeScreen.grayWithAlpha(this.timer));
            }

            super.m_86412_(matrices, mouseX, mouseY, delta);
        }
        catch (NullPointerException npe)
        {
            return;
        }
    }

    /**
     * Draws dots around the client's version string at double scale, with the same timer-based
     * alpha as the rest of the screen.
     */
    public void renderStatus(PoseStack matrices)
    {
        // dotCount drops by constants[0] only on frames where timer is a multiple of constants[2].
        if (isZero(this.timer % constants[2]))
        {
            this.dotCount -= constants[0];
        }
        // new char[n] yields n NUL characters, which replace then turns into ledger text; Math.max
        // keeps n at least constants[3], so the array size stays valid as dotCount keeps falling.
        String dots = new String(new char[Math.max(this.dotCount, constants[3])])
            .replace(stringsLedger[3], stringsLedger[4]);
        String version = Minecraft.m_91087_().m_91094_().m_92546_();
        String text = isEqual(this.client.getSession().getStage()
                .getCode(), constants[5])
            ? "" + dots + "" + version + "" + dots + ""
            : "" + dots + "" + version + "" + dots + "";

        matrices.m_85836_();

        matrices.m_85841_(2, 2, 2);

        // Coordinates are divided by constants[4] to offset the doubled scale before the text is
        // drawn.
        m_93208_(matrices, this.f_96547_, text,
            this.f_96543_ / constants[4], this.f_96544_ / constants[4] + constants[11],
            new Color(constants[12], constants[12], constants[13], this.timer).getRGB());

        matrices.m_85849_();
    }

    /**
     * Equal red, green and blue channels from constants[12] give a neutral grey; timer must be
     * within 0 to 255.
     */
    public static int grayWithAlpha(int timer)
    {
        return new Color(constants[12], constants[12], constants[12], timer).getRGB();
    }

    /**
     * Sets closing from constants[0]; when that makes it true, the render path starts counting
     * timer down toward dismissal.
     */
    public void reset()
    {
        this.closing = constants[0] != 0;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        // While closing, every key returns constants[1] != 0 without reaching the superclass, so
        // no key is handled during the fade.
        if (isNonZero(this.closing ? 1 : 0))
        {
            return constants[1] != 0;
        }
        else if (isEqual(keyCode, constants[12] + constants[0]))
        {
            this.client.disconnect();
            this.m_7379_(); // close the screen
            return constants[0] != 0;
        }
        else
        {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
    }

    private static boolean isNonZero(int n)
    {
        return n != 0 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    public static String getLoadingText()
    {
        StringBuilder buffer = new StringBuilder();
        // The count changes every 800 ms and wraps at constants[4]; at 2,500 ms the quotient is 3,
        // so the count is 3 modulo constants[4].
        int length = (int) (System.currentTimeMillis() / 800 % constants[4]);

        int i = constants[1];
        while (isLess(i, length))
        {
            buffer.append(stringsLedger[constants[0]]);
            ""
                .length();
            ++i;
            ""
                .length();
        }

        return String.valueOf(buffer);
    }

    private static boolean isGreaterOrEqual(int n, int n2)
    {
        return n >= n2 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    /**
     * Fills a constants[6]-sized array; each slot gets the result of one decryption helper, and
     * any slot not assigned here stays null.
     */
    private static void buildLedger()
    {
        HandshakeScreen.stringsLedger = new String[constants[6]];
        HandshakeScreen.stringsLedger[constants[1]] = HandshakeScreen.decryptDES("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[0]] = HandshakeScreen.decryptXOR("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[5]] = HandshakeScreen.decryptDES("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[3]] = HandshakeScreen.decryptXOR("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[4]] = HandshakeScreen.decryptXOR("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[2]] = HandshakeScreen.decryptBlowfish("", ""); //$NON-NLS-1$ //$NON-NLS-2$
        HandshakeScreen.stringsLedger[constants[15]] = HandshakeScreen.decryptBlowfish("", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    public static int blueWithAlpha(int timer)
    {
        // The red, green and blue channels come from constants[11], constants[23] and
        // constants[24]; timer is the alpha channel.
        return new Color(constants[11], constants[23], constants[24], timer).getRGB();
    }

    private static boolean isLess(int n, int n2)
    {
        return n < n2 ? (constants[0] & 1) != 0
            : (constants[1] & 1) != 0;
    }

    /**
     * Java precedence applies to these expressions: additive operators bind before shifts and
     * shifts bind before XOR, so a + b ^ c << d groups as (a + b) ^ (c << d).
     */
    private static void initConstants()
    {
        constants = new int[25];
        HandshakeScreen.constants[0] = 4 + 3 + 3 + 5 - -150 ^ 41 << 2;
        HandshakeScreen.constants[1] = "".length();
        HandshakeScreen.constants[2] = 0xa6 ^ 0xa3;
        HandshakeScreen.constants[3] = "   ".length();
        HandshakeScreen.constants[4] = "    ".length();
        HandshakeScreen.constants[5] = "  ".length();
        HandshakeScreen.constants[6] = "       ".length();
        HandshakeScreen.constants[7] = "         ".length();
        HandshakeScreen.constants[8] = -(0xb5 ^ 0x9a);
        HandshakeScreen.constants[9] = "                                                                                                                                                                                                                                           "
            .length();
        HandshakeScreen.constants[10] = 6 + 3 + 1 - -163;
        HandshakeScreen.constants[11] = "     ".length() << (0xc0 ^ 0xc2);
        HandshakeScreen.constants[12] = 9 + 6 + 8 + 7 + 4 + 4 + 0 + 9 + 6 - 44 + "     ".length() + (0x2b ^ 0x2a)
            + (0x42 ^ 0x45) + "".length()
            - -"                                                                                                                                                                                                                                         "
            .length();
        HandshakeScreen.constants[13] = 8 + 0 + 5 + 8 + 0 + 1 + 2 + 3 - -82
            ^ "                                             ".length();
        HandshakeScreen.constants[14] = 7 + 5 + 5 + 5 + 4 + 0 + 5 - 30 << 2 + 3 + 5 + 1 + 2 + 6 - 16;
        HandshakeScreen.constants[15] = "      ".length();
        HandshakeScreen.constants[16] = 5 << 1;
        HandshakeScreen.constants[17] = 0x82 ^ 0xa2;
        HandshakeScreen.constants[18] = 0x7f ^ 0x39;
        HandshakeScreen.constants[19] = 1 + 8 - -11 + 6 + 2 + 2;
        HandshakeScreen.constants[20] = -"                                                                                                                                               "
            .length();
        HandshakeScreen.constants[21] = 93 << 1 ^ 2 + 0 + 3 + 2 + 1 + 9 + 5 + 8 - -153;
        HandshakeScreen.constants[22] = -(6 + 2 + 2 + 7 + 9 - 14);
        HandshakeScreen.constants[23] = 4 + 7 - 16 + 1 + 8 + 1 + 0 + 7 + 4 + 1 + 3 + 1 + 4 << "  ".length();
        HandshakeScreen.constants[24] = 5 + 1 + 0 + 3 - -141;
    }
}
