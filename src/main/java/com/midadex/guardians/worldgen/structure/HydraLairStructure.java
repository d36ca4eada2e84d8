/*
 * Lists the Hydra Lair's seven rooms for DungeonStructure, which offsets each box from the
 * dungeon's start and floor and turns each entry into a HydraLairPiece through piece. Each joint
 * sets matching bits on both sides: a room's SOUTH_BIT meets the NORTH_BIT of the next room south,
 * and the arena's EAST_BIT meets the branch corridor's WEST_BIT, whose EAST_BIT meets the cap's
 * WEST_BIT.
 */
package com.midadex.guardians.worldgen.structure;

import static com.midadex.guardians.worldgen.piece.HydraLairPiece.EAST_BIT;
import static com.midadex.guardians.worldgen.piece.HydraLairPiece.NORTH_BIT;
import static com.midadex.guardians.worldgen.piece.HydraLairPiece.SOUTH_BIT;
import static com.midadex.guardians.worldgen.piece.HydraLairPiece.WEST_BIT;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.HydraLairPiece;
import com.midadex.guardians.worldgen.piece.HydraLairPiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.HydraLairPiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_7151;

/** The Hydra Lair: start room, corridor, drowned arena with a side branch, corridor, boss arena. */
public class HydraLairStructure extends DungeonStructure<RoomKind> {
    public static final MapCodec<HydraLairStructure> CODEC = method_42699(HydraLairStructure::new);

    /**
     * Neighbouring boxes abut with no gap (start z 0..14, corridor 15..38, arena 39..69) and share
     * a centre across each joint. The main line centres on x 7, since (4 + 10) / 2, (-8 + 22) / 2
     * and (-9 + 23) / 2 all give 7. The arena, the branch corridor (51..57) and the cap (47..61)
     * centre on z 54.
     */
    private static final List<Room<RoomKind>> ROOMS = List.of(
            new Room<>(RoomKind.START, 0, 0, 14, 14, 9, SOUTH_BIT),
            new Room<>(RoomKind.CORRIDOR, 4, 15, 10, 38, 8, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.ARENA, -8, 39, 22, 69, 10, NORTH_BIT | SOUTH_BIT | EAST_BIT),
            new Room<>(RoomKind.BRANCH_CORRIDOR, 23, 51, 46, 57, 8, WEST_BIT | EAST_BIT),
            new Room<>(RoomKind.BRANCH_CAP, 47, 47, 61, 61, 9, WEST_BIT),
            new Room<>(RoomKind.CORRIDOR, 4, 70, 10, 93, 8, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.BOSS_ARENA, -9, 94, 23, 126, 14, NORTH_BIT));

    public HydraLairStructure(class_3195.class_7302 config) {
        super(config, ROOMS);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.HYDRA_LAIR;
    }

    @Override
    protected class_3443 piece(Room<RoomKind> room, class_3341 box, long decorSeed, int palette) {
        return new HydraLairPiece(room.kind(), box, class_2350.field_11043, decorSeed, room.connections(), PaletteKind.values()[palette]);
    }
}
