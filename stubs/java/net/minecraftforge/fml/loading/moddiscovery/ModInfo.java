/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.fml.loading.moddiscovery;

public class ModInfo
{
    private final String modId;

    public ModInfo(String modId)
    {
        this.modId = modId;
    }

    public String getModId()
    {
        return this.modId;
    }
}
