/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.resources.model;

/** A model as read from the resource packs: a block model, or a block state's variants or parts. */
public interface UnbakedModel
{
}
