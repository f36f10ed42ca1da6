/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.util;

/**
 * This one holds nothing and gives no numbers, unlike the game's RandomSource, an interface with
 * nextInt and the like.
 */
public class RandomSource
{
    public static RandomSource m_216327_()
    {
        return new RandomSource();
    }
}
