/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.resources;

import java.util.Objects;

public class ResourceLocation
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String location)
    {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.substring(location.indexOf(':') + 1));
    }

    /**
     * Unchecked here; the game rejects invalid namespace or path characters.
     */
    public ResourceLocation(String namespace, String path)
    {
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace()
    {
        return this.namespace;
    }

    public String getPath()
    {
        return this.path;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ResourceLocation location && Objects.equals(this.namespace, location.namespace)
                && Objects.equals(this.path, location.path);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.namespace, this.path);
    }

    @Override
    public String toString()
    {
        return this.namespace + ":" + this.path;
    }
}
