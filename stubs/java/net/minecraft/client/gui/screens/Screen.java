/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class Screen extends GuiComponent
{
    public static final int KEY_ESCAPE = 256;

    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    /**
     * The title is dropped here.
     */
    protected Screen(Component title)
    {
    }

    /**
     * This never calls init(), unlike the game's, which does.
     */
    public void m_6575_(Minecraft minecraft, int width, int height)
    {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.f_96547_ = new Font();
    }

    public Minecraft getMinecraft()
    {
        return this.f_96541_;
    }

    /** A screen has no widgets here, so nothing more to draw. */
    public void m_86412_(PoseStack pose, int mouseX, int mouseY, float partialTick)
    {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        if (keyCode != KEY_ESCAPE)
            return false;
        this.m_7379_();
        return true;
    }

    public void m_7379_()
    {
        this.f_96541_.m_91152_(null);
    }
}
