package net.minecraft.client.main;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;

import xaero.common.HudMod;
import xaero.hud.minimap.info.BuiltInInfoDisplays;
import xaero.hud.minimap.info.InfoDisplayManager;
import xaero.hud.minimap.info.render.compile.InfoDisplayCompiler;

/**
 * Stand-in for the game's client start: creates the client and Xaero's minimap, joins the
 * dimension named by the last argument, ends one tick and prints the minimap's info lines.
 */
public final class Main {

    public static void main(String[] args) {
        class_310 client = new class_310();
        HudMod.INSTANCE = new HudMod();
        InfoDisplayManager manager = HudMod.INSTANCE.getMinimap().getInfoDisplays().getManager();
        BuiltInInfoDisplays.ALL.forEach(manager::add);

        String[] id = args[args.length - 1].split(":", 2);
        client.field_1687 = new class_638(new class_5321(new class_2960(id[0], id[1])));
        ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(null, null, client));
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));

        InfoDisplayCompiler compiler = new InfoDisplayCompiler();
        manager.getOrderedStream().filter(d -> Boolean.TRUE.equals(d.getState())).forEach(d -> d.compile(compiler));
        compiler.getLines().forEach(System.out::println);
    }
}
