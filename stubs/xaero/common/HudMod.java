package xaero.common;

import xaero.hud.minimap.info.InfoDisplayManager;

/** Stand-in for Xaero's minimap mod: its instance, the minimap and its info displays. */
public class HudMod {

    /** Null until the minimap is up. */
    public static HudMod INSTANCE;

    private final Minimap minimap = new Minimap();

    public Minimap getMinimap() {
        return minimap;
    }

    /** The minimap. */
    public static class Minimap {

        private final InfoDisplays infoDisplays = new InfoDisplays();

        public InfoDisplays getInfoDisplays() {
            return infoDisplays;
        }
    }

    /** The minimap's info displays. */
    public static class InfoDisplays {

        private final InfoDisplayManager manager = new InfoDisplayManager();

        public InfoDisplayManager getManager() {
            return manager;
        }
    }
}
