package com.valnorix.worldname;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Maps a dimension id ("multiworld:homezone") to its display name ("Homezone").
 *
 * <p>Built-in defaults cover Overworld/Nether/End plus the "Homezone" and
 * "Spawn" examples. An optional config file at
 * {@code config/huataewmonworldname.json} overrides/extends the map. Other
 * dimension ids fall back to their path with {@code _} and {@code /} turned
 * into spaces and each word capitalized.
 */
public final class WorldNameMapper {

    private static final Map<String, String> DEFAULTS = new LinkedHashMap<>();
    // Dimensions in which the claim title is hidden. Overridable with the
    // `hideClaimTitleIn` JSON array.
    private static final Set<String> DEFAULT_HIDE_CLAIM_TITLE;
    /**
     * This pattern needs a namespace, a colon and a path with at least one lowercase letter.
     * "minecraft:" and "mod:123" do not match and pass through unchanged.
     */
    private static final Pattern DIMENSION_ID = Pattern.compile("^[a-z0-9_.-]+:[a-z0-9_/.-]*[a-z][a-z0-9_/.-]*$");

    static {
        DEFAULTS.put("minecraft:overworld", "Overworld");
        DEFAULTS.put("minecraft:the_nether", "Overworld-Nether");
        DEFAULTS.put("minecraft:the_end", "Overworld-End");
        // Sample multiworld dimensions. Remove/replace for your own server.
        DEFAULTS.put("multiworld:homezone", "Homezone");
        DEFAULTS.put("multiworld:spawn", "Spawn");

        // Where the claim title is suppressed. Configurable.
        DEFAULT_HIDE_CLAIM_TITLE = new LinkedHashSet<>(Set.of("multiworld:spawn"));
    }

    // volatile for safe publication when load() replaces them.
    private static volatile Map<String, String> names = DEFAULTS;
    /**
     * Replaced only when the config file has a hideClaimTitleIn key. Otherwise the built-in set
     * stays.
     */
    private static volatile Set<String> hideClaimTitleIn = DEFAULT_HIDE_CLAIM_TITLE;

    private WorldNameMapper() {}

    /** True if the claim title must not be shown in this dimension. */
    public static boolean shouldHideClaimTitle(String dimId) {
        // Exact match on the full id, namespace included, e.g. "multiworld:spawn".
        return hideClaimTitleIn.contains(dimId);
    }

    /** Load (and on first run write) the optional config. Safe to call once at init. */
    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("huataewmonworldname.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.isRegularFile(file)) {
                // Works on a copy so DEFAULTS stays untouched for the error fallback. File entries
                // override matching keys, and new keys are appended.
                Map<String, String> merged = new LinkedHashMap<>(DEFAULTS);
                try (Reader r = Files.newBufferedReader(file)) {
                    // A root that is not an object throws. The catch below then restores the
                    // built-in names.
                    JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                    JsonObject overrides = root.getAsJsonObject("names");
                    if (overrides != null) {
                        for (Map.Entry<String, JsonElement> e : overrides.entrySet()) {
                            // An object or null value throws here. The whole read then falls back
                            // to the defaults.
                            merged.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                    if (root.has("hideClaimTitleIn")) {
                        Set<String> hide = new LinkedHashSet<>();
                        root.getAsJsonArray("hideClaimTitleIn").forEach(el -> hide.add(el.getAsString()));
                        hideClaimTitleIn = hide;
                    }
                }
                // Published only after the whole file has parsed, so map() never sees a
                // half-merged map.
                names = merged;
            } else {
                // On first run, the defaults are written out to be edited later. Names stay as
                // DEFAULTS for this session.
                JsonObject root = new JsonObject();
                JsonObject defaults = new JsonObject();
                DEFAULTS.forEach(defaults::addProperty);
                root.add("names", defaults);
                JsonArray hide = new JsonArray();
                DEFAULT_HIDE_CLAIM_TITLE.forEach(hide::add);
                root.add("hideClaimTitleIn", hide);
                try (Writer w = Files.newBufferedWriter(file)) {
                    gson.toJson(root, w);
                }
            }
        } catch (Exception e) {
            ValnorixWorldName.LOGGER.warn("[huataewmonworldname] could not read/write {} — using built-in names", file, e);
            names = DEFAULTS;
        }
    }

    /** Map a dimension id to its display string. Unknown non-dimension strings pass through. */
    public static String map(String raw) {
        if (raw == null) {
            return null;
        }
        // Exact entries, built-in or from config, win over the generated name.
        String mapped = names.get(raw);
        if (mapped != null) {
            return mapped;
        }
        if (DIMENSION_ID.matcher(raw).matches()) {
            // For example, "multiworld:ice_caves/north" becomes "Ice Caves North". Only the first
            // character and characters after a separator are uppercased.
            String path = raw.substring(raw.indexOf(':') + 1);
            StringBuilder out = new StringBuilder(path.length());
            boolean upper = true;
            for (char c : path.toCharArray()) {
                if (c == '_' || c == '/') {
                    out.append(' ');
                    upper = true;
                } else {
                    out.append(upper ? Character.toUpperCase(c) : c);
                    upper = false;
                }
            }
            return out.toString();
        }
        // Not a dimension id — leave it.
        return raw;
    }
}
