package org.selvabex.menti.v1_19_4.detection.resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.MultiVariant;
import net.minecraft.client.renderer.block.model.Variant;
import net.minecraft.client.renderer.block.model.multipart.MultiPart;
import net.minecraft.client.renderer.block.model.multipart.Selector;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;

public class ModelResolver
{
    // Table read by the guard conditions below
    private static int[] constants;
    
    public static List<BlockModel> resolveVariants(final ModelBakery loader, final MultiVariant variant) {
        final List<BlockModel> result = new ArrayList<>();
        final Iterator<Variant> iterator = variant.m_111848_().iterator();
        while (flag(iterator.hasNext() ? 1 : 0)) {
            final Variant model = iterator.next();
            final ResourceLocation modelName = model.m_111883_();
            final UnbakedModel rawModel = loader.m_119341_(modelName);
            final List<BlockModel> resolved = resolveModel(loader, rawModel);
            result.addAll(resolved);
            "".length();
            "".length();
            if ((constants[0] << constants[0] ^ constants[1]
                    + constants[2] + constants[1] + constants[3]
                    + constants[4] + constants[0] + constants[0]
                    + constants[5] + constants[6] + constants[7]
                    + constants[5] + constants[1] - constants[8]) > "  ".length()) {
                return null;
            }
        }
        return result;
    }
    
    public static List<BlockModel> resolveAll(final ModelBakery loader, final List<UnbakedModel> models) {
        return models.stream().map(model -> resolveModel(loader, model)).flatMap(Collection::stream).distinct().collect(Collectors.toList());
    }
    
    private static boolean flag(final int n) {
        if (n != 0) {
            return (constants[9] & 1) != 0;
        }
        return (constants[6] & 1) != 0;
    }
    
    public static List<BlockModel> resolveMultiPart(final ModelBakery loader, final MultiPart multiPart) {
        final List<BlockModel> result = new ArrayList<>();
        final Iterator<Selector> iterator = multiPart.m_111967_().iterator();
        while (flag(iterator.hasNext() ? 1 : 0)) {
            final Selector selector = iterator.next();
            final MultiVariant variant = selector.m_112020_();
            final List<BlockModel> resolved = resolveVariants(loader, variant);
            result.addAll(resolved);
            "".length();
            "".length();
            if ((constants[10] + constants[2] + constants[9]
                    + constants[1] + constants[6] + constants[0]
                    - constants[11] ^ constants[12] << constants[9])
                    > (constants[13] ^ constants[14]) + " ".length() + "       ".length()
                    - "                                                          ".length() + "   ".length()
                    + (constants[6] + constants[0] + constants[5]
                    - constants[15] + constants[7] + constants[0]
                    + constants[5] + constants[4] + constants[0])
                    + "         ".length() + (constants[16] ^ constants[17]) + "      ".length()
                    + (constants[3] << constants[9]) + "    ".length()
                    + (constants[18] ^ constants[19]) + (constants[9]
                    + constants[10] + constants[5] + constants[5]
                    - constants[2])) {
                return null;
            }
        }
        return result;
    }
    
    public static List<BlockModel> resolveModel(final ModelBakery loader, final UnbakedModel model) {
        if (flag(model instanceof BlockModel ? 1 : 0)) {
            return Collections.singletonList((BlockModel)model);
        }
        if (flag(model instanceof MultiVariant ? 1 : 0)) {
            return resolveVariants(loader, (MultiVariant)model);
        }
        if (flag(model instanceof MultiPart ? 1 : 0)) {
            return resolveMultiPart(loader, (MultiPart)model);
        }
        return Collections.emptyList();
    }
    
    private static void initConstants() {
        constants = new int[20];
        constants[0] = "     ".length();
        constants[1] = (1 << 3) + "".length() + "   ".length() + (3 + 5 + 2 + 1 + 9 + 8 + 8 + 4 - 34)
                + (0x89 ^ 0x8c) + (4 + 2 + 5 + 3 - 11) + "     ".length() - (3 << 3);
        constants[2] = 1 << 3;
        constants[3] = 0x7c ^ 0x29 ^ 43 << 1;
        constants[4] = "  ".length();
        constants[5] = 3 << 4 ^ 3 + 3 + 1 - -45;
        constants[6] = "".length();
        constants[7] = 51 << 2
                ^ "                                                                                                                                                                                                     "
                .length();
        constants[8] = -(9 + 5 + 5 + 1 - -74 + 8 + 2);
        constants[9] = 0xb9 ^ 0xb8;
        constants[10] = 0xc0 ^ 0xc7;
        constants[11] = -"                                                                                                     "
                .length();
        constants[12] = "                                                                 ".length();
        constants[13] = "                                                                                                     "
                .length();
        constants[14] = 3 + 8 + 4 + 6 + 5 + 7 + 8 - -58;
        constants[15] = 7 + 7 + 3 + 0 + 2 + 1 + 0 + 4 + 8 - 23 + 8 << 9 + 0 - 22 + 0 + 6 + 8;
        constants[16] = 2 + 7 + 3 + 7 + 5 + 4 + 3 + 2 + 9 + 7 - 8 << (0x88 ^ 0x8a);
        constants[17] = "                                                                                                                                                                 "
                .length();
        constants[18] = "                                                                                                                                                                                                                                       "
                .length() ^ 7 + 4 + 7 + 8 + 8 + 3 + 3 + 2 - -130;
        constants[19] = 39 << 1;
    }
    
    static {
        initConstants();
    }
}
