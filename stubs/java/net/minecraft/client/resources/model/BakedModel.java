/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A block's baked quads, listed under the direction that culls them. */
public class BakedModel
{
    private final Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);

    public void add(Direction cullFace, BakedQuad quad)
    {
        // Unlike the game, this drops faces that no side culls.
        if (cullFace != null)
            this.culled.computeIfAbsent(cullFace, direction -> new ArrayList<>()).add(quad);
    }

    public List<BakedQuad> m_213637_(BlockState state, Direction direction, RandomSource random)
    {
        return this.culled.getOrDefault(direction, List.of());
    }
}
