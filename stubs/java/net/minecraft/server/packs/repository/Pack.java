/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.server.packs.repository;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;

/** A resource pack: a folder with assets/<namespace>/... */
public class Pack
{
    public final String title;
    public final Path root;

    public Pack(String title, Path root)
    {
        this.title = title;
        this.root = root;
    }

    public Component m_10429_()
    {
        return Component.m_237113_(this.title);
    }
}
