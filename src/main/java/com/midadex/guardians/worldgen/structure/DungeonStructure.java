package com.midadex.guardians.worldgen.structure;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5819;

/**
 * A dungeon laid out from one start position at the context chunk's corner. The floor level y0 is drawn
 * first, then the palette for the whole dungeon, then each room's decor seed in table order. Boxes are
 * offsets from the start and every room's floor is y0, so the doorways line up.
 */
abstract class DungeonStructure<K> extends class_3195 {
    private final List<Room<K>> rooms;

    protected DungeonStructure(class_3195.class_7302 config, List<Room<K>> rooms) {
        super(config);
        this.rooms = rooms;
    }

    /** The piece for one room; palette indexes the piece class's PaletteKind values. */
    protected abstract class_3443 piece(Room<K> room, class_3341 box, long decorSeed, int palette);

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_5819 random = context.comp_566();
        int x0 = context.comp_568().method_8326();
        int z0 = context.comp_568().method_8328();
        int y0 = -40 + random.method_43048(31);
        int palette = random.method_43048(3);
        List<class_3443> pieces = new ArrayList<>();
        for (Room<K> room : rooms) {
            class_3341 box = new class_3341(x0 + room.x1(), y0, z0 + room.z1(), x0 + room.x2(), y0 + room.height(), z0 + room.z2());
            pieces.add(piece(room, box, random.method_43055(), palette));
        }
        return Optional.of(new class_3195.class_7150(new class_2338(x0, y0, z0), collector -> pieces.forEach(collector::method_35462)));
    }

    /** One room: its kind, its box as x1..x2, z1..z2 from the start and y0..y0 + height, its connection bits. */
    protected record Room<K>(K kind, int x1, int z1, int x2, int z2, int height, int connections) {
    }
}
