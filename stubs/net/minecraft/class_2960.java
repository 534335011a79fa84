package net.minecraft;

/** Stand-in for Minecraft's identifier (intermediary name): "namespace:path". */
public class class_2960 {

    private final String namespace;
    private final String path;

    /**
     * Stores any text, whereas Minecraft's constructor rejects invalid characters.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
