// Stand-in host's world (the game's StructureWorldAccess, class_5281): block states and block entities in memory.
package host;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_5281;
import net.minecraft.class_5455;

public class MemoryWorld implements class_5281 {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_5455 REGISTRIES = new class_5455() {
    };

    /** Every block that is not air. */
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = state.equals(AIR) ? blocks.remove(pos) : blocks.put(pos, state);
        // A block entity stays while its block does, and a new block brings its own.
        if (old == null || old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            class_2586 blockEntity = state.method_26204().createBlockEntity();
            if (blockEntity != null) blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public class_5455 method_30349() {
        return REGISTRIES;
    }

    /** The same blocks, and the same data in every block entity. */
    public boolean sameAs(MemoryWorld other) {
        if (!blocks.equals(other.blocks) || !blockEntities.keySet().equals(other.blockEntities.keySet())) return false;
        for (Map.Entry<class_2338, class_2586> e : blockEntities.entrySet()) {
            if (!e.getValue().method_38244(REGISTRIES).equals(other.blockEntities.get(e.getKey()).method_38244(REGISTRIES))) return false;
        }
        return true;
    }
}
