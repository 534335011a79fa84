package com.valnorix.worldname;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xaero.common.HudMod;
import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.info.InfoDisplayManager;

/** The mod's rules: config file, name mapping and layout. */
class ValnorixWorldNameTest {

    @TempDir
    Path gameDir;

    private void load(String json) throws Exception {
        FabricLoader.gameDir = gameDir;
        // gameDir is set first so that getConfigDir creates and returns this test's config folder,
        // and the mapper reloads only after the file is written.
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("huataewmonworldname.json"), json);
        WorldNameMapper.load();
    }

    @Test
    void editedFileExtendsNamesAndReplacesHiddenSetAndBrokenFileKeepsBuiltIns() throws Exception {
        load("{\"names\": {\"multiworld:mine\": \"Mines\"}, \"hideClaimTitleIn\": [\"multiworld:mine\"]}");
        // Spawn is not in the file yet still maps to Spawn, while the file's own hideClaimTitleIn
        // list leaves spawn unhidden.
        assertEquals(List.of("Mines", "Spawn", true, false), List.of(WorldNameMapper.map("multiworld:mine"),
            WorldNameMapper.map("multiworld:spawn"), WorldNameMapper.shouldHideClaimTitle("multiworld:mine"),
            WorldNameMapper.shouldHideClaimTitle("multiworld:spawn")));

        for (String broken : List.of("[]", "{\"names\": {\"multiworld:mine\": {}}}")) {
            // A good file is loaded first so that Mines is in effect; expecting Mine after a
            // top-level array or a non-string name shows that the broken file drops that entry
            // rather than keeping the last good load.
            load("{\"names\": {\"multiworld:mine\": \"Mines\"}}");
            load(broken);
            assertEquals("Mine", WorldNameMapper.map("multiworld:mine"), broken);
        }
    }

    @Test
    void mapPrefersEntriesAndNamesOnlyDimensionIds() {
        assertEquals("Overworld-Nether", WorldNameMapper.map("minecraft:the_nether"));
        assertEquals("Ice Caves North", WorldNameMapper.map("multiworld:ice_caves/north"));
        assertEquals("mod:123", WorldNameMapper.map("mod:123"));
        assertNull(WorldNameMapper.map(null));
    }

    /** A minimap whose displays are off and coloured by their id's length. */
    private static InfoDisplayManager minimap(String... ids) {
        HudMod.INSTANCE = new HudMod();
        InfoDisplayManager manager = HudMod.INSTANCE.getMinimap().getInfoDisplays().getManager();
        for (String id : ids) {
            InfoDisplay<Boolean> display = new InfoDisplay<>(id, false, c -> { });
            // Colours equal the id's length: dimension gets 9 and -9, biome 5 and -5. The asserted
            // colours therefore tell whose colours the dimension display ended up with.
            display.setTextColor(id.length());
            display.setBackgroundColor(-id.length());
            manager.add(display);
        }
        return manager;
    }

    private static List<Object> layout(InfoDisplayManager manager) {
        InfoDisplay<?> dimension = manager.get("dimension");
        return List.of(manager.getOrderedStream().map(InfoDisplay::getId).toList(), dimension.getState(),
            dimension.getTextColor(), dimension.getBackgroundColor());
    }

    @Test
    void layoutLandsOnALaterTickAndSkipsMissingDisplays() {
        FabricLoader.gameDir = gameDir;
        // No minimap exists at the first tick, so the initializer's listeners must cope with a
        // null HudMod.INSTANCE and leave the layout for a later tick.
        HudMod.INSTANCE = null;
        new ValnorixWorldName().onInitializeClient();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(null));

        InfoDisplayManager manager = minimap("dimension", "coords", "biome", "time");
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(null));
        // Once the minimap exists, the next tick moves dimension just below biome, switches it on
        // and gives it biome's colours, 5 and -5.
        assertEquals(List.of(List.of("coords", "biome", "dimension", "time"), true, 5, -5), layout(manager));

        manager = minimap("dimension", "coords");
        // With no biome display, the join event leaves the order, the state and the dimension's
        // own colours 9 and -9 untouched.
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(null, null, null));
        assertEquals(List.of(List.of("dimension", "coords"), false, 9, -9), layout(manager));
    }
}
