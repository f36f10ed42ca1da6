/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public class BlockElementFace
{
    /** The side whose neighbour hides this face, or null. */
    public final Direction f_111354_;
    /**
     * Unlike the game's, this has no tintindex or uv.
     */
    public final String texture;

    public BlockElementFace(Direction cullFace, String texture)
    {
        this.f_111354_ = cullFace;
        this.texture = texture;
    }
}
