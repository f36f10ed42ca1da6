/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.MultiVariant;
import net.minecraft.client.renderer.block.model.multipart.MultiPart;
import net.minecraft.client.renderer.block.model.multipart.Selector;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;

/** Gives the models read from the packs: block state variants and parts, and block models. */
public class ModelBakery
{
    public static final FileToIdConverter f_244202_ = new FileToIdConverter("blockstates", ".json");
    public static final FileToIdConverter f_244378_ = new FileToIdConverter("models", ".json");

    private final Map<ResourceLocation, BlockModel> models;
    private final Map<ResourceLocation, List<LoadedJson>> blockStates;

    public ModelBakery(BlockColors colors, ProfilerFiller profiler, Map<ResourceLocation, BlockModel> models,
            Map<ResourceLocation, List<LoadedJson>> blockStates)
    {
        // Colours and profiler are ignored; the game's constructor also loads the models it is
        // given.
        this.models = models;
        this.blockStates = blockStates;
    }

    /** The bakery the game itself loads from the packs. */
    public static ModelBakery load(ResourceManager resources) throws IOException
    {
        Map<ResourceLocation, BlockModel> models = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> entry : f_244378_.m_247457_(resources).entrySet())
            try (Reader reader = entry.getValue().m_215508_())
            {
                models.put(entry.getKey(), BlockModel.m_111461_(reader));
            }
        Map<ResourceLocation, List<LoadedJson>> blockStates = new HashMap<>();
        for (Map.Entry<ResourceLocation, List<Resource>> entry : f_244202_.m_246760_(resources).entrySet())
            for (Resource resource : entry.getValue())
                try (Reader reader = resource.m_215508_())
                {
                    blockStates.computeIfAbsent(entry.getKey(), key -> new ArrayList<>())
                            .add(new LoadedJson(resource.m_215506_(), GsonHelper.m_13859_(reader)));
                }
        return new ModelBakery(null, null, models, blockStates);
    }

    /**
     * For a block state location, the variant its state uses (or the block's parts); for a model
     * location, the block model with its parents linked. Null when there is none.
     */
    public UnbakedModel m_119341_(ResourceLocation location)
    {
        // This gives null where the game gives its missing model.
        if (location instanceof ModelResourceLocation state)
            return this.blockState(state);
        BlockModel model = this.models.get(f_244378_.idToFile(location));
        if (model != null && model.parentLocation != null)
            model.parent = (BlockModel) this.m_119341_(model.parentLocation);
        return model;
    }

    private UnbakedModel blockState(ModelResourceLocation location)
    {
        List<LoadedJson> files = this.blockStates.get(f_244202_.idToFile(location));
        if (files == null || files.isEmpty())
            return null;
        JsonObject json = files.get(files.size() - 1).data().getAsJsonObject();
        if (json.has("multipart"))
        {
            List<Selector> selectors = new ArrayList<>();
            for (JsonElement part : json.getAsJsonArray("multipart"))
                selectors.add(new Selector(MultiVariant.fromJson(part.getAsJsonObject().get("apply"))));
            return new MultiPart(selectors);
        }
        // The key must match exactly; the game parses keys like facing=north into property tests,
        // in any order.
        JsonElement variant = json.getAsJsonObject("variants").get(location.getVariant());
        return variant == null ? null : MultiVariant.fromJson(variant);
    }

    public record LoadedJson(String source, JsonElement data)
    {
    }
}
