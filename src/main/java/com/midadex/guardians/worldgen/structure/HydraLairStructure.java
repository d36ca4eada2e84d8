package com.midadex.guardians.worldgen.structure;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.HydraLairPiece;
import com.midadex.guardians.worldgen.piece.HydraLairPiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.HydraLairPiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_5819;
import net.minecraft.class_7151;

import static com.midadex.guardians.worldgen.piece.HydraLairPiece.*;

/**
 * The Hydra Lair: start room, corridor, drowned arena with a side branch, corridor, boss arena.
 * Boxes are offsets from the start position; every room's floor is y0 so the doorways line up.
 */
public class HydraLairStructure extends class_3195 {
    public static final MapCodec<HydraLairStructure> CODEC = method_42699(HydraLairStructure::new);

    public HydraLairStructure(class_3195.class_7302 config) {
        super(config);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.HYDRA_LAIR;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_5819 random = context.comp_566();
        class_2338 start = new class_2338(context.comp_568().method_8326(), -40 + random.method_43048(31), context.comp_568().method_8328());
        PaletteKind palette = PaletteKind.values()[random.method_43048(3)];
        // Each room draws its decor seed in this order.
        List<HydraLairPiece> rooms = List.of(
                room(random, start, palette, RoomKind.START, 0, 0, 14, 14, 9, SOUTH_BIT),
                room(random, start, palette, RoomKind.CORRIDOR, 4, 15, 10, 38, 8, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.ARENA, -8, 39, 22, 69, 10, NORTH_BIT | SOUTH_BIT | EAST_BIT),
                room(random, start, palette, RoomKind.BRANCH_CORRIDOR, 23, 51, 46, 57, 8, WEST_BIT | EAST_BIT),
                room(random, start, palette, RoomKind.BRANCH_CAP, 47, 47, 61, 61, 9, WEST_BIT),
                room(random, start, palette, RoomKind.CORRIDOR, 4, 70, 10, 93, 8, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.BOSS_ARENA, -9, 94, 23, 126, 14, NORTH_BIT));
        return Optional.of(new class_3195.class_7150(start, collector -> rooms.forEach(collector::method_35462)));
    }

    private static HydraLairPiece room(class_5819 random, class_2338 start, PaletteKind palette, RoomKind kind,
                                       int x1, int z1, int x2, int z2, int height, int connections) {
        class_3341 box = new class_3341(start.method_10263() + x1, start.method_10264(), start.method_10260() + z1,
                start.method_10263() + x2, start.method_10264() + height, start.method_10260() + z2);
        return new HydraLairPiece(kind, box, class_2350.field_11043, random.method_43055(), connections, palette);
    }
}
