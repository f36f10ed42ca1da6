/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.resources.ResourceLocation;

public class Variant
{
    /**
     * No rotation, uvlock or weight.
     */
    private final ResourceLocation model;

    public Variant(ResourceLocation model)
    {
        this.model = model;
    }

    public ResourceLocation m_111883_()
    {
        return this.model;
    }
}
