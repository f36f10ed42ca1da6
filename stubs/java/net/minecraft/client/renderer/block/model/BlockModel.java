/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/** A model file: its parent, its textures and its elements. */
public class BlockModel implements UnbakedModel
{
    public ResourceLocation parentLocation;
    public BlockModel parent;
    private final Map<String, String> textures = new HashMap<>();
    private final List<BlockElement> elements = new ArrayList<>();

    /**
     * Reads only parent, textures and elements; the game also reads ambientocclusion, display and
     * overrides.
     */
    public static BlockModel m_111461_(Reader reader)
    {
        JsonObject json = GsonHelper.m_13859_(reader);
        BlockModel model = new BlockModel();
        if (json.has("parent"))
            model.parentLocation = new ResourceLocation(json.get("parent").getAsString());
        if (json.has("textures"))
            json.getAsJsonObject("textures").entrySet().forEach(entry -> model.textures.put(entry.getKey(), entry.getValue().getAsString()));
        if (json.has("elements"))
            for (JsonElement element : json.getAsJsonArray("elements"))
                model.elements.add(BlockElement.fromJson(element.getAsJsonObject()));
        return model;
    }

    /** Its own elements, or else those it inherits from its parents. */
    public List<BlockElement> m_111436_()
    {
        return this.elements.isEmpty() && this.parent != null ? this.parent.m_111436_() : this.elements;
    }

    /** Follows "#name" references through this model's textures and its parents'. */
    public ResourceLocation resolveTexture(String texture)
    {
        while (texture != null && texture.startsWith("#"))
            texture = this.texture(texture.substring(1));
        return texture == null ? null : new ResourceLocation(texture);
    }

    private String texture(String name)
    {
        if (this.textures.containsKey(name))
            return this.textures.get(name);
        return this.parent == null ? null : this.parent.texture(name);
    }
}
