/*
 * Inspects the block models of a list of named blocks and reports, for each block, how open and
 * how culled each of its six faces is. setNames fills the parallel names and resourceLocations
 * arrays. inspectAll then builds a model bakery from the client's resource manager and hands it to
 * inspectModels, which calls inspectModel once per location. inspectModel resolves the block's
 * models and passes the first one to collectFaceCoverage, which voxelizes it and scores one face
 * slice per direction. Two static tables, integer constants and decrypted log messages, are built
 * when the class loads.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraftforge.registries.ForgeRegistries;

import org.selvabex.menti.v1_19_4.LoggerHolder;
import org.selvabex.menti.v1_19_4.utils.RegistryResourceLocations;

public class ModelInspector {
    /**
     * inspectModels walks this array and reads names at the same index, so names needs at least as
     * many entries.
     */
    public ResourceLocation[] resourceLocations;
    /**
     * Stays null until setNames runs. inspectAll checks this array, not resourceLocations, to
     * decide whether there is anything to inspect.
     */
    public String[] names = null;
    // Log messages, decrypted once when the class is loaded
    private static String[] stringsLedger;
    // Integer constants used by the control flow of this class
    private static int[] constants;
    
    public ModelInspectionReport[] inspectModels(ModelBakery modelLoader) {
        final List<ModelInspectionReport> localReports = new ArrayList<ModelInspectionReport>();
        // n starts at 0 (constants[0]), and each pass adds one report, so the reports keep the
        // order of resourceLocations.
        int n = constants[0];
        while (isLess(n, this.resourceLocations.length)) {
            final ResourceLocation location = this.resourceLocations[n];
            final String name = this.names[n];
            localReports.add(inspectModel(modelLoader, location, name));
            ++n;
            if ((constants[1] << constants[2]) + (constants[0] + constants[0] + constants[2] + constants[3] + constants[4] + constants[1] - constants[5]) + (constants[1] + constants[4] + constants[2] - constants[6]) + "         ".length() + "       ".length() + "        ".length() - (constants[7] + constants[8] + constants[1] + constants[2] - constants[9]) >= (constants[1] << constants[2]) + (constants[10] ^ constants[11]) + (constants[12] ^ constants[13]) + "     ".length() + (constants[14] & (constants[14] ^ constants[15])) - (constants[16] << constants[2])) {
                return null;
            }
        }
        // The zero-length array argument lets toArray allocate an array of the list's size.
        return localReports.toArray(new ModelInspectionReport[constants[0]]);
    }
    
    /**
     * quiet suppresses the three log messages but not the inspection itself.
     */
    public ModelInspectionReport[] inspectAll(final boolean quiet) {
        if (isZero(quiet ? 1 : 0)) {
            LoggerHolder.LOGGER.info(ModelInspector.stringsLedger[constants[0]]);
        }
        // With no names, this logs the warning and returns an empty array rather than null.
        if (isNull(this.names)) {
            if (isZero(quiet ? 1 : 0)) {
                LoggerHolder.LOGGER.warn(ModelInspector.stringsLedger[constants[2]]);
            }
            return new ModelInspectionReport[constants[0]];
        }
        // Start time in milliseconds. The elapsed time is passed as a parameter to the closing log
        // message.
        final long t1 = System.currentTimeMillis();
        final ModelBakery loader = BlockModelLoader.createModelBakery(Minecraft.m_91087_()
                .m_91098_());
        final ModelInspectionReport[] reports = inspectModels(loader);
        if (isZero(quiet ? 1 : 0)) {
            LoggerHolder.LOGGER.info(ModelInspector.stringsLedger[constants[3]], System.currentTimeMillis() - t1);
        }
        return reports;
    }
    
    /**
     * Builds the key from the MD5 digest of the key string's UTF-8 bytes, cut to its first 8 bytes
     * (constants[7]) because DES takes an 8-byte key. The data is Base64 text. Mode constants[3]
     * is 2, which is Cipher.DECRYPT_MODE. On any failure it prints the stack trace and returns
     * null, so a ledger entry can be null.
     */
    private static String decryptDES(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            final byte[] base64 = Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8));
            final byte[] decrypted = cipher.doFinal(base64);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Every path returns a report. A null model list still yields one that carries only the
     * identifier.
     */
    public static ModelInspectionReport inspectModel(final ModelBakery modelLoader, final ResourceLocation blockLocation, final String identifier) {
        final List<UnbakedModel> models = BlockModelLoader.collectUnbakedModels(blockLocation, modelLoader);
        if (isNull(models)) {
            return new ModelInspectionReport(identifier);
        }
        final List<BlockModel> resolved = ModelResolver.resolveAll(modelLoader, models);
        // Only the first resolved model is measured, because the loop returns on its first pass.
        // An empty list falls through to the identifier-only report.
        for (final BlockModel model : resolved) {
            final Tuple<double[], boolean[]> collected = collectFaceCoverage(model);
            final double[] coverage = collected.m_14418_();
            final boolean[] culled = collected.m_14419_();
            return new ModelInspectionReport(identifier, coverage, culled);
        }
        return new ModelInspectionReport(identifier);
    }
    
    /**
     * Counts the true cells over all rows and returns the share of cells that are false. It uses
     * the first row's length for every row, so b must be non-empty and rectangular; an empty b
     * throws on b[0]. Example: a 16 by 16 slice with 64 filled cells gives 1 - 64/256 = 0.75.
     */
    public static double coverageRatio(final boolean[][] b) {
        int filled = constants[0];
        final boolean[][] array;
        final int length = (array = b).length;
        int i = constants[0];
        while (isLess(i, length)) {
            final boolean[] a = array[i];
            boolean[] array2;
            for (int length2 = (array2 = a).length, j = constants[0]; isLess(j, length2); ++j) {
                if (isNonZero(array2[j] ? 1 : 0)) {
                    ++filled;
                }
                if (("                                                                 ".length() & ("                                                                 ".length() ^ -(constants[17] ^ constants[18]))) != 0x0) {
                    return 0.0;
                }
            }
            ++i;
            if (constants[2] << constants[3] == -" ".length()) {
                return 0.0;
            }
        }
        return 1.0 - filled / (double)(b.length * b[constants[0]].length);
    }
    
    /**
     * Fills six entries (constants[19]), where index i matches Direction.values()[i]. The
     * voxelizer is built once and then asked, for each direction, for a face slice and a culled
     * flag.
     */
    public static Tuple<double[], boolean[]> collectFaceCoverage(final BlockModel model) {
        final double[] coverage = new double[constants[19]];
        final boolean[] culled = new boolean[constants[19]];
        final ModelVoxelizer voxelizer = ModelVoxelizer.fromModel(model);
        for (int i = constants[0]; isLess(i, constants[19]); ++i) {
            final Direction dir = Direction.values()[i];
            final boolean[][] matrix = voxelizer.faceSlice(dir);
            final boolean inaccessible = voxelizer.isFaceCulled(dir);
            coverage[i] = coverageRatio(matrix);
            culled[i] = inaccessible;
            if (" ".length() <= 0) {
                return null;
            }
        }
        return new Tuple<>(coverage, culled);
    }
    
    /**
     * Since constants[2] is 1 and constants[0] is 0, each of these helpers returns true exactly
     * when its plain condition holds.
     */
    private static boolean isNull(final Object argument) {
        return (argument == null) ? (constants[2] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    private static boolean isNonZero(final int argument) {
        return (argument != 0) ? (constants[2] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    private static boolean isLess(final int left, final int right) {
        return (left < right) ? (constants[2] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    /**
     * Replaces both arrays together so they stay in step. resourceLocations comes from looking up
     * the names in the Forge block registry.
     */
    public void setNames(final String[] names) {
        this.names = names;
        this.resourceLocations = RegistryResourceLocations.toResourceLocations(names, ForgeRegistries.BLOCKS);
    }
    
    /**
     * Base64-decodes the data to a UTF-8 string, then XORs each char with the key's chars in turn,
     * wrapping with keyIndex % keyChars.length. For a 3-char key, chars 0, 3 and 6 all use key
     * char 0.
     */
    private static String decryptXOR(final String data, final String key) {
        final String decoded = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] toCharArray;
        final int length = (toCharArray = decoded.toCharArray()).length;
        int i = constants[0];
        while (isLess(i, length)) {
            final char c = toCharArray[i];
            builder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
            if ("    ".length() != constants[2] << constants[3]) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    private static boolean isZero(final int argument) {
        return (argument == 0) ? (constants[2] & 1) != 0 : (constants[0] & 1) != 0;
    }
    
    /**
     * Holds three entries at indices 0, 1 and 2 (constants[0], [2] and [3]). inspectAll uses them
     * as the opening info message, the warning when names is null, and the closing info message
     * with the elapsed time.
     */
    private static void buildLedger() {
        (ModelInspector.stringsLedger = new String[constants[1]])[constants[0]] = decryptDES("+M6zejQiZBKh/LFEdCZGFl+9Wrr0lG07", "EevCA");
        ModelInspector.stringsLedger[constants[2]] = decryptDES("6DmAcdZ21CZIcicRWaO3BQ==", "dHJUo");
        ModelInspector.stringsLedger[constants[3]] = decryptBlowfish("4zHdfG8VMZffMkbVueDvFzx8+sB9EYNimL43j+FNwZjbbDuZL5Nzsg==", "srmFe");
    }
    
    /**
     * names is already null from its initializer, so both arrays stay null until setNames runs.
     */
    public ModelInspector() {
        this.resourceLocations = null;
    }
    
    /**
     * Entries with a direct role elsewhere are: 0 is 0, 1 is 3 (the ledger size), 2 is 1, 3 is 2,
     * 7 is 8 and 19 is 6.
     */
    private static void initConstants() {
        (ModelInspector.constants = new int[20])[0] = 1 + 4 + 2 + 7 - 15 + 1;
        ModelInspector.constants[1] = 2 + 3 + 2 + 4 + 3 + 7 + 7 - 25;
        ModelInspector.constants[2] = "                                                             ".length() ^ (0x23 ^ 0x1F);
        ModelInspector.constants[3] = "  ".length();
        ModelInspector.constants[4] = "       ".length();
        ModelInspector.constants[5] = (7 + 2 + 3 + 7 + 1 + 8 + 5 - 45 + 6 + 7 + 7 + 7 ^ 1 + 6 + 4 + 9 + 5 + 0 - 41 + 0 + 3 + 8 + 9);
        ModelInspector.constants[6] = "    ".length();
        ModelInspector.constants[7] = 1 << 3;
        ModelInspector.constants[8] = 1 + 6 + 5 - 49 + 4 + 8 + 6 + 8 + 5 + 2 + 2 + 1 + 6;
        ModelInspector.constants[9] = -(5 + 7 + 5 + 4 + 7 + 9 + 4 + 9 + 1 - 29);
        ModelInspector.constants[10] = "                                                                                                                            ".length();
        ModelInspector.constants[11] = (4 + 5 + 0 + 2 + 2 + 7 + 0 + 0 + 2 - 22 + (0x2D & ~0x2D) + (3 << 1) - -(0x42 ^ 0x16) + (0x9B ^ 0x9F) + "      ".length() + (4 + 4 + 8 + 2 + 9 - 23) + (7 + 2 + 9 + 3 + 5 + 7 + 4 - 63 + 4 + 7 + 9 + 6) + (1 << 2) + (0x2E ^ 0x2A) + "      ".length() + (0x4A ^ 0x4B) + (3 ^ 7));
        ModelInspector.constants[12] = "                                                                                                                                                                       ".length();
        ModelInspector.constants[13] = "                                                                                                                                                                      ".length();
        ModelInspector.constants[14] = "                                         ".length();
        ModelInspector.constants[15] = -(3 + 1 + 2 - -67 ^ 9 << 3);
        ModelInspector.constants[16] = ("                                                                                                                                                 ".length() ^ "                                                                                                                                                        ".length());
        ModelInspector.constants[17] = "       ".length() << 9 + 8 + 5 + 5 + 6 + 9 + 0 - 40;
        ModelInspector.constants[18] = (0x70 ^ 0x6D);
        ModelInspector.constants[19] = "      ".length();
    }
    
    /**
     * Works like decryptDES, except that Blowfish takes the full 16-byte MD5 digest as its key. It
     * also returns null after printing the stack trace on failure.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher blowfish = Cipher.getInstance("Blowfish");
            blowfish.init(constants[3], keySpec);
            final byte[] base64 = Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8));
            final byte[] decrypted = blowfish.doFinal(base64);
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    static {
        // The constants must exist before buildLedger runs, because the decrypt methods read
        // constants[3] and constants[7].
        initConstants();
        buildLedger();
    }
}
