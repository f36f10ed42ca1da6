/*
 * Builds the block-model data a Minecraft client model bakery needs and reads per-state models
 * back out of it. createModelBakery lists model resources through the resource manager, parses
 * them with readBlockModels and readJsonModels, and passes both maps to a new ModelBakery.
 * collectUnbakedModels then resolves a block by registry name and asks a bakery for one unbaked
 * model per block state. Parse failures are logged and skipped instead of thrown, so one bad
 * resource never aborts loading. The static initializer must fill constants before the log
 * templates, because building the ledger indexes into constants.
 */
package org.selvabex.menti.v1_19_4.detection.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.selvabex.menti.v1_19_4.LoggerHolder;

public class BlockModelLoader
{
    // Log message templates, decoded once at class load
    private static String[] stringsLedger;
    /**
     * Shared integer table used as array indices and cipher parameters; only slots 0, 1, 4, 8 and
     * 9 are assigned, so every other slot stays 0.
     */
    private static int[] constants;

    private static boolean flagIsNull(Object obj)
    {
        return obj == null;
    }

    private static void initConstants()
    {
        constants = new int[48];
        // DES key length in bytes
        constants[0] = 8;
        // Cipher.DECRYPT_MODE
        constants[1] = 2;
        // The ledger uses slots 4, 8 and 1 as indices 0, 1 and 2, and slot 9 gives its length of
        // 3.
        constants[4] = 0;
        constants[8] = 1;
        constants[9] = 3;
    }

    static
    {
        // Running buildLedger first would hit a null constants array and fail class
        // initialization.
        initConstants();
        buildLedger();
    }

    /**
     * Hashes the passphrase, keeps the first 8 digest bytes as the key, Base64-decodes the text,
     * decrypts it and reads the result as UTF-8; any exception is printed and null is returned.
     */
    private static String decryptDES(String ciphertext, String passphrase)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), constants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDES, except the whole digest becomes the key instead of a truncated
     * copy; any exception also yields null.
     */
    private static String decryptBlowfish(String ciphertext, String passphrase)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text, then XORs each character with the passphrase cycled by position, so
     * with a 3-character key the character at index 5 uses key[2].
     */
    private static String decryptXOR(String ciphertext, String passphrase)
    {
        ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = passphrase.toCharArray();
        int idx = constants[4];
        for (char c : ciphertext.toCharArray())
        {
            sb.append((char) (c ^ key[idx % key.length]));
            idx++;
        }

        return sb.toString();
    }

    private static void buildLedger()
    {
        // Slot 0 holds the block-model parse warning, slot 1 the other block-model failure warning
        // and slot 2 the JSON resource warning, matching their uses below.
        stringsLedger = new String[constants[9]];
        stringsLedger[constants[4]] = decryptXOR("", "");
        stringsLedger[constants[8]] = decryptBlowfish("", "");
        stringsLedger[constants[1]] = decryptXOR("",
                "");
    }

    public static List<UnbakedModel> collectUnbakedModels(ResourceLocation registryName, ModelBakery modelBakery)
    {
        // A null result means the registry has no such block, which callers can tell apart from a
        // block whose list is empty.
        Block block = ForgeRegistries.BLOCKS.getValue(registryName);
        if (flagIsNull(block))
        {
            return null;
        }

        final List<UnbakedModel> models = new ArrayList<>();
        // Adds one entry per block state in the order that state collection yields them.
        for (BlockState state : block.m_49965_().m_61056_())
        {
            final ModelResourceLocation modelResourceLocation = BlockModelShaper.m_110889_(
                    registryName, state);
            final UnbakedModel unbakedModel = modelBakery.m_119341_(modelResourceLocation);
            models.add(unbakedModel);
        }
        return models;
    }


    public static ModelBakery createModelBakery(ResourceManager resourceManager)
    {

        // Both maps come from resources that static members of ModelBakery list from the given
        // manager; the block models are parsed first, then the JSON lists.
        final Map<ResourceLocation, BlockModel> blockModelMaps = BlockModelLoader.readBlockModels(
                ModelBakery.f_244378_.m_247457_(resourceManager));
        final Map<ResourceLocation, List<ModelBakery.LoadedJson>> jsonModels =
                BlockModelLoader.readJsonModels(ModelBakery.f_244202_.m_246760_(resourceManager));
        return new ModelBakery(Minecraft.m_91087_().m_91298_(),
                Minecraft.m_91087_().m_91307_(), blockModelMaps, jsonModels);
    }

    public static Map<ResourceLocation, List<ModelBakery.LoadedJson>> readJsonModels(
            Map<ResourceLocation, List<Resource>> resourceLocListMap)
    {
        final Map<ResourceLocation, List<ModelBakery.LoadedJson>> jsonModels = new HashMap<>();

        for (Map.Entry<ResourceLocation, List<Resource>> entry : resourceLocListMap.entrySet())
        {
            // Every key gets a list, even when all of its resources fail, so a key maps to an
            // empty list rather than being absent.
            List<ModelBakery.LoadedJson> jsonList = new ArrayList<>();

            for (Resource resource : entry.getValue())
            {
                try
                    (Reader reader = resource.m_215508_())
                    {
                        JsonObject json = GsonHelper.m_13859_(reader);
                        jsonList.add(new ModelBakery.LoadedJson(resource.m_215506_(), json));
                    } catch (Exception ex)
                {
                    // Logs the key, the failing resource's identifier and the exception, then
                    // moves on to that key's next resource.
                    LoggerHolder.LOGGER.warn(stringsLedger[constants[1]],
                            entry.getKey(), resource.m_215506_(), ex);
                }
            }
            jsonModels.put(entry.getKey(),
                    jsonList);
        }
        return jsonModels;
    }

    public static Map<ResourceLocation, BlockModel> readBlockModels(
            Map<ResourceLocation, Resource> resourceLocationResourceMap)
    {
        final Map<ResourceLocation, BlockModel> map = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : resourceLocationResourceMap.entrySet())
        {
            try
                (Reader reader = entry.getValue().m_215508_())
                {
                    // Only models that parse successfully are stored; a failing entry leaves no
                    // key in the map.
                    map.put(entry.getKey(),
                            BlockModel.m_111461_(reader));
                } catch (Exception ex)
            {
                // Parse errors are logged with just the key, while any other exception is passed
                // to the logger as well so its stack trace is kept.
                if (ex instanceof JsonParseException)
                {
                    LoggerHolder.LOGGER.warn(stringsLedger[constants[4]], entry.getKey());
                } else
                {
                    LoggerHolder.LOGGER.warn(stringsLedger[constants[8]],
                            entry.getKey(), ex);
                }
            }
        }
        return map;
    }
}
