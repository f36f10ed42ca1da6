/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.world.level.block.state;

import java.util.List;

public class StateDefinition
{
    private final List<BlockState> states;

    public StateDefinition(List<BlockState> states)
    {
        this.states = states;
    }

    public List<BlockState> m_61056_()
    {
        return this.states;
    }
}
