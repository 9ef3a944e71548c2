// Stand-in for Minecraft's server player: keeps the overlay messages it is sent and moves between levels.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final List<Component> overlayMessages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }

    public List<Component> overlayMessages() {
        return overlayMessages;
    }

    /** Moves the player into the level at the position given; relative movement is not supported. */
    public boolean teleportTo(ServerLevel destination, double x, double y, double z, Set<?> relatives, float yRot,
            float xRot, boolean resetCamera) {
        this.level = destination;
        setPos(x, y, z);
        setRot(yRot, xRot);
        return true;
    }
}
