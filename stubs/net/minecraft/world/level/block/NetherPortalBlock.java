// Stand-in for Minecraft's Nether portal block, with its axis.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NetherPortalBlock extends Block implements Portal {
    /**
     * Takes any axis here; Minecraft's property allows only X and Z.
     */
    public static final Property<Direction.Axis> AXIS = new Property<>("axis");

    public NetherPortalBlock() {
        this.defaultState = new BlockState(this, Map.of(AXIS, Direction.Axis.X));
    }
}
