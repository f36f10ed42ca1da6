/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.toml.TomlMapper;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public class FMLLoader
{
    /** A mod for each [[mods]] entry of every META-INF/mods.toml on the class path. */
    public static LoadingModList getLoadingModList()
    {
        List<ModInfo> mods = new ArrayList<>();
        try
        {
            for (URL file : Collections.list(FMLLoader.class.getClassLoader().getResources("META-INF/mods.toml")))
                for (JsonNode mod : new TomlMapper().readTree(file).path("mods"))
                    mods.add(new ModInfo(mod.get("modId").asText()));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return new LoadingModList(mods);
    }
}
