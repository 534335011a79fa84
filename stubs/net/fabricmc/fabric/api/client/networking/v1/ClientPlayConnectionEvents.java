package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Stand-in for Fabric API's client connection events. */
public final class ClientPlayConnectionEvents {

    public static final Event<Join> JOIN = new Event<>();

    /** Called once the client has joined a world. */
    public interface Join {
        void onPlayReady(Object handler, Object sender, class_310 client);
    }
}
