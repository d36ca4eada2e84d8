// Stand-in for Minecraft's Block (class_2248): its id and, for some, the block entity it makes.
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public class class_2248 {
    private final class_2960 id;
    private final Supplier<class_2586> blockEntity;
    private final class_2680 defaultState;

    public class_2248(String id, Supplier<class_2586> blockEntity) {
        this.id = class_2960.method_60654(id);
        this.blockEntity = blockEntity;
        this.defaultState = new class_2680(this, Map.of());
    }

    public class_2248(String id) {
        this(id, () -> null);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** The block entity a newly set block of this kind gets, or null. */
    public class_2586 createBlockEntity() {
        return blockEntity.get();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
