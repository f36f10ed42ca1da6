/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;

/** The models a block state may show: one variant, or a list to pick from. */
public class MultiVariant implements UnbakedModel
{
    private final List<Variant> variants = new ArrayList<>();

    public static MultiVariant fromJson(JsonElement json)
    {
        MultiVariant multiVariant = new MultiVariant();
        for (JsonElement variant : json.isJsonArray() ? json.getAsJsonArray() : List.of(json))
            multiVariant.variants.add(new Variant(new ResourceLocation(variant.getAsJsonObject().get("model").getAsString())));
        return multiVariant;
    }

    public List<Variant> m_111848_()
    {
        return this.variants;
    }
}
