/*
 * Measures how transparent each block's textures are. setBlocks stores block names and resolves
 * them to registry locations; loadSprites then calls computeTransparencies, which calls
 * getBlockSprites to collect the sprites of each block's default-state model and
 * getSpriteTransparency to score each sprite by its inverted alpha. Each block's sprite scores are
 * averaged into a NamedValue. The static initializer fills the shared constants table and then the
 * shared log messages. setBlocks must run before loadSprites, or loadSprites returns an empty
 * array.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import com.mojang.blaze3d.platform.NativeImage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.selvabex.menti.v1_19_4.LoggerHolder;
import org.selvabex.menti.v1_19_4.utils.MatrixMath;
import org.selvabex.menti.v1_19_4.utils.RegistryResourceLocations;

public class BlockSpriteLoader
{
    /**
     * Log messages used by loadSprites, filled once by initStrings and indexed through the
     * constants table.
     */
    private static String[] strings;

    /**
     * initConstants must run first because initStrings reads constants for the array size and for
     * the slot indices.
     */
    static
    {
        initConstants();
        initStrings();
    }

    /**
     * Parallel to resourceLocations: entry i names the block resolved at resourceLocations[i].
     * Both stay null until setBlocks is called.
     */
    public String[] spriteNames = null;
    public ResourceLocation[] resourceLocations = null;

    /**
     * Produces one NamedValue per resolved location, in order. Blocks with no sprites get the
     * name-only constructor; all others get the mean of their sprites' transparency scores.
     */
    public NamedValue[] computeTransparencies()
    {
        List<NamedValue> result = new ArrayList<>();

        // constants[1] is 1 & ~1, which is 0, so the loop covers every location and indexes
        // spriteNames with the same i.
        for (int i = constants[1]; i < this.resourceLocations.length; ++i)
        {
            ResourceLocation resourceLocation = this.resourceLocations[i];
            String spriteName = this.spriteNames[i];
            TextureAtlasSprite[] sprites = getBlockSprites(resourceLocation);

            // A name that matched no registered block, or a model with no face quads, lands here
            // instead of being averaged as an empty stream.
            if (isZero(sprites.length))
            {
                result.add(new NamedValue(spriteName));
                continue;
            }

            // The orElse fallback only applies to an empty stream, which the check above already
            // excludes.
            double average = Arrays.stream(sprites)
                    .mapToDouble(BlockSpriteLoader::getSpriteTransparency)
                    .average()
                    .orElse(0f);

            result.add(new NamedValue(spriteName, average));
        }

        // A zero-length array argument makes toArray allocate an array of exactly the result's
        // size.
        return result.toArray(new NamedValue[constants[1]]);
    }

    public BlockSpriteLoader()
    {
    }

    /**
     * When quiet is true, every log call is skipped; the return value is the same either way.
     */
    public NamedValue[] loadSprites(boolean quiet)
    {
        // isZero(0) is true, so this logs only when quiet is false.
        if (isZero(quiet ? 1 : 0))
        {
            LoggerHolder.LOGGER.info(strings[constants[1]]);
        }

        // Guards against a call made before setBlocks; without it, computeTransparencies would
        // dereference null arrays.
        if (isNull(this.spriteNames))
        {
            if (isZero(quiet ? 1 : 0))
            {
                LoggerHolder.LOGGER.warn(strings[constants[0]]);
            }

            // Returns an empty array rather than null, so callers can iterate the result without a
            // null check.
            return new NamedValue[constants[1]];
        }

        // The elapsed milliseconds cover only computeTransparencies and are passed to the logger
        // as a format argument.
        long measure = System.currentTimeMillis();
        {
            NamedValue[] result = this.computeTransparencies();
            if (isZero(quiet ? 1 : 0))
            {
                LoggerHolder.LOGGER.info(strings[constants[12]], System.currentTimeMillis() - measure);
            }

            return result;
        }
    }

    /**
     * Scores a sprite from its original image; opaque pixels add nothing and transparent pixels
     * add the most. For example, a pixel whose alpha equals the mask value scores 0, and a pixel
     * with alpha 0 scores the full mask value.
     */
    public static double getSpriteTransparency(TextureAtlasSprite sprite)
    {
        SpriteContents spriteContents = sprite.m_245424_();
        NativeImage image = spriteContents.getOriginalImage();

        int width = image.m_84982_();
        int height = image.m_85084_();

        // Indexed [x][y], so the outer dimension is the width.
        int[][] invertedAlpha = new int[width][height];

        for (int x = constants[1]; x < width; ++x)
        {
            for (int y = constants[1]; y < height; ++y)
            {
                int pixel = image.m_84985_(x, y);
                // Shifts the packed pixel so the alpha byte is lowest, then masks it to that byte.
                int alpha = pixel >> constants[16] & constants[17];

                // inverted alpha channel
                invertedAlpha[x][y] = constants[17] - alpha;
            }
        }

        // The per-sprite score is whatever MatrixMath.average returns for the width-by-height
        // grid.
        return MatrixMath.average(invertedAlpha);
    }

    /**
     * Replaces both arrays together so their indices stay aligned for computeTransparencies.
     */
    public void setBlocks(String[] names)
    {
        this.spriteNames = names;
        this.resourceLocations = RegistryResourceLocations.toResourceLocations(names, ForgeRegistries.BLOCKS);
    }

    private static void initStrings()
    {
        // constants[15] is 94 ^ 93, which is 3. Slots 0, 1 and 2 are filled through constants[1],
        // constants[0] and constants[12].
        strings = new String[constants[15]];
        strings[constants[1]] = decryptBlowfish("iMIs0itHd6+aEJpM3YQj/lGkP1F4NO2l", "yrCrT");
        strings[constants[0]] = decryptDES("ilm6P8ceK4SKa/kc2/nX7g==", "oHTPO");
        strings[constants[12]] = decryptBlowfish("shnS/hDld6v61SPzbsQCcCFUCeM/Yyytgmnz0XL8JqScNgzW9XzgZw==", "ZrvaD");
    }

    /**
     * Gathers the sprite of every quad that the block's default-state model returns for each
     * Direction value. Sprites used on several faces appear once per quad. An unknown location
     * yields an empty array.
     */
    public static TextureAtlasSprite[] getBlockSprites(ResourceLocation resourceLocation)
    {
        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
        RandomSource randomSource = RandomSource.m_216327_();

        Block block = ForgeRegistries.BLOCKS.getValue(resourceLocation);
        // ForgeRegistries lookups can yield no block for an unrecognised name, so this returns no
        // sprites rather than failing on the model lookup.
        if (isNull(block))
        {
            return new TextureAtlasSprite[constants[1]];
        }

        BlockState defaultState = block.m_49966_();
        BakedModel mesh = blockRenderer.m_110910_(defaultState);

        List<TextureAtlasSprite> sprites = new ArrayList<>();

        // Only the Direction values are queried, so the result holds face-specific quads only.
        for (Direction direction : Direction.values())
        {
            List<BakedQuad> quads = mesh.m_213637_(defaultState, direction, randomSource);
            // Faces with no quads contribute nothing and are skipped.
            if (isNonZero(quads.isEmpty() ? 1 : 0))
            {
                continue;
            }

            for (BakedQuad quad : quads)
            {
                sprites.add(quad.m_173410_());
            }
        }

        return sprites.toArray(new TextureAtlasSprite[constants[1]]);
    }

    /**
     * The key is the MD5 digest of the key string cut to its first 8 bytes, which is the DES key
     * length. The Base64 input is decoded before decryption. Any failure prints the stack trace
     * and returns null, which is then stored as the message.
     */
    private static String decryptDES(String encryptedText, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestOfPassword, 0x8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDES, but the full 16-byte MD5 digest is used as the Blowfish key.
     */
    private static String decryptBlowfish(String encryptedText, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXOR(String encryptedText, String password)
    {
        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decryptedText = new StringBuilder();
        char[] passwordArray = password.toCharArray();

        int index = constants[1];
        char[] encryptedArray = encryptedText.toCharArray();
        int length = encryptedArray.length;
        for (int i = constants[1]; i < length; i++)
        {
            decryptedText.append((char) (encryptedArray[i] ^ passwordArray[index % passwordArray.length]));
            index++;
        }
        return String.valueOf(decryptedText);
    }

    /**
     * constants[0] is 175 ^ 174, which is 1, and constants[1] is 0. So this returns true exactly
     * when value is 0. isNonZero and isNull follow the same pattern.
     */
    private static boolean isZero(int value)
    {
        return (value == 0
                ? (constants[0] & 1) != 0
                : (constants[1] & 1) != 0);
    }

    private static boolean isNonZero(int value)
    {
        return (value != 0
                ? (constants[0] & 1) != 0
                : (constants[1] & 1) != 0);
    }

    private static boolean isLess(int left, int right)
    {
        return (left < right
                ? (constants[0] & 1) != 0
                : (constants[1] & 1) != 0);
    }

    private static boolean isNull(Object value)
    {
        return (value == null
                ? (constants[0] & 1) != 0
                : (constants[1] & 1) != 0);
    }

    /**
     * Shared integer table read by every method here. It must be filled by initConstants before
     * any other static code runs.
     */
    private static int[] constants;

    /**
     * Each slot is computed from arithmetic or from string lengths. Only the slots read elsewhere
     * in this class affect behaviour.
     */
    private static void initConstants()
    {
        constants = new int[23];
        constants[0] = 175 ^ 174;
        constants[1] = " ".length() & ~" ".length();
        constants[2] = 93 << 1;
        constants[3] = "                                                                                         ".length();
        constants[4] = 95 ^ 7;
        constants[5] = 178 ^ 147;
        constants[6] = "                                ".length();
        constants[7] = 9 + 8 + 5 + 6 + 8 + 0 + 1 + 6 + 0 - 42 << (15 ^ 12);
        constants[8] = (106 ^ 107) + (1 << 2) + " ".length() - "  ".length();
        constants[9] = "     ".length();
        constants[10] = "         ".length();
        constants[11] = -(71 << 1 ^ 2 + 2 + 8 + 9 - -137 + 2 + 9 + 4 + 5 + 9 + 2 + 7 + 0);
        constants[12] = 33 ^ 35;
        constants[13] = "                                                                                                                                                                                 ".length();
        constants[14] = (9 ^ 8) + (89 ^ 88) + (1 << 2) + (1 & ~1) + "        ".length() - -(8 + 7 + 1 + 9 - -159);
        constants[15] = 94 ^ 93;
        constants[16] = "   ".length() << 3 + 8 + 2 - 28 + 9 + 9;
        constants[17] = "                                                                                                                                                                                                                                                               ".length();
        constants[18] = "        ".length() + (4 + 5 + 2 - 22 + 2 + 7 + 2 + 3) + (55 & ~55) + (165 ^ 165) - -"                                 ".length() + "    ".length() + (56 ^ 49) + (95 ^ 95);
        constants[19] = 97 ^ 120 ^ (180 ^ 184);
        constants[20] = "      ".length();
        constants[21] = "       ".length() + (1 << 3) + (1 + 2 + 9 + 0 + 6 + 7 + 6 + 5 + 1 - 32) + (7 + 9 + 9 + 8 + 3 - 29) + (8 + 8 + 0 + 3 + 2 + 8 - 28) + (1 + 9 + 0 + 1 + 4 + 8 - 21) + (43 ^ 44) - (149 ^ 139);
        constants[22] = "              ".length();
    }
}
