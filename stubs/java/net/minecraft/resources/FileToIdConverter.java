/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.resources;

import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

/** Lists the files of one kind (the json files under a folder) in the resource packs. */
public class FileToIdConverter
{
    private final String prefix;
    private final String extension;

    public FileToIdConverter(String prefix, String extension)
    {
        this.prefix = prefix;
        this.extension = extension;
    }

    public ResourceLocation idToFile(ResourceLocation id)
    {
        return new ResourceLocation(id.getNamespace(), this.prefix + "/" + id.getPath() + this.extension);
    }

    /** The topmost copy of each file. */
    public Map<ResourceLocation, Resource> m_247457_(ResourceManager resources)
    {
        return resources.listResources(this.prefix, this.extension);
    }

    /** Every pack's copy of each file, bottom to top. */
    public Map<ResourceLocation, List<Resource>> m_246760_(ResourceManager resources)
    {
        return resources.listResourceStacks(this.prefix, this.extension);
    }
}
