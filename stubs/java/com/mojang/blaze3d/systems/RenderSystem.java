/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem
{
    /** The texture that the next blit would draw. */
    public static ResourceLocation shaderTexture;

    public static void m_157456_(int unit, ResourceLocation texture)
    {
        // Only records the texture; binds nothing.
        shaderTexture = texture;
    }
}
