/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model.multipart;

import net.minecraft.client.renderer.block.model.MultiVariant;

/** One part of a multipart block state. A block here has one state, so every part applies. */
public class Selector
{
    private final MultiVariant variant;

    public Selector(MultiVariant variant)
    {
        this.variant = variant;
    }

    public MultiVariant m_112020_()
    {
        return this.variant;
    }
}
