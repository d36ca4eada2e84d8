package com.midadex.guardians.worldgen.structure;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_5819;
import net.minecraft.class_7151;

import static com.midadex.guardians.worldgen.piece.MinotaurMazePiece.*;

/**
 * The Minotaur Maze: entry, a junction dead end, the burrow with two dead ends off its west wall,
 * a connector, and the torus arena of the boss.
 * Boxes are offsets from the start position; every room's floor is y0 so the doorways line up.
 */
public class MinotaurMazeStructure extends class_3195 {
    public static final MapCodec<MinotaurMazeStructure> CODEC = method_42699(MinotaurMazeStructure::new);

    public MinotaurMazeStructure(class_3195.class_7302 config) {
        super(config);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.MINOTAUR_MAZE;
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_5819 random = context.comp_566();
        class_2338 start = new class_2338(context.comp_568().method_8326(), -40 + random.method_43048(31), context.comp_568().method_8328());
        PaletteKind palette = PaletteKind.values()[random.method_43048(3)];
        // Each room draws its decor seed in this order.
        List<MinotaurMazePiece> rooms = List.of(
                room(random, start, palette, RoomKind.ENTRY, 0, 0, ENTRY_W - 1, ENTRY_D - 1, ENTRY_H - 1, SOUTH_BIT),
                // The junction: two links, so it holds the pair of barrels.
                room(random, start, palette, RoomKind.DEAD_END, 3, 11, 3 + DEAD_END_W - 1, 19, DEAD_END_H - 1, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.BURROW, 2, 20, 2 + BURROW_W - 1, 60, BURROW_H - 1, NORTH_BIT | SOUTH_BIT | WEST_BIT | WEST_3_BIT),
                // Off the burrow's west openings (z 40 and 50): one link each, so each holds the rare chest.
                room(random, start, palette, RoomKind.DEAD_END, -7, 36, 1, 44, DEAD_END_H - 1, EAST_BIT),
                room(random, start, palette, RoomKind.DEAD_END, -7, 46, 1, 54, DEAD_END_H - 1, EAST_BIT),
                room(random, start, palette, RoomKind.EW_CONNECTOR, 5, 61, 25, 67, 6, NORTH_BIT | SOUTH_BIT),
                room(random, start, palette, RoomKind.TORUS, 6, 68, 6 + TORUS_SIZE - 1, 68 + TORUS_SIZE - 1, TORUS_H - 1, NORTH_BIT));
        return Optional.of(new class_3195.class_7150(start, collector -> rooms.forEach(collector::method_35462)));
    }

    private static MinotaurMazePiece room(class_5819 random, class_2338 start, PaletteKind palette, RoomKind kind,
                                       int x1, int z1, int x2, int z2, int height, int connections) {
        class_3341 box = new class_3341(start.method_10263() + x1, start.method_10264(), start.method_10260() + z1,
                start.method_10263() + x2, start.method_10264() + height, start.method_10260() + z2);
        return new MinotaurMazePiece(kind, box, class_2350.field_11043, random.method_43055(), connections, palette);
    }
}
