/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.Direction;

import org.joml.Vector3f;

/** A box of a model, from and to in sixteenths of a block, with its faces. */
public class BlockElement
{
    public final Vector3f f_111308_;
    public final Vector3f f_111309_;
    public final Map<Direction, BlockElementFace> f_111310_ = new EnumMap<>(Direction.class);

    private BlockElement(Vector3f from, Vector3f to)
    {
        this.f_111308_ = from;
        this.f_111309_ = to;
    }

    static BlockElement fromJson(JsonObject json)
    {
        // Rotation, uv, shade and tintindex are not read here. Missing or empty faces pass, though
        // the game rejects them.
        BlockElement element = new BlockElement(vector(json.getAsJsonArray("from")), vector(json.getAsJsonArray("to")));
        if (json.has("faces"))
            json.getAsJsonObject("faces").entrySet().forEach(entry -> {
                JsonObject face = entry.getValue().getAsJsonObject();
                Direction cullFace = face.has("cullface") ? direction(face.get("cullface").getAsString()) : null;
                element.f_111310_.put(direction(entry.getKey()), new BlockElementFace(cullFace, face.get("texture").getAsString()));
            });
        return element;
    }

    private static Direction direction(String name)
    {
        return Direction.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static Vector3f vector(JsonArray json)
    {
        return new Vector3f(json.get(0).getAsFloat(), json.get(1).getAsFloat(), json.get(2).getAsFloat());
    }
}
