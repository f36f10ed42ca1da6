/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model.multipart;

import java.util.List;

import net.minecraft.client.resources.model.UnbakedModel;

public class MultiPart implements UnbakedModel
{
    private final List<Selector> selectors;

    public MultiPart(List<Selector> selectors)
    {
        this.selectors = selectors;
    }

    public List<Selector> m_111967_()
    {
        return this.selectors;
    }
}
