// Stand-in for Minecraft's Registry (class_2378): ids to values and back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A duplicate id overwrites here; Minecraft's registry throws instead.
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
