/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of one resource pack. */
public class Resource
{
    private final String packId;
    private final Path file;

    public Resource(String packId, Path file)
    {
        this.packId = packId;
        this.file = file;
    }

    public BufferedReader m_215508_() throws IOException
    {
        return Files.newBufferedReader(this.file);
    }

    public InputStream open() throws IOException
    {
        return Files.newInputStream(this.file);
    }

    public String m_215506_()
    {
        return this.packId;
    }
}
