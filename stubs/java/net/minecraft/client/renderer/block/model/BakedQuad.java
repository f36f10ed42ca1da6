/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad
{
    /**
     * Holds only the sprite.
     */
    private final TextureAtlasSprite sprite;

    public BakedQuad(TextureAtlasSprite sprite)
    {
        this.sprite = sprite;
    }

    public TextureAtlasSprite m_173410_()
    {
        return this.sprite;
    }
}
