// Stand-in for Minecraft's BlockState (class_2680): a block with property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        // Any property is added here; Minecraft's throws for one the block lacks and reuses cached
        // states.
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public class_2248 method_26204() {
        return block;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && block == s.block && values.equals(s.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, values);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(block.toString());
        values.forEach((p, v) -> sb.append(sb.indexOf("[") < 0 ? "[" : ",").append(p).append('=').append(v));
        return values.isEmpty() ? sb.toString() : sb.append(']').toString();
    }
}
