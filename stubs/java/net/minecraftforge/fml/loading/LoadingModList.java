/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public class LoadingModList
{
    private final List<ModInfo> mods;

    public LoadingModList(List<ModInfo> mods)
    {
        this.mods = mods;
    }

    public List<ModInfo> getMods()
    {
        return this.mods;
    }
}
