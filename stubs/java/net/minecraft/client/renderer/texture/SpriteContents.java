/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class SpriteContents
{
    private final NativeImage image;

    public SpriteContents(NativeImage image)
    {
        this.image = image;
    }

    public NativeImage getOriginalImage()
    {
        return this.image;
    }
}
