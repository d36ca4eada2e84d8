/*
 * Lists the Phoenix Forge's seven rooms for DungeonStructure, which places each box relative to
 * the dungeon's start and floor and asks piece for the PhoenixForgePiece. Bits pair across joints:
 * each SOUTH_BIT meets the next room's NORTH_BIT, and the cross room's EAST_BIT meets the side
 * hall's WEST_BIT, whose EAST_BIT meets the side forge's WEST_BIT.
 */
package com.midadex.guardians.worldgen.structure;

import static com.midadex.guardians.worldgen.piece.PhoenixForgePiece.EAST_BIT;
import static com.midadex.guardians.worldgen.piece.PhoenixForgePiece.NORTH_BIT;
import static com.midadex.guardians.worldgen.piece.PhoenixForgePiece.SOUTH_BIT;
import static com.midadex.guardians.worldgen.piece.PhoenixForgePiece.WEST_BIT;

import com.midadex.guardians.registry.ModStructureTypes;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece.PaletteKind;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece.RoomKind;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_7151;

/** The Phoenix Forge: start room, hall, wither skeleton cross room with a side forge, hall, boss forge. */
public class PhoenixForgeStructure extends DungeonStructure<RoomKind> {
    public static final MapCodec<PhoenixForgeStructure> CODEC = method_42699(PhoenixForgeStructure::new);

    /**
     * Boxes abut (hall z 15..38, cross room 39..61, hall 62..85, boss forge 86..118) and line up
     * on the doorways. x 7 is the middle of 0..14, 4..10, -4..18 and -9..23, and z 50 is the
     * middle of the cross room, the side hall (47..53) and the side forge (43..57). The boss
     * forge's middle is (7, 102), the platform centre that RoomPiecesTest probes around.
     */
    private static final List<Room<RoomKind>> ROOMS = List.of(
            new Room<>(RoomKind.START, 0, 0, 14, 14, 9, SOUTH_BIT),
            new Room<>(RoomKind.HALL, 4, 15, 10, 38, 8, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.CROSS_ROOM, -4, 39, 18, 61, 10, NORTH_BIT | SOUTH_BIT | EAST_BIT),
            new Room<>(RoomKind.SIDE_HALL, 19, 47, 42, 53, 8, WEST_BIT | EAST_BIT),
            new Room<>(RoomKind.SIDE_FORGE, 43, 43, 57, 57, 9, WEST_BIT),
            new Room<>(RoomKind.HALL, 4, 62, 10, 85, 8, NORTH_BIT | SOUTH_BIT),
            new Room<>(RoomKind.BOSS_FORGE, -9, 86, 23, 118, 14, NORTH_BIT));

    public PhoenixForgeStructure(class_3195.class_7302 config) {
        super(config, ROOMS);
    }

    @Override
    public class_7151<?> method_41618() {
        return ModStructureTypes.PHOENIX_FORGE;
    }

    @Override
    protected class_3443 piece(Room<RoomKind> room, class_3341 box, long decorSeed, int palette) {
        return new PhoenixForgePiece(room.kind(), box, class_2350.field_11043, decorSeed, room.connections(), PaletteKind.values()[palette]);
    }
}
