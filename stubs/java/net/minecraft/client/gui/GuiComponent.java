/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;

/** The drawing calls draw nothing: they record in the pose stack what they would show. */
public abstract class GuiComponent
{
    protected void m_93179_(PoseStack pose, int x1, int y1, int x2, int y2, int colourFrom, int colourTo)
    {
        pose.record(String.format("gradient to %d,%d down to colour %08X", x2, y2, colourTo), x1, y1, colourFrom);
    }

    public static void m_93133_(PoseStack pose, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight)
    {
        pose.record(String.format("texture %s %dx%d", RenderSystem.shaderTexture, width, height), x, y, 0xFFFFFFFF);
    }

    public static void m_93215_(PoseStack pose, Font font, Component text, int x, int y, int colour)
    {
        m_93208_(pose, font, text.getString(), x, y, colour);
    }

    public static void m_93208_(PoseStack pose, Font font, String text, int x, int y, int colour)
    {
        pose.recordText(text, x, y, colour);
    }
}
