package com.midadex.guardians.worldgen.structure;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_5819;
import net.minecraft.class_7151;

import static com.midadex.guardians.worldgen.piece.PhoenixForgePiece.*;

/**
 * The Phoenix Forge: start room, hall, wither skeleton cross room with a side forge, hall, boss forge.
 * Boxes are offsets from the start position; every room's floor is y0 so the doorways line up.
 */
public class PhoenixForgeStructure extends class_3195 {
    public static final MapCodec<PhoenixForgeStructure> CODEC = method_42699(PhoenixForgeStructure::new);

    public PhoenixForgeStructure(class_3195.class_7302 config) {
        super(config);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.PHOENIX_FORGE;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_5819 random = context.comp_566();
        class_2338 start = new class_2338(context.comp_568().method_8326(), -40 + random.method_43048(31), context.comp_568().method_8328());
        PaletteKind palette = PaletteKind.values()[random.method_43048(3)];
        // Each room draws its decor seed in this order.
        List<PhoenixForgePiece> rooms = List.of(
                room(random, start, palette, RoomKind.START, 0, 0, 14, 14, 9, SOUTH_BIT),
                room(random, start, palette, RoomKind.HALL, 4, 15, 10, 38, 8, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.CROSS_ROOM, -4, 39, 18, 61, 10, NORTH_BIT | SOUTH_BIT | EAST_BIT),
                room(random, start, palette, RoomKind.SIDE_HALL, 19, 47, 42, 53, 8, WEST_BIT | EAST_BIT),
                room(random, start, palette, RoomKind.SIDE_FORGE, 43, 43, 57, 57, 9, WEST_BIT),
                room(random, start, palette, RoomKind.HALL, 4, 62, 10, 85, 8, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.BOSS_FORGE, -9, 86, 23, 118, 14, NORTH_BIT));
        return Optional.of(new class_3195.class_7150(start, collector -> rooms.forEach(collector::method_35462)));
    }

    private static PhoenixForgePiece room(class_5819 random, class_2338 start, PaletteKind palette, RoomKind kind,
                                       int x1, int z1, int x2, int z2, int height, int connections) {
        class_3341 box = new class_3341(start.method_10263() + x1, start.method_10264(), start.method_10260() + z1,
                start.method_10263() + x2, start.method_10264() + height, start.method_10260() + z2);
        return new PhoenixForgePiece(kind, box, class_2350.field_11043, random.method_43055(), connections, palette);
    }
}
