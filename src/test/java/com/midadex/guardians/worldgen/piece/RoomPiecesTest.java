/*
 * Tests the room pieces of all three dungeons the two ways the game uses them: generated chunk by
 * chunk, and saved to a compound and then loaded back by its "id". rooms() builds eight pieces
 * whose boxes cross chunk borders, and the tests generate them with host.PlaceStructure and
 * compare blocks and block entity data, naming a failing piece by its saved "kind". The mod is
 * initialised once before all tests, because loading looks piece types up in the registry it
 * fills.
 */
package com.midadex.guardians.worldgen.piece;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.guardians.TrialGuardians;

import host.MemoryWorld;
import host.PlaceStructure;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3773;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The room pieces of all three classes, as the game generates, saves and loads them. */
class RoomPiecesTest {
    /**
     * Passed as the pivot everywhere; its y of -30 is also the floor of every box built below.
     */
    private static final class_2338 PIVOT = new class_2338(0, -30, 0);

    @BeforeAll
    static void startMod() {
        new TrialGuardians().onInitialize();
    }

    /**
     * Floors every box at y -30, so box(-8, 39, 22, 69, 10) spans y -30..-20, eleven layers
     * including the floor.
     */
    private static class_3341 box(int x1, int z1, int x2, int z2, int height) {
        return new class_3341(x1, -30, z1, x2, -30 + height, z2);
    }

    /** Rooms with trial spawners, containers and the boss rooms, each crossing chunk borders. */
    private static List<class_3443> rooms() {
        class_2350 north = class_2350.field_11043;
        return List.of(
                new HydraLairPiece(HydraLairPiece.RoomKind.ARENA, box(-8, 39, 22, 69, 10), north, 11L,
                        HydraLairPiece.NORTH_BIT | HydraLairPiece.SOUTH_BIT | HydraLairPiece.EAST_BIT, HydraLairPiece.PaletteKind.DEEP),
                new HydraLairPiece(HydraLairPiece.RoomKind.BRANCH_CAP, box(47, 47, 61, 61, 9), north, 12L,
                        HydraLairPiece.WEST_BIT, HydraLairPiece.PaletteKind.ANCIENT),
                new HydraLairPiece(HydraLairPiece.RoomKind.BOSS_ARENA, box(-9, 94, 23, 126, 14), north, 13L,
                        HydraLairPiece.NORTH_BIT, HydraLairPiece.PaletteKind.STANDARD),
                new MinotaurMazePiece(MinotaurMazePiece.RoomKind.DEAD_END, box(-7, 36, 1, 44, 6), north, 21L,
                        MinotaurMazePiece.EAST_BIT, MinotaurMazePiece.PaletteKind.FLOODED),
                new MinotaurMazePiece(MinotaurMazePiece.RoomKind.DEAD_END, box(3, 11, 11, 19, 6), north, 22L,
                        MinotaurMazePiece.NORTH_BIT | MinotaurMazePiece.SOUTH_BIT, MinotaurMazePiece.PaletteKind.ANCIENT),
                new MinotaurMazePiece(MinotaurMazePiece.RoomKind.TORUS, box(6, 68, 40, 102, 11), north, 23L,
                        MinotaurMazePiece.NORTH_BIT, MinotaurMazePiece.PaletteKind.STANDARD),
                new PhoenixForgePiece(PhoenixForgePiece.RoomKind.CROSS_ROOM, box(-4, 39, 18, 61, 10), north, 31L,
                        PhoenixForgePiece.NORTH_BIT | PhoenixForgePiece.SOUTH_BIT | PhoenixForgePiece.EAST_BIT, PhoenixForgePiece.PaletteKind.CORRUPTED),
                new PhoenixForgePiece(PhoenixForgePiece.RoomKind.BOSS_FORGE, box(-9, 86, 23, 118, 14), north, 32L,
                        PhoenixForgePiece.NORTH_BIT, PhoenixForgePiece.PaletteKind.ANCIENT));
    }

    /**
     * Looks the saved "id" up in the piece type registry and calls that type's load on the
     * compound with a null context, as PlaceStructure does when it reloads.
     */
    private static class_3443 reload(class_2487 nbt) {
        class_3773 type = class_7923.field_41146.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        return type.load(null, nbt);
    }

    @Test
    void eachRoomGeneratesTheSameChunkByChunkAsInOneBox() {
        // Compares two ways of generating. In the first, each touched chunk column gets its own
        // clip box and a random seeded from its coordinates. In the second, one call is clipped to
        // the union of those columns and seeded with 0. The arena box x -8..22, z 39..69 touches
        // chunk columns -1..1 by 2..4, nine calls in all, so decor that used the passed random or
        // the clip box could show as a difference.
        for (class_3443 room : rooms()) {
            MemoryWorld byChunk = PlaceStructure.generate(List.of(room), PIVOT);
            MemoryWorld whole = new MemoryWorld();
            room.method_14931(whole, null, null, class_5819.method_43049(0L),
                    PlaceStructure.area(List.of(room)), new class_1923(0, 0), PIVOT);
            // Each listed room must place at least one block entity.
            assertFalse(byChunk.blockEntities.isEmpty(), room.method_14946(null).method_10558("kind"));
            assertTrue(byChunk.sameAs(whole), room.method_14946(null).method_10558("kind"));
        }
    }

    @Test
    void eachRoomSavedAndLoadedByItsIdGeneratesTheSameBlocks() {
        // The reloaded piece must be of the same class and give the same blocks and block entity
        // data, so any value that changes these rooms' output has to survive the save.
        for (class_3443 room : rooms()) {
            class_3443 loaded = reload(room.method_14946(null));
            assertEquals(room.getClass(), loaded.getClass());
            assertTrue(PlaceStructure.generate(List.of(room), PIVOT).sameAs(PlaceStructure.generate(List.of(loaded), PIVOT)),
                    room.method_14946(null).method_10558("kind"));
        }
    }

    @Test
    void loadingReadsAnEmptyPaletteAsStandardAndRejectsAnUnknownPaletteOrAMissingKind() {
        for (class_3443 room : rooms()) {
            class_2487 noPalette = room.method_14946(null);
            noPalette.method_10582("palette", "");
            // A blank palette reads as STANDARD, and the loaded piece saves it back under that
            // name.
            assertEquals("STANDARD", reload(noPalette).method_14946(null).method_10558("palette"));

            class_2487 unknownPalette = room.method_14946(null);
            unknownPalette.method_10582("palette", "VOLCANIC");
            // A palette name with no matching value must make loading fail with
            // IllegalArgumentException rather than fall back to a default.
            assertThrows(IllegalArgumentException.class, () -> reload(unknownPalette));

            // A compound that holds only the id and a "BB" box, with no "kind", must fail the same
            // way.
            class_2487 noKind = new class_2487();
            noKind.method_10582("id", room.method_14946(null).method_10558("id"));
            noKind.method_10539("BB", new int[]{0, -30, 0, 10, -24, 10});
            assertThrows(IllegalArgumentException.class, () -> reload(noKind));
        }
    }

    /**
     * Regenerates the whole room for every probe, so a test that checks several blocks runs
     * several full generations.
     */
    private static class_2248 blockAt(class_3443 room, int x, int y, int z) {
        return PlaceStructure.generate(List.of(room), PIVOT).method_8320(new class_2338(x, y, z)).method_26204();
    }

    @Test
    void bossForgeFenceOpensWhereAWalkwayMeetsThePlatformAndNowhereElse() {
        class_2350 north = class_2350.field_11043;
        // Builds the same boss forge twice, once with all four bits and once with NORTH_BIT alone.
        // The platform's south (7, 114), east (19, 102) and west (-5, 102) edge points, one layer
        // above the floor, must be air in the first forge and the fence block in the second. The
        // north point is not probed because both forges open north.
        class_3443 allSides = new PhoenixForgePiece(PhoenixForgePiece.RoomKind.BOSS_FORGE, box(-9, 86, 23, 118, 14), north, 32L,
                PhoenixForgePiece.NORTH_BIT | PhoenixForgePiece.SOUTH_BIT | PhoenixForgePiece.EAST_BIT | PhoenixForgePiece.WEST_BIT,
                PhoenixForgePiece.PaletteKind.ANCIENT);
        class_3443 northOnly = new PhoenixForgePiece(PhoenixForgePiece.RoomKind.BOSS_FORGE, box(-9, 86, 23, 118, 14), north, 32L,
                PhoenixForgePiece.NORTH_BIT, PhoenixForgePiece.PaletteKind.ANCIENT);
        // The platform spans x -5..19 and z 90..114 around (7, 102); the fence stands at y -29.
        for (int[] gap : new int[][]{{7, 114}, {19, 102}, {-5, 102}}) {
            assertEquals(class_2246.field_10124, blockAt(allSides, gap[0], -29, gap[1]));
            assertEquals(class_2246.field_10364, blockAt(northOnly, gap[0], -29, gap[1]));
        }
    }

    @Test
    void burrowIsWalledOnItsEastSideAboveTheAbyss() {
        // With only north and south bits set, the column at the box's east edge, x 12 and z 40,
        // must be non-air at every y from the floor at -30 to the top at -24. The message names
        // the y that is air.
        class_3443 burrow = new MinotaurMazePiece(MinotaurMazePiece.RoomKind.BURROW, box(2, 20, 12, 60, 7), class_2350.field_11043, 24L,
                MinotaurMazePiece.NORTH_BIT | MinotaurMazePiece.SOUTH_BIT, MinotaurMazePiece.PaletteKind.STANDARD);
        for (int y = -30; y <= -24; y++) assertFalse(blockAt(burrow, 12, y, 40) == class_2246.field_10124, "y " + y);
    }
}
