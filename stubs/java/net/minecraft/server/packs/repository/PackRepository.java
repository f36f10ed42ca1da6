/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.server.packs.repository;

import java.util.Collection;
import java.util.List;

public class PackRepository
{
    private final List<Pack> packs;

    public PackRepository(List<Pack> packs)
    {
        this.packs = packs;
    }

    public Collection<Pack> m_10524_()
    {
        return this.packs;
    }
}
