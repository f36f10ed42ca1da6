/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.network.chat;

public interface Component
{
    String getString();

    static Component m_237113_(String text)
    {
        return () -> text;
    }
}
