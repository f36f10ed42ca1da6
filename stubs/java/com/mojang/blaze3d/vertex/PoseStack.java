/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Draws nothing: records what would be drawn through it, scaled to the screen. */
public class PoseStack
{
    public final List<String> texts = new ArrayList<>();
    public final List<String> drawn = new ArrayList<>();
    private final Deque<Float> scales = new ArrayDeque<>(List.of(1f));

    public void m_85836_()
    {
        this.scales.push(this.scales.peek());
    }

    public void m_85841_(float x, float y, float z)
    {
        // Only x is kept as the scale; the game scales all three axes.
        this.scales.push(this.scales.pop() * x);
    }

    public void m_85849_()
    {
        this.scales.pop();
    }

    public void record(String what, int x, int y, int colour)
    {
        float scale = this.scales.peek();
        this.drawn.add(String.format("%s at %d,%d colour %08X", what, Math.round(x * scale), Math.round(y * scale), colour));
    }

    public void recordText(String text, int x, int y, int colour)
    {
        this.texts.add(text);
        this.record("text \"" + text + "\"", x, y, colour);
    }
}
