// Stand-in for Minecraft's server: the Overworld, the Nether and the End of one world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jspecify.annotations.Nullable;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final DimensionDataStorage dataStorage;

    /** Starts on the world folder, where its saved data is kept. */
    public MinecraftServer(Path worldFolder) {
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    /** Null for a dimension this server does not have. */
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** Saves what changed to the world folder. */
    public void stop() {
        dataStorage.save();
    }
}
