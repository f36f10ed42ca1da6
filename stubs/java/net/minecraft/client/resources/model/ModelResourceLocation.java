/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A block's name and the variant of its block state file that one state uses. */
public class ModelResourceLocation extends ResourceLocation
{
    /**
     * Equals ignores it here, unlike the game.
     */
    private final String variant;

    public ModelResourceLocation(ResourceLocation block, String variant)
    {
        super(block.getNamespace(), block.getPath());
        this.variant = variant;
    }

    public String getVariant()
    {
        return this.variant;
    }

    @Override
    public String toString()
    {
        return super.toString() + "#" + this.variant;
    }
}
