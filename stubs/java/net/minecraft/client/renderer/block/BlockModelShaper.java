/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper
{
    /** A block here has one state, without properties: the block state file's "" variant. */
    public static ModelResourceLocation m_110889_(ResourceLocation block, BlockState state)
    {
        return new ModelResourceLocation(block, "");
    }
}
