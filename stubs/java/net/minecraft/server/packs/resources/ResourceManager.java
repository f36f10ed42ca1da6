/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;

/** The files of the resource packs, later packs over earlier ones. */
public class ResourceManager
{
    private final List<Pack> packs;

    public ResourceManager(List<Pack> packs)
    {
        this.packs = packs;
    }

    public Optional<Resource> getResource(ResourceLocation location)
    {
        for (int i = this.packs.size() - 1; i >= 0; i--)
        {
            Pack pack = this.packs.get(i);
            Path file = pack.root.resolve("assets").resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file))
                return Optional.of(new Resource(pack.title, file));
        }
        return Optional.empty();
    }

    /** Every pack's copy of each file under the folder with that extension, bottom to top. */
    public Map<ResourceLocation, List<Resource>> listResourceStacks(String folder, String extension)
    {
        Map<ResourceLocation, List<Resource>> found = new HashMap<>();
        for (Pack pack : this.packs)
        {
            Path assets = pack.root.resolve("assets");
            if (!Files.isDirectory(assets))
                continue;
            try (Stream<Path> files = Files.walk(assets))
            {
                files.filter(file -> Files.isRegularFile(file) && file.toString().endsWith(extension)).forEach(file -> {
                    Path relative = assets.relativize(file);
                    if (relative.getNameCount() < 3)
                        return;
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    if (path.startsWith(folder + "/"))
                        found.computeIfAbsent(new ResourceLocation(relative.getName(0).toString(), path), key -> new ArrayList<>())
                                .add(new Resource(pack.title, file));
                });
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** The topmost copy of each file under the folder with that extension. */
    public Map<ResourceLocation, Resource> listResources(String folder, String extension)
    {
        Map<ResourceLocation, Resource> found = new HashMap<>();
        listResourceStacks(folder, extension).forEach((location, stack) -> found.put(location, stack.get(stack.size() - 1)));
        return found;
    }
}
