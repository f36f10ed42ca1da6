/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.util.profiling;

/**
 * Empty here, unlike the game's profiler, an interface with push and pop.
 */
public class ProfilerFiller
{
}
