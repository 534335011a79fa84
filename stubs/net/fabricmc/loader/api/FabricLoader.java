package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the game directory and its config folder. */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** The game directory; the start sets it from {@code --gameDir}. */
    public static Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game directory's config folder, created when missing. */
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        dir.toFile().mkdirs();
        return dir;
    }
}
