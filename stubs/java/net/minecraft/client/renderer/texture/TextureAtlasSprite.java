/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite
{
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents)
    {
        this.contents = contents;
    }

    public SpriteContents m_245424_()
    {
        return this.contents;
    }
}
