/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V>
{
    private final Map<ResourceLocation, V> entries = new ConcurrentHashMap<>();

    public void register(ResourceLocation key, V value)
    {
        this.entries.put(key, value);
    }

    public boolean containsKey(ResourceLocation key)
    {
        return this.entries.containsKey(key);
    }

    /** Null for an unknown name. */
    public V getValue(ResourceLocation key)
    {
        // Forge's block registry answers an unknown name with air, not null.
        return this.entries.get(key);
    }

    public ResourceLocation getKey(V value)
    {
        return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
