/* Stand-in for the game (Minecraft 1.19.4 with Forge), which no registry serves: only what the mod calls. */
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/** A block here has one state, without properties. */
public class Block
{
    private final BlockState defaultState = new BlockState(this);

    public BlockState m_49966_()
    {
        return this.defaultState;
    }

    public StateDefinition m_49965_()
    {
        return new StateDefinition(List.of(this.defaultState));
    }
}
