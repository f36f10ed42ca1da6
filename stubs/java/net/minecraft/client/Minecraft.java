/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * The one game instance: the player, the resource packs (the game's own, then the given folders,
 * later ones over earlier ones) and the open screen.
 */
public class Minecraft
{
    private static Minecraft instance;

    public Screen f_91080_;
    private final User user;
    private final PackRepository packs;
    private final ResourceManager resources;
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public Minecraft(String playerName, List<Path> packFolders)
    {
        List<Pack> packs = new ArrayList<>();
        packs.add(new Pack("Default", gamePack()));
        for (Path folder : packFolders)
            packs.add(new Pack(folder.getFileName().toString(), folder));
        this.user = new User(playerName);
        this.packs = new PackRepository(packs);
        this.resources = new ResourceManager(packs);
        instance = this;
    }

    /** The game's own pack: the class path folder that holds its assets. */
    public static Path gamePack()
    {
        try
        {
            return Path.of(Minecraft.class.getResource("/assets/minecraft").toURI()).getParent().getParent();
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Minecraft m_91087_()
    {
        return instance;
    }

    public PackRepository m_91099_()
    {
        return this.packs;
    }

    public ResourceManager m_91098_()
    {
        return this.resources;
    }

    public BlockRenderDispatcher m_91289_()
    {
        return this.blockRenderer;
    }

    public BlockColors m_91298_()
    {
        // A new BlockColors at each call, where the game returns one shared instance.
        return new BlockColors();
    }

    public ProfilerFiller m_91307_()
    {
        return new ProfilerFiller();
    }

    public User m_91094_()
    {
        return this.user;
    }

    /** Opens the screen at the game's scaled size, or closes the open one with null. */
    public void m_91152_(Screen screen)
    {
        this.f_91080_ = screen;
        if (screen != null)
            screen.m_6575_(this, 427, 240);
    }
}
