package com.midadex.guardians.worldgen.structure;

import static com.midadex.guardians.worldgen.piece.MinotaurMazePiece.*;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_7151;

/**
 * The Minotaur Maze: entry, a junction dead end, the burrow with two dead ends off its west wall, a
 * connector, and the torus arena of the boss.
 */
public class MinotaurMazeStructure extends DungeonStructure<RoomKind> {
    public static final MapCodec<MinotaurMazeStructure> CODEC = method_42699(MinotaurMazeStructure::new);

    private static final List<Room<RoomKind>> ROOMS = List.of(
            new Room<>(RoomKind.ENTRY, 0, 0, ENTRY_W - 1, ENTRY_D - 1, ENTRY_H - 1, SOUTH_BIT),
            // The junction: two links, so it holds the pair of barrels.
            new Room<>(RoomKind.DEAD_END, 3, 11, 3 + DEAD_END_W - 1, 19, DEAD_END_H - 1, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.BURROW, 2, 20, 2 + BURROW_W - 1, 60, BURROW_H - 1, NORTH_BIT | SOUTH_BIT | WEST_BIT | WEST_3_BIT),
            // Off the burrow's west openings at z 40 and 50: one link each, so each holds a rare chest.
            new Room<>(RoomKind.DEAD_END, -7, 36, 1, 44, DEAD_END_H - 1, EAST_BIT),
            new Room<>(RoomKind.DEAD_END, -7, 46, 1, 54, DEAD_END_H - 1, EAST_BIT),
            new Room<>(RoomKind.EW_CONNECTOR, 5, 61, 25, 67, 6, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.TORUS, 6, 68, 6 + TORUS_SIZE - 1, 68 + TORUS_SIZE - 1, TORUS_H - 1, NORTH_BIT));

    public MinotaurMazeStructure(class_3195.class_7302 config) {
        super(config, ROOMS);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.MINOTAUR_MAZE;
    }

    @Override
    protected class_3443 piece(Room<RoomKind> room, class_3341 box, long decorSeed, int palette) {
        return new MinotaurMazePiece(room.kind(), box, class_2350.field_11043, decorSeed, room.connections(), PaletteKind.values()[palette]);
    }
}
