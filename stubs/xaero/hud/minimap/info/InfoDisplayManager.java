package xaero.hud.minimap.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Stand-in for Xaero's info display manager: the displays by id, in a settable order. */
public class InfoDisplayManager {

    private final Map<String, InfoDisplay<?>> displays = new HashMap<>();
    private final List<String> order = new ArrayList<>();

    public void add(InfoDisplay<?> display) {
        displays.put(display.getId(), display);
        order.add(display.getId());
    }

    public InfoDisplay<?> get(String id) {
        return displays.get(id);
    }

    public Stream<InfoDisplay<?>> getOrderedStream() {
        return order.stream().map(displays::get);
    }

    public void setOrder(List<String> ids) {
        order.clear();
        order.addAll(ids);
    }
}
