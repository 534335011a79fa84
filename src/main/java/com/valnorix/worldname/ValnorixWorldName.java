package com.valnorix.worldname;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xaero.common.HudMod;
import xaero.hud.minimap.info.InfoDisplay;
import xaero.hud.minimap.info.InfoDisplayManager;

/**
 * Client-only mod that renames the minimap dimension line (e.g.
 * "multiworld:homezone" -> "Homezone") and places the dimension line
 * immediately below the biome line in the minimap info HUD.
 *
 * <p>Renaming is done with a {@code @ModifyArg} mixin and ordering with
 * {@code InfoDisplayManager.setOrder}.
 */
public class ValnorixWorldName implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("huataewmonworldname");

    // Set once the layout has been applied (or given up on).
    private boolean applied;

    @Override
    public void onInitializeClient() {
        WorldNameMapper.load();

        // Runs on every join, even after applied is set, so the colors and order are applied again
        // in each session.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> applyLayout());

        // Fallback: re-attempt once per tick until it lands, in case the
        // minimap is not available yet when the join callback runs.
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            if (!applied) {
                applyLayout();
            }
        });
    }

    private void applyLayout() {
        try {
            // The minimap may not be set up yet; try again on a later tick.
            HudMod hud = HudMod.INSTANCE;
            // Returns without setting applied, so the tick callback keeps retrying until the
            // minimap exists.
            if (hud == null || hud.getMinimap() == null) {
                return;
            }
            InfoDisplayManager manager = hud.getMinimap().getInfoDisplays().getManager();

            InfoDisplay<?> dimension = manager.get("dimension");
            InfoDisplay<?> biome = manager.get("biome");
            if (dimension == null || biome == null) {
                // Defensive: if Xaero ever renames these ids, do nothing
                // rather than toggling the wrong display.
                applied = true;
                LOGGER.warn("[huataewmonworldname] Xaero info displays 'dimension'/'biome' not found; world name line not applied");
                return;
            }

            // Force the dimension line on and give it the biome line's colors.
            dimension.setState(Boolean.TRUE);
            dimension.setTextColor(biome.getTextColor());
            dimension.setBackgroundColor(biome.getBackgroundColor());

            List<String> order = new ArrayList<>();
            manager.getOrderedStream().map(InfoDisplay::getId).forEach(order::add);
            // Removing first keeps the biome index correct. For example, [dimension, coords,
            // biome] becomes [coords, biome], biome sits at 1, and dimension is inserted at 2.
            order.remove("dimension");
            int biomeIdx = order.indexOf("biome");
            if (biomeIdx >= 0) {
                order.add(biomeIdx + 1, "dimension");
            } else {
                // If biome is missing from the ordered stream, dimension goes last.
                order.add("dimension");
            }
            manager.setOrder(order);

            // Set only after setOrder returns. Failures set it in the catch, so one exception is
            // logged once rather than on every tick.
            applied = true;
        } catch (Throwable t) {
            // Never let a layout tweak crash the game.
            applied = true;
            LOGGER.warn("[huataewmonworldname] could not adjust Xaero minimap info displays", t);
        }
    }
}
