// Stand-in for NeoForge's mod loader: finds each mod by its neoforge.mods.toml and starts it for a side.
package net.neoforged.fml;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    static {
        // The host logs through log4j's own simple logger, as it ships no logging back end.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /**
     * Loads every mod on the class path for the side and returns the game bus their subscribers listen on:
     * each @Mod class of the side is constructed with its mod bus, each @EventBusSubscriber class is registered
     * on the game bus, its English texts are loaded, and the payload registration events are posted.
     */
    public static IEventBus load(Dist dist) throws Exception {
        IEventBus gameBus = BusBuilder.builder().build();
        for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Matcher modIds;
            try (InputStream in = toml.openStream()) {
                modIds = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            while (modIds.find()) {
                loadMod(modIds.group(1), root, dist, gameBus);
            }
        }
        return gameBus;
    }

    private static void loadMod(String modId, Path root, Dist dist, IEventBus gameBus) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        try (InputStream lang = ModLoader.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Language.load(lang);
            }
        }
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                    .sorted().toList();
        }
        for (String name : names) {
            // Loaded without running static initialisers, as only the annotations are read.
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()).replace('/', '.'),
                    false, ModLoader.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? modBus
                                : parameter == ModContainer.class ? container : dist)
                        .toArray());
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                gameBus.register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterClientPayloadHandlersEvent());
        }
    }
}
