/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraftforge.registries;

import net.minecraft.world.level.block.Block;

public class ForgeRegistries
{
    /**
     * Starts empty here, while Forge's block registry holds every block of the game and its mods.
     */
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>();
}
