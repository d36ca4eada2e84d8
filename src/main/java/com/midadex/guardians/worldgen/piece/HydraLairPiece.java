package com.midadex.guardians.worldgen.piece;

import com.midadex.guardians.registry.ModStructurePieceTypes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2482;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3749;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5689;
import net.minecraft.class_5691;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7924;

/**
 * A Hydra Lair room piece — all room variants in one class, driven by {@link RoomKind}.
 * The {@code kind} field controls geometry, lighting, and structure details.
 */
public class HydraLairPiece extends class_3443 {
    /**
     * Both enums are saved with name() and read back with valueOf, which throws on an unknown
     * name. Renaming or removing a constant breaks pieces already saved.
     */
    public enum RoomKind { START, CORRIDOR, ARENA, BRANCH_CORRIDOR, BRANCH_CAP, BOSS_ARENA }
    /** Cave palette family used for a room's walls and ceiling. */
    public enum PaletteKind { STANDARD, DEEP, ANCIENT }

    // Loot tables for the branch-cap chest and the supply barrels beside the arena pillars.
    private static final class_5321<class_52> LOOT_RARE = class_5321.method_29179(
            class_7924.field_50079, class_2960.method_60655("trial_guardians", "chests/hydra_lair_rare"));
    private static final class_5321<class_52> LOOT_SUPPLY = class_5321.method_29179(
            class_7924.field_50079, class_2960.method_60655("trial_guardians", "chests/hydra_lair_supply"));

    // Vertical depth of the open water pit below the platform floor.
    public static final int WATER_PIT_DEPTH = 8;

    // Connection mask bits
    /**
     * Bits combine in one mask. Walkways, openings and both trims each test them separately, so a
     * bit here needs matching handling in all of them.
     */
    public static final int NORTH_BIT = 1; // -Z
    public static final int SOUTH_BIT = 2; // +Z
    public static final int EAST_BIT  = 4; // +X
    public static final int WEST_BIT  = 8; // -X

    private final RoomKind kind;
    private final long decorSeed;
    private final int connectionMask;
    private final PaletteKind paletteKind;

    private static final int ARENA_PIT_W = 2;

    public HydraLairPiece(RoomKind kind, class_3341 boundingBox, class_2350 facing, long decorSeed, int connectionMask, PaletteKind paletteKind) {
        super(ModStructurePieceTypes.HYDRA_LAIR_PIECE, 0, boundingBox);
        this.method_14926(facing);
        this.kind = kind;
        this.decorSeed = decorSeed;
        this.connectionMask = connectionMask;
        this.paletteKind = paletteKind;
    }

    /**
     * A missing kind has no fallback. Only an empty palette string falls back to STANDARD, and any
     * other unknown palette name throws.
     */
    private HydraLairPiece(class_2487 nbt) {
        super(ModStructurePieceTypes.HYDRA_LAIR_PIECE, nbt);
        this.kind = RoomKind.valueOf(nbt.method_10558("kind"));
        this.decorSeed = nbt.method_10537("decor_seed");
        this.connectionMask = nbt.method_10550("connections");
        String ps = nbt.method_10558("palette");
        this.paletteKind = ps.isEmpty() ? PaletteKind.STANDARD : PaletteKind.valueOf(ps);
    }

    public static HydraLairPiece fromNbt(class_6625 ctx, class_2487 nbt) {
        return new HydraLairPiece(nbt);
    }

    /**
     * These keys must match the ones read in the NBT constructor.
     */
    @Override
    protected void method_14943(class_6625 ctx, class_2487 nbt) {
        nbt.method_10582("kind", this.kind.name());
        nbt.method_10544("decor_seed", this.decorSeed);
        nbt.method_10569("connections", this.connectionMask);
        nbt.method_10582("palette", this.paletteKind.name());
    }

    @Override
    public void method_14931(class_5281 world, class_5138 structureAccessor,
                             class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
        // Decor draws use a fresh random seeded from decorSeed instead of the random passed in.
        // This method runs once for each chunk the piece overlaps, each time with a different
        // chunkBox. Every run must therefore make the same draws in the same order, or
        // stalactites, barrels and markers would not line up across chunk borders. Keep any new
        // draw on r independent of chunkBox.
        class_5819 dr = class_5819.method_43049(this.decorSeed);
        if (this.kind == RoomKind.BOSS_ARENA) {
            generateBossArena(world, chunkBox, dr);
        } else {
            generateStandardRoom(world, chunkBox, dr);
        }
    }

    // -------------------------------------------------------------------------
    // Block helpers
    // -------------------------------------------------------------------------

    private void place(class_5281 world, class_3341 chunkBox, int x, int y, int z, class_2680 state) {
        // Writes outside chunkBox are dropped. That lets loops cover the whole room: each chunk's
        // run fills only its own part.
        class_2338 pos = new class_2338(x, y, z);
        if (chunkBox.method_14662(pos)) {
            world.method_8652(pos, state, 2);
        }
    }

    private void fillRect(class_5281 world, class_3341 chunkBox,
                          int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    place(world, chunkBox, x, y, z, state);
    }

    /**
     * Encloses the pit column (x in x1..x2, z in z1..z2) below the platform
     * with cave-block walls and a cave-block floor.
     */
    private void enclosePitWalls(class_5281 world, class_3341 chunkBox,
                                 int x1, int y1, int z1, int x2, int z2, int pitDepth) {
        // Only the perimeter ring is a wall — the pit's interior columns must
        // stay open, so fillRect (solid blocks) can't be used here.
        for (int y = y1 - pitDepth; y <= y1 - 1; y++) {
            // The x1 and x2 columns include the corners, so the z1/z2 rows skip them. Example: y1
            // = 64 with depth 8 gives walls at 56..63 and the floor at 55.
            for (int z = z1; z <= z2; z++) {
                place(world, chunkBox, x1, y, z, caveBlock(x1, y, z));
                place(world, chunkBox, x2, y, z, caveBlock(x2, y, z));
            }
            for (int x = x1 + 1; x <= x2 - 1; x++) {
                place(world, chunkBox, x, y, z1, caveBlock(x, y, z1));
                place(world, chunkBox, x, y, z2, caveBlock(x, y, z2));
            }
        }
        // Floor of the enclosure.
        int floorY = y1 - pitDepth - 1;
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                place(world, chunkBox, x, floorY, z, caveBlock(x, floorY, z));
            }
        }
    }

    /**
     * Platform floor block at column (x,z): 5×5 patches relative to the room
     * centre, each patch picking its block from a hashed group.
     */
    private class_2680 floorBlock(int x, int z) {
        // The +2 centres a patch on the room centre: offsets -2..2 fall in patch 0. floorDiv keeps
        // negative offsets in whole patches, so an offset of -3 gives patch -1.
        int cx = (field_15315.method_35415() + field_15315.method_35418()) / 2;
        int cz = (field_15315.method_35417() + field_15315.method_35420()) / 2;
        int px = Math.floorDiv(x - cx + 2, 5);
        int pz = Math.floorDiv(z - cz + 2, 5);
        // group is 0..7, so h is 0..15. Of the 16 values, 10 give the first block, 3 the second, 2
        // the third and 1 the last. Example: px = 1, pz = 0 gives group 3 and h 6 or 7, the first
        // block.
        int group = Math.floorMod(px * 3 + pz * 5, 8);
        int h = group * 2 + (posHash(px, 0, pz) & 1);
        if (h < 10) return class_2246.field_10056.method_9564();
        if (h < 13) return class_2246.field_10065.method_9564();
        if (h < 15) return class_2246.field_10297.method_9564();
        return class_2246.field_10416.method_9564();
    }

    /** Deterministic 0-15 hash derived from decorSeed + position,
     *  avalanche-mixed so adjacent cells get decorrelated — that's what keeps
     *  neighbouring patches from all sharing one colour. */
    private int posHash(int cx, int cy, int cz) {
        // Long products wrap on overflow, which is harmless for hashing. The shift-multiply-shift
        // moves high bits down before only the low four bits are kept. The same seed and
        // coordinates always give the same value 0..15.
        long h = decorSeed ^ (cx * 1234567891L) ^ (cy * 9876543217L)
                ^ (cz * 4567891237L);
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return (int) (h & 15L);
    }

    /**
     * Cave wall block for a position. Rare 2×2×2 cells become ore veins; the rest
     * is split into 5×5×5 patches around the room centre, each patch getting a zone,
     * with a finer hash varying the block inside the patch. The room's
     * {@link PaletteKind} picks the block set.
     */
    private class_2680 caveBlock(int x, int y, int z) {
        // x >> 1 also floors negative values, so vein cells are 2×2×2 and world-aligned across
        // zero. A cell is a vein when its hash is 15, about 1 in 16. The block within it is then
        // chosen per position, so one cell can mix blocks.
        if (posHash(x >> 1, y >> 1, z >> 1) == 15) {
            return oreVeinBlock(y, posHash(x, y, z) & 3);
        }
        int cx = (field_15315.method_35415() + field_15315.method_35418()) / 2;
        int cy = (field_15315.method_35416() + field_15315.method_35419()) / 2;
        int cz = (field_15315.method_35417() + field_15315.method_35420()) / 2;
        int px = Math.floorDiv(x - cx + 2, 5);
        int py = Math.floorDiv(y - cy + 2, 5);
        int pz = Math.floorDiv(z - cz + 2, 5);
        // zone is 0..15. Each palette maps 0-5, 6-7, 8-9, 10-11 and 12-15 (the default branch) to
        // a block set, so the first band covers 6 of the 16 values.
        int group = Math.floorMod(px * 3 + py * 5 + pz * 3, 8);
        int zone = group * 2 + (posHash(px, py, pz) & 1);
        // The XORed coordinates give a different hash input from zone's, so fine does not simply
        // repeat zone's low bit.
        int fine = posHash(px ^ 7, py ^ 0xd, pz ^ 3) & 3;
        return switch (paletteKind) {
            case STANDARD -> standardCaveBlock(zone, fine);
            case DEEP -> deepCaveBlock(zone, fine);
            case ANCIENT -> ancientCaveBlock(zone, fine);
        };
    }

    /** Ore block for a vein cell, chosen by {@code hash} (0-3) and world height. */
    private class_2680 oreVeinBlock(int worldY, int hash) {
        switch (hash) {
            case 0:
            case 1:
                return class_2246.field_10212.method_9564();
            case 2:
                return class_2246.field_27120.method_9564();
            default:
                // below y = -24 the rarer ore appears
                return worldY < -24
                        ? class_2246.field_10571.method_9564()
                        : class_2246.field_10212.method_9564();
        }
    }

    private class_2680 standardCaveBlock(int zone, int fine) {
        switch (zone) {
            case 0: case 1: case 2: case 3: case 4: case 5:
                return fine == 0 ? class_2246.field_10065.method_9564() : class_2246.field_10056.method_9564();
            case 6: case 7:
                return fine <= 1 ? class_2246.field_10135.method_9564() : class_2246.field_10056.method_9564();
            case 8: case 9:
                return fine == 0 ? class_2246.field_10297.method_9564() : class_2246.field_10135.method_9564();
            case 10: case 11:
                return fine <= 1 ? class_2246.field_28900.method_9564() : class_2246.field_29031.method_9564();
            default:
                return fine == 0 ? class_2246.field_10552.method_9564() : class_2246.field_10297.method_9564();
        }
    }

    /**
     * Deep-cave palette.
     */
    private class_2680 deepCaveBlock(int zone, int fine) {
        switch (zone) {
            case 0: case 1: case 2: case 3: case 4: case 5:
                return class_2246.field_27114.method_9564();
            case 6: case 7:
                return fine <= 1 ? class_2246.field_28049.method_9564() : class_2246.field_27114.method_9564();
            case 8: case 9:
                return fine <= 1 ? class_2246.field_29031.method_9564() : class_2246.field_28888.method_9564();
            case 10: case 11:
                return fine <= 1 ? class_2246.field_10297.method_9564() : class_2246.field_28888.method_9564();
            default:
                return switch (fine) {
                    case 0 -> class_2246.field_29031.method_9564();
                    case 1 -> class_2246.field_28049.method_9564();
                    case 2 -> class_2246.field_27114.method_9564();
                    default -> class_2246.field_28888.method_9564();
                };
        }
    }

    /**
     * Ancient-cave palette.
     */
    private class_2680 ancientCaveBlock(int zone, int fine) {
        switch (zone) {
            case 0: case 1: case 2: case 3: case 4: case 5:
                return switch (fine) {
                    case 0 -> class_2246.field_10416.method_9564();
                    case 1 -> class_2246.field_10065.method_9564();
                    default -> class_2246.field_10056.method_9564();
                };
            case 6: case 7:
                return fine <= 1 ? class_2246.field_28896.method_9564()
                                 : class_2246.field_28900.method_9564();
            case 8: case 9:
                return fine == 0 ? class_2246.field_10552.method_9564()
                                 : class_2246.field_10416.method_9564();
            case 10: case 11:
                return fine <= 1 ? class_2246.field_29031.method_9564() : class_2246.field_28888.method_9564();
            default:
                return switch (fine) {
                    case 0 -> class_2246.field_10297.method_9564();
                    case 1 -> class_2246.field_10416.method_9564();
                    case 2 -> class_2246.field_10387.method_9564();
                    default -> class_2246.field_10056.method_9564();
                };
        }
    }

    /**
     * Thickens the ceiling in hashed 4×4 patches so the roof hangs lower in places.
     * Corridors keep a flat ceiling.
     */
    private void addCeilingDepth(class_5281 world, class_3341 chunkBox,
                                 int x1, int y1, int z1, int x2, int y2, int z2) {
        if (kind == RoomKind.CORRIDOR || kind == RoomKind.BRANCH_CORRIDOR) return;
        // Outside the boss arena depthFloor is at least y2 - 1, so hanging patches drop only one
        // block; only the boss arena can drop two. The y1 + 5 bound keeps four air blocks above
        // the floor. Example: y1 = 0, y2 = 8 gives depthFloor max(7, 5) = 7. In a room under six
        // tall, bottom is above y2 - 1 and nothing is placed.
        int depthFloor = Math.max(y2 - (kind == RoomKind.BOSS_ARENA ? 2 : 1), y1 + 5);
        // Each 4x4 column group's hash decides whether it drops one block (9..13)
        // or two (14..15), never below depthFloor.
        for (int x = x1 + 1; x <= x2 - 1; x++) {
            for (int z = z1 + 1; z <= z2 - 1; z++) {
                // Cells are 4×4 in world coordinates, not room-relative, and y is fixed at 0 in
                // the hash. About 9 of 16 cells stay flat, 5 drop one block and 2 drop two,
                // subject to depthFloor.
                int zone = posHash(x >> 2, 0, z >> 2);
                if (zone < 9) continue; // flat ceiling here
                int bottom = zone < 14 ? y2 - 1 : y2 - 2;
                bottom = Math.max(bottom, depthFloor);
                for (int y = y2 - 1; y >= bottom; y--) {
                    place(world, chunkBox, x, y, z, caveBlock(x, y, z));
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Standard room (START, CORRIDOR, ARENA, BRANCH_CORRIDOR, BRANCH_CAP)
    // -------------------------------------------------------------------------

    private void generateStandardRoom(class_5281 world, class_3341 chunkBox, class_5819 r) {
        int x1 = field_15315.method_35415();
        int x2 = field_15315.method_35418();
        int y1 = field_15315.method_35416(); // platform floor level
        int y2 = field_15315.method_35419(); // ceiling level
        int z1 = field_15315.method_35417();
        int z2 = field_15315.method_35420();

        // Water pit below the platform floor.
        fillRect(world, chunkBox, x1, y1 - WATER_PIT_DEPTH, z1, x2, y1 - 1, z2, class_2246.field_10382.method_9564());
        // Enclose the pit with cave-block walls and floor.
        enclosePitWalls(world, chunkBox, x1, y1, z1, x2, z2, WATER_PIT_DEPTH);

        // Cave walls: 1-thick cave-block shell, air interior.
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                for (int y = y1; y <= y2; y++) {
                    boolean isShell = (x == x1 || x == x2 || z == z1 || z == z2 || y == y2);
                    place(world, chunkBox, x, y, z, isShell ? caveBlock(x, y, z) : class_2246.field_10124.method_9564());
                }
            }
        }

        // Uneven ceiling hanging down from the interior side of the shell.
        addCeilingDepth(world, chunkBox, x1, y1, z1, x2, y2, z2);

        // Walkable platform floor.
        placePlatformFloor(world, chunkBox, x1, y1, z1, x2, z2, r);

        // Walkways spanning the pit toward each adjacent room (arenas / branch caps).
        if (kind == RoomKind.ARENA || kind == RoomKind.BRANCH_CAP) {
            addConnectionWalkways(world, chunkBox, x1, y1, z1, x2, z2);
        }

        // Carve open doorways through shells for known connections.
        carveOpenings(world, chunkBox, x1, y1, z1, x2, z2);

        // carveOpenings has already run, and the trims below skip three blocks around each doorway
        // centre so they do not refill it. The top accent line at y2 - 1 does not skip openings,
        // so the 5-tall doorway stays fully open only when y2 - 1 > y1 + 5.
        addHydraFloorBorder(world, chunkBox, x1, y1, z1, x2, z2); // trim around the platform rim
        addHydraWallTrim(world, chunkBox, x1, y1, z1, x2, y2, z2); // accent bands + pilasters
        addCeilingDetails(world, chunkBox, x1, y1, z1, x2, y2, z2, r); // stalactites + corner blocks
        addHydraCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2); // ceiling ribs
        addPitDetails(world, chunkBox, x1, y1, z1, x2, z2);        // slabs around the pit edge
        addPlatformProps(world, chunkBox, x1, y1, z1, x2, z2, r);  // pillars + supply barrels
        addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);

        // ARENA: two drowned trial spawners on the centre line, a quarter of the
        // platform depth in from each end, standing on the platform floor.
        if (kind == RoomKind.ARENA) {
            // These repeat the default platformBounds inset on z. Example: z1 = 0, z2 = 30 gives a
            // platform at 3..27; a quarter of 24 is 6, so spawners stand at z 9 and 21.
            int pfz1 = z1 + 1 + ARENA_PIT_W, pfz2 = z2 - 1 - ARENA_PIT_W;
            int midX = (x1 + x2) / 2;
            int qZ1 = pfz1 + (pfz2 - pfz1) / 4;
            int qZ2 = pfz2 - (pfz2 - pfz1) / 4;
            placeTrialSpawner(world, chunkBox, midX, y1 + 1, qZ1, "minecraft:drowned");
            placeTrialSpawner(world, chunkBox, midX, y1 + 1, qZ2, "minecraft:drowned");
        }

        // BRANCH_CAP: dead-end chamber rewards the player with one rare reward chest.
        if (kind == RoomKind.BRANCH_CAP) {
            placeContainerWithLoot(world, chunkBox, (x1 + x2) / 2, y1 + 1, (z1 + z2) / 2,
                    class_2246.field_10034.method_9564(), LOOT_RARE);
        }

        // Architectural markers.
        addHydraDecorations(world, chunkBox, r, x1, y1, z1, x2, z2);
    }

    /**
     * Platform footprint bounds {x1, z1, x2, z2} for this room kind. Corridors are
     * walkway strips; every other kind is a broad platform.
     */
    private int[] platformBounds(int x1, int z1, int x2, int z2) {
        // Returned order is {minX, minZ, maxX, maxZ}, inclusive, and callers unpack b[0]..b[3] in
        // that order. The default inset of 3 is the shell plus a 2-block pit gap; the boss inset
        // is 4. Example: x1 = 0, x2 = 30 gives an ARENA platform at x 3..27.
        int cx = (x1 + x2) / 2, cz = (z1 + z2) / 2;
        return switch (kind) {
            case CORRIDOR -> new int[]{cx - 1, z1 + 1, cx + 1, z2 - 1}; // long N–S strip
            case BRANCH_CORRIDOR -> new int[]{x1 + 1, cz - 1, x2 - 1, cz + 1}; // long E–W strip
            case START -> new int[]{x1 + 1, z1 + 1, x2 - 1, z2 - 1}; // full floor
            case BOSS_ARENA -> new int[]{x1 + 1 + 3, z1 + 1 + 3, x2 - 1 - 3, z2 - 1 - 3};
            default -> new int[]{x1 + 1 + ARENA_PIT_W, z1 + 1 + ARENA_PIT_W, x2 - 1 - ARENA_PIT_W, z2 - 1 - ARENA_PIT_W};
        };
    }

    private void placePlatformFloor(class_5281 world, class_3341 chunkBox,
                                    int x1, int y1, int z1, int x2, int z2, class_5819 r) {
        int[] b = platformBounds(x1, z1, x2, z2);
        for (int x = b[0]; x <= b[2]; x++)
            for (int z = b[1]; z <= b[3]; z++)
                place(world, chunkBox, x, y1, z, floorBlock(x, z));
    }

    /**
     * Short stone walkway segments reaching toward each adjacent room's doorway
     * position. Each segment spans 2 blocks along the connection axis, 3 wide,
     * starting flush against the shell wall.
     */
    private void addConnectionWalkways(class_5281 world, class_3341 chunkBox,
                                       int x1, int y1, int z1, int x2, int z2) {
        int cx = (x1 + x2) / 2;
        int cz = (z1 + z2) / 2;
        class_2680 stone = class_2246.field_10056.method_9564();

        if ((connectionMask & NORTH_BIT) != 0) {
            // Spans z1 + 1..z1 + 2, exactly the gap between the shell and a default platform
            // starting at z1 + 3. The cx ± 1 width lines up with the 3-wide doorway cut by
            // carveOpenings.
            for (int x = cx - 1; x <= cx + 1; x++) for (int z = z1 + 1; z <= z1 + 2; z++) place(world, chunkBox, x, y1, z, stone);
        }
        if ((connectionMask & SOUTH_BIT) != 0) {
            for (int x = cx - 1; x <= cx + 1; x++) for (int z = z2 - 2; z <= z2 - 1; z++) place(world, chunkBox, x, y1, z, stone);
        }
        if ((connectionMask & EAST_BIT) != 0) {
            for (int z = cz - 1; z <= cz + 1; z++) for (int x = x2 - 2; x <= x2 - 1; x++) place(world, chunkBox, x, y1, z, stone);
        }
        if ((connectionMask & WEST_BIT) != 0) {
            for (int z = cz - 1; z <= cz + 1; z++) for (int x = x1 + 1; x <= x1 + 2; x++) place(world, chunkBox, x, y1, z, stone);
        }
    }

    /** Pointed-dripstone stalactite hanging from {@code topY} (world), shaped
     *  base → middle → tip. */
    private void placeStalactite(class_5281 world, class_3341 chunkBox, int x, int topY, int z, int length) {
        for (int i = 0; i < length; i++) {
            class_5691 thickness;
            if (length == 1 || i == length - 1) thickness = class_5691.field_28065; // tip
            else if (i == 0) thickness = class_5691.field_28068;                    // base
            else thickness = class_5691.field_28067;                                // middle
            place(world, chunkBox, x, topY - i, z, class_2246.field_28048.method_9564()
                    .method_11657(class_5689.field_28050, class_2350.field_11033)
                    .method_11657(class_5689.field_28051, thickness));
        }
    }

    /**
     * Seeded ceiling decor: a few stalactites on a jittered grid, random blocks in
     * the ceiling corners, and hanging soul lanterns along corridors.
     */
    private void addCeilingDetails(class_5281 world, class_3341 chunkBox,
                                   int x1, int y1, int z1, int x2, int y2, int z2, class_5819 r) {
        // The tip lands at y2 - len, so this cap keeps it at y1 + 3 or higher, leaving two air
        // blocks above the floor. Example: y1 = 0, y2 = 10 gives maxLen 3 and the lowest tip at y
        // 7. The >= 1 guard keeps the bound passed to method_43048 positive.
        int maxLen = Math.min(3, (y2 - 1) - (y1 + 2)); // bottom tip must stay above the floor

        // Grid across the interior with ±1 jitter; each site has a chance to hold
        // a stalactite with a seeded length.
        if (maxLen >= 1) {
            for (int gx = x1 + 2; gx <= x2 - 2; gx += 5) {
                for (int gz = z1 + 2; gz <= z2 - 2; gz += 5) {
                    // Jitter is -1..1. A site jittered onto the shell is skipped after its two
                    // draws but before the chance draw. That depends only on geometry, so every
                    // chunk still draws alike.
                    int jx = gx + r.method_43048(3) - 1;
                    int jz = gz + r.method_43048(3) - 1;
                    if (jx <= x1 || jx >= x2 || jz <= z1 || jz >= z2) continue;
                    if (r.method_43057() < 0.28f) {
                        int len = 1 + r.method_43048(maxLen);
                        placeStalactite(world, chunkBox, jx, y2 - 1, jz, len);
                    }
                }
            }
        }

        // Small clusters of blocks tucked into the ceiling corners.
        int[][] corners = {{x1 + 1, z1 + 1}, {x1 + 1, z1 + 2}, {x1 + 2, z1 + 1},
                           {x2 - 1, z1 + 1}, {x2 - 1, z1 + 2}, {x2 - 2, z1 + 1},
                           {x1 + 1, z2 - 1}, {x1 + 1, z2 - 2}, {x1 + 2, z2 - 1},
                           {x2 - 1, z2 - 1}, {x2 - 1, z2 - 2}, {x2 - 2, z2 - 1}};
        for (int[] c : corners) {
            // One draw is made per corner position whether or not it places anything. There are
            // three positions per ceiling corner, twelve in all.
            if (r.method_43057() < 0.55f) {
                place(world, chunkBox, c[0], y2 - 1, c[1], class_2246.field_10343.method_9564());
            }
        }

        // Hanging soul lanterns on chains, spaced every 8 along both corridor walls.
        class_2680 chain = class_2246.field_23985.method_9564();
        class_2680 soulLantern = class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true);
        if (kind == RoomKind.CORRIDOR) {
            for (int z = z1 + 4; z <= z2 - 2; z += 8) {
                place(world, chunkBox, x1 + 1, y2 - 1, z, chain);
                place(world, chunkBox, x1 + 1, y2 - 2, z, soulLantern);
                place(world, chunkBox, x2 - 1, y2 - 1, z, chain);
                place(world, chunkBox, x2 - 1, y2 - 2, z, soulLantern);
            }
        } else if (kind == RoomKind.BRANCH_CORRIDOR) {
            for (int x = x1 + 4; x <= x2 - 2; x += 8) {
                place(world, chunkBox, x, y2 - 1, z1 + 1, chain);
                place(world, chunkBox, x, y2 - 2, z1 + 1, soulLantern);
                place(world, chunkBox, x, y2 - 1, z2 - 1, chain);
                place(world, chunkBox, x, y2 - 2, z2 - 1, soulLantern);
            }
        }
    }

    /**
     * Waterlogged top slabs at y1 ringing the platform, along the pit edge.
     */
    private void addPitDetails(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int z2) {
        if (kind != RoomKind.ARENA && kind != RoomKind.BRANCH_CAP && kind != RoomKind.BOSS_ARENA) return;
        int[] b = platformBounds(x1, z1, x2, z2);
        int px1 = b[0], pz1 = b[1], px2 = b[2], pz2 = b[3];
        // Slabs sit one block outside platformBounds on each side, over the pit gap, and the four
        // diagonal corners stay open. In the boss arena they follow the inset-4 bounds, which
        // matches the cx ± 12 platform only when the box is 33 wide.
        class_2680 wetSlab = class_2246.field_10131.method_9564()
                .method_11657(class_2482.field_11501, class_2771.field_12679) // top half
                .method_11657(class_2741.field_12508, true);
        for (int x = px1; x <= px2; x++) {
            place(world, chunkBox, x, y1, pz1 - 1, wetSlab);
            place(world, chunkBox, x, y1, pz2 + 1, wetSlab);
        }
        for (int z = pz1; z <= pz2; z++) {
            place(world, chunkBox, px1 - 1, y1, z, wetSlab);
            place(world, chunkBox, px2 + 1, y1, z, wetSlab);
        }
    }

    /** Short capped pillars near each platform corner (cover / landmarks), some
     *  with a supply barrel beside the base. */
    private void addPlatformProps(class_5281 world, class_3341 chunkBox,
                                  int x1, int y1, int z1, int x2, int z2, class_5819 r) {
        if (kind != RoomKind.ARENA && kind != RoomKind.BRANCH_CAP) return;
        int[] b = platformBounds(x1, z1, x2, z2);
        int px1 = b[0], pz1 = b[1], px2 = b[2], pz2 = b[3];
        int midX = (x1 + x2) / 2;

        // Pillars stand two in from each platform corner, with the shaft at y1 + 1..y1 + 2 and the
        // cap at y1 + 3. Each pillar draws once for its barrel.
        int[][] pillarCorners = {{px1 + 2, pz1 + 2}, {px2 - 2, pz1 + 2},
                                 {px1 + 2, pz2 - 2}, {px2 - 2, pz2 - 2}};
        class_2680 pillarShaft = class_2246.field_10297.method_9564();
        class_2680 pillarCap   = class_2246.field_10135.method_9564();
        for (int[] c : pillarCorners) {
            int px = c[0], pz = c[1];
            place(world, chunkBox, px, y1 + 1, pz, pillarShaft);
            place(world, chunkBox, px, y1 + 2, pz, pillarShaft);
            place(world, chunkBox, px, y1 + 3, pz, pillarCap);
            // ~half the pillars get a barrel on their inner side
            if (r.method_43057() < 0.5f) {
                // The barrel goes on the side facing midX; a pillar exactly on midX gets it on the
                // -X side.
                int bx = px + (px < midX ? 1 : -1);
                placeContainerWithLoot(world, chunkBox, bx, y1 + 1, pz,
                        class_2246.field_16328.method_9564(), LOOT_SUPPLY); // barrel supplies
            }
        }
    }

    /** Trim along the platform's outer edge (N/S ends + side rims), breaking
     *  only in front of the openings {@link #carveOpenings} punches. */
    private void addHydraFloorBorder(class_5281 world, class_3341 chunkBox,
                                     int x1, int y1, int z1, int x2, int z2) {
        if (kind == RoomKind.CORRIDOR || kind == RoomKind.BRANCH_CORRIDOR) return;
        int[] b = platformBounds(x1, z1, x2, z2);
        int px1 = b[0], pz1 = b[1], px2 = b[2], pz2 = b[3];
        int cx = (x1 + x2) / 2, cz = (z1 + z2) / 2;
        boolean hasN = (connectionMask & NORTH_BIT) != 0, hasS = (connectionMask & SOUTH_BIT) != 0;
        boolean hasE = (connectionMask & EAST_BIT) != 0, hasW = (connectionMask & WEST_BIT) != 0;
        class_2680 trim = class_2246.field_10297.method_9564();
        // Trim replaces the outer ring of the platform floor itself. On a connected side, the
        // three blocks within 1 of the centre keep their floor block so the walkway line stays
        // plain. Side columns start at pz1 + 1 because the N/S rows already cover the corners.
        for (int x = px1; x <= px2; x++) {
            if (!hasN || Math.abs(x - cx) > 1) place(world, chunkBox, x, y1, pz1, trim);
            if (!hasS || Math.abs(x - cx) > 1) place(world, chunkBox, x, y1, pz2, trim);
        }
        for (int z = pz1 + 1; z <= pz2 - 1; z++) {
            if (!hasW || Math.abs(z - cz) > 1) place(world, chunkBox, px1, y1, z, trim);
            if (!hasE || Math.abs(z - cz) > 1) place(world, chunkBox, px2, y1, z, trim);
        }
    }

    /**
     * Wall trim: a band just above the floor and a ring just under the ceiling,
     * plus pilasters along corridor walls.
     */
    private void addHydraWallTrim(class_5281 world, class_3341 chunkBox,
                                  int x1, int y1, int z1, int x2, int y2, int z2) {
        class_2680 trim = class_2246.field_10297.method_9564();
        int midX = (x1 + x2) / 2, midZ = (z1 + z2) / 2;
        boolean hasN = (connectionMask & NORTH_BIT) != 0, hasS = (connectionMask & SOUTH_BIT) != 0;
        boolean hasE = (connectionMask & EAST_BIT) != 0, hasW = (connectionMask & WEST_BIT) != 0;

        // Trim band just above the platform floor (skip next to an opening).
        for (int x = x1; x <= x2; x++) {
            if (!hasN || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1 + 1, z1, trim);
            if (!hasS || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1 + 1, z2, trim);
        }
        for (int z = z1 + 1; z <= z2 - 1; z++) {
            if (!hasW || Math.abs(z - midZ) > 1) place(world, chunkBox, x1, y1 + 1, z, trim);
            if (!hasE || Math.abs(z - midZ) > 1) place(world, chunkBox, x2, y1 + 1, z, trim);
        }
        // Accent line along the top of the walls (just under the ceiling shell).
        for (int x = x1; x <= x2; x++) { place(world, chunkBox, x, y2 - 1, z1, trim); place(world, chunkBox, x, y2 - 1, z2, trim); }
        for (int z = z1 + 1; z <= z2 - 1; z++) { place(world, chunkBox, x1, y2 - 1, z, trim); place(world, chunkBox, x2, y2 - 1, z, trim); }

        // Corridors: pilasters along the long walls break up the long flanks.
        if (kind == RoomKind.CORRIDOR) {
            class_2680 pilaster = class_2246.field_10135.method_9564();
            // Pilasters run every 6 blocks from z1 + 4, on both long walls, from y1 + 2 to y2 - 2.
            for (int z = z1 + 4; z <= z2 - 2; z += 6)
                for (int y = y1 + 2; y <= y2 - 2; y++) {
                    place(world, chunkBox, x1, y, z, pilaster);
                    place(world, chunkBox, x2, y, z, pilaster);
                }
        } else if (kind == RoomKind.BRANCH_CORRIDOR) {
            class_2680 pilaster = class_2246.field_10135.method_9564();
            for (int x = x1 + 4; x <= x2 - 2; x += 6)
                for (int y = y1 + 2; y <= y2 - 2; y++) {
                    place(world, chunkBox, x, y, z1, pilaster);
                    place(world, chunkBox, x, y, z2, pilaster);
                }
        }
    }

    /**
     * Ceiling ribs: lines spanning the room's shorter axis, spaced every 5 blocks
     * along the longer one, like a vaulted crypt.
     */
    private void addHydraCeilingRibs(class_5281 world, class_3341 chunkBox,
                                     int x1, int y1, int z1, int x2, int y2, int z2) {
        // Rooms with less than 4 between floor and ceiling get no ribs. Equal spans count as
        // longer on Z.
        if (y2 - y1 < 4) return;
        class_2680 rib = class_2246.field_10297.method_9564();
        boolean longerZ = (z2 - z1) >= (x2 - x1);
        if (longerZ) {
            // Example: z1 = 0, z2 = 30 puts ribs at z 4, 9, 14, 19 and 24.
            for (int z = z1 + 4; z <= z2 - 2; z += 5)
                for (int x = x1 + 1; x <= x2 - 1; x++)
                    place(world, chunkBox, x, y2 - 1, z, rib);
        } else {
            for (int x = x1 + 4; x <= x2 - 2; x += 5)
                for (int z = z1 + 1; z <= z2 - 1; z++)
                    place(world, chunkBox, x, y2 - 1, z, rib);
        }
    }

    /**
     * Punch open doorways through shells for known connections. Carves a 3-wide,
     * 5-tall air passage centred on the wall.
     */
    private void carveOpenings(class_5281 world, class_3341 chunkBox,
                               int x1, int y1, int z1, int x2, int z2) {
        int midX = (x1 + x2) / 2;
        int midZ = (z1 + z2) / 2;
        class_2680 air = class_2246.field_10124.method_9564();
        if ((connectionMask & NORTH_BIT) != 0) {
            // Only the one-block shell layer is cleared, 3 wide around the wall centre, from y1 +
            // 1 to y1 + 5.
            for (int x = midX - 1; x <= midX + 1; x++)
                for (int y = y1 + 1; y <= y1 + 5; y++) place(world, chunkBox, x, y, z1, air);
        }
        if ((connectionMask & SOUTH_BIT) != 0) {
            for (int x = midX - 1; x <= midX + 1; x++)
                for (int y = y1 + 1; y <= y1 + 5; y++) place(world, chunkBox, x, y, z2, air);
        }
        if ((connectionMask & EAST_BIT) != 0) {
            for (int z = midZ - 1; z <= midZ + 1; z++)
                for (int y = y1 + 1; y <= y1 + 5; y++) place(world, chunkBox, x2, y, z, air);
        }
        if ((connectionMask & WEST_BIT) != 0) {
            for (int z = midZ - 1; z <= midZ + 1; z++)
                for (int y = y1 + 1; y <= y1 + 5; y++) place(world, chunkBox, x1, y, z, air);
        }
    }

    // -------------------------------------------------------------------------
    // Lighting (grid-pattern lantern placement)
    // -------------------------------------------------------------------------

    private void addLanterns(class_5281 world, class_3341 chunkBox,
                             int x1, int y1, int z1, int x2, int y2, int z2) {
        class_2680 chain = class_2246.field_23985.method_9564();
        class_2680 soulLantern = class_2246.field_22110.method_9564().method_11657(class_3749.field_16545, true);
        // A separate random with an XORed seed means adding or removing draws on r elsewhere does
        // not move the lanterns. One boolean is drawn per grid point.
        class_5819 seeded = class_5819.method_43049(this.decorSeed ^ 0xabcdef123L);
        // Grid every 8 blocks; each grid point has a 50% chance of a lantern.
        for (int x = x1 + 3; x <= x2 - 2; x += 8) {
            for (int z = z1 + 3; z <= z2 - 2; z += 8) {
                if (!seeded.method_43056()) continue; // 50% skip
                place(world, chunkBox, x, y2 - 1, z, chain);
                place(world, chunkBox, x, y2 - 2, z, soulLantern);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Architectural decorations (markers)
    // -------------------------------------------------------------------------

    /**
     * Hydra-iconic architectural markers in each non-corridor, non-boss room. Three variants:
     *   - 0: small water basin (a single source with a rim on its four sides)
     *   - 1: alcove block with sea pickles around its base
     *   - 2: serpent totem (a 3-4 tall capped column)
     * plus an optional scatter of sea pickles.
     */
    private void addHydraDecorations(class_5281 world, class_3341 chunkBox, class_5819 r,
                                     int x1, int y1, int z1, int x2, int z2) {
        // Corridors and the boss arena skip the markers.
        if (kind == RoomKind.CORRIDOR || kind == RoomKind.BRANCH_CORRIDOR || kind == RoomKind.BOSS_ARENA) {
            return;
        }

        int[] b = platformBounds(x1, z1, x2, z2);
        int px1 = b[0], pz1 = b[1], px2 = b[2], pz2 = b[3];

        // Pick one decoration per room so neighbours don't pile on the same accent.
        int pick = r.method_43048(3);
        switch (pick) {
            case 0 -> placeWaterBasin(world, chunkBox, r, px1, y1, pz1, px2, pz2);
            case 1 -> placeCoralAlcove(world, chunkBox, r, px1, y1, pz1, px2, pz2);
            case 2 -> placeSerpentTotem(world, chunkBox, r, px1, y1, pz1, px2, pz2);
        }

        // Sea pickles scattered across the platform.
        if (r.method_43057() < 0.55f) {
            placeSeaPickleScatter(world, chunkBox, r, px1, y1, pz1, px2, pz2);
        }
    }

    private void placeWaterBasin(class_5281 world, class_3341 chunkBox, class_5819 r,
                                 int px1, int y1, int pz1, int px2, int pz2) {
        // The rim must fit inside a platform at least 5 wide each way. Water only spreads in the
        // four horizontal directions, so four rims contain it, and the platform floor at y1 sits
        // beneath.
        if ((px2 - px1) < 4 || (pz2 - pz1) < 4) return;
        // One water source near a random platform corner, rimmed on its four sides.
        int bx = r.method_43056() ? px1 + 1 : px2 - 1;
        int bz = r.method_43056() ? pz1 + 1 : pz2 - 1;
        class_2680 rim = class_2246.field_10297.method_9564();
        int[][] cardinals = {{bx + 1, bz}, {bx - 1, bz}, {bx, bz + 1}, {bx, bz - 1}};
        for (int[] c : cardinals) {
            place(world, chunkBox, c[0], y1 + 1, c[1], rim);
        }
        place(world, chunkBox, bx, y1 + 1, bz, class_2246.field_10382.method_9564());
    }

    private void placeCoralAlcove(class_5281 world, class_3341 chunkBox, class_5819 r,
                                  int px1, int y1, int pz1, int px2, int pz2) {
        // Pick a random interior cell and stack two blocks on it.
        int ax = px1 + 1 + r.method_43048(Math.max(1, px2 - px1 - 2));
        int az = pz1 + 1 + r.method_43048(Math.max(1, pz2 - pz1 - 2));
        place(world, chunkBox, ax, y1 + 1, az, class_2246.field_10006.method_9564());
        place(world, chunkBox, ax, y1 + 2, az, class_2246.field_10264.method_9564());
        // Scatter a few sea pickles around the alcove base.
        int[][] adj = {{ax + 1, az}, {ax - 1, az}, {ax, az + 1}, {ax, az - 1}};
        for (int[] a : adj) {
            if (r.method_43056()) {
                place(world, chunkBox, a[0], y1 + 1, a[1], class_2246.field_10476.method_9564()
                        .method_11657(class_2741.field_12508, false));
            }
        }
    }

    private void placeSerpentTotem(class_5281 world, class_3341 chunkBox, class_5819 r,
                                   int px1, int y1, int pz1, int px2, int pz2) {
        // 1×1 column near a random platform corner, with a cap block on top.
        int tx = r.method_43056() ? px1 + 1 : px2 - 1;
        int tz = r.method_43056() ? pz1 + 1 : pz2 - 1;
        // The cap ends up at y1 + 4 or y1 + 5.
        int height = 3 + r.method_43048(2); // 3-4 tall
        for (int i = 1; i <= height; i++) {
            place(world, chunkBox, tx, y1 + i, tz, class_2246.field_10297.method_9564());
        }
        place(world, chunkBox, tx, y1 + height + 1, tz, class_2246.field_10135.method_9564());
    }

    private void placeSeaPickleScatter(class_5281 world, class_3341 chunkBox, class_5819 r,
                                       int px1, int y1, int pz1, int px2, int pz2) {
        int count = 3 + r.method_43048(4); // 3-6 pickles
        for (int i = 0; i < count; i++) {
            // sx falls in px1..px2 - 1, so the max edge never gets pickles. Pickles may land on
            // other decor and replace it.
            int sx = px1 + r.method_43048(Math.max(1, px2 - px1));
            int sz = pz1 + r.method_43048(Math.max(1, pz2 - pz1));
            place(world, chunkBox, sx, y1 + 1, sz, class_2246.field_10476.method_9564()
                    .method_11657(class_2741.field_12508, false));
        }
    }

    // -------------------------------------------------------------------------
    // Loot seeding
    // -------------------------------------------------------------------------

    private void placeContainerWithLoot(class_5281 world, class_3341 chunkBox,
                                        int x, int y, int z,
                                        class_2680 containerState, class_5321<class_52> lootTable) {
        class_2338 pos = new class_2338(x, y, z);
        if (!chunkBox.method_14662(pos)) return;
        world.method_8652(pos, containerState, 2);
        // The block is set before the lookup because its block entity exists only once the block
        // is there. Every container in a piece rolls with the same seed, decorSeed.
        if (world.method_8321(pos) instanceof class_2621 container) {
            container.method_54867(lootTable, this.decorSeed);
        }
    }

    // -------------------------------------------------------------------------
    // Trial spawners
    // -------------------------------------------------------------------------

    /**
     * Place a Trial Spawner and preload its block entity with populated
     * {@code normal_config} and {@code ominous_config} for the given entity ids,
     * ejecting the vanilla trial-chamber reward tables.
     */
    private void placeTrialSpawner(class_5281 world, class_3341 chunkBox, int x, int y, int z, String... entityIds) {
        class_2338 pos = new class_2338(x, y, z);
        if (!chunkBox.method_14662(pos)) return;
        world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
        // Nothing is placed when pos lies outside chunkBox, so only the chunk holding the spawner
        // writes it and its configs.
        if (world.method_8321(pos) instanceof class_2586 tsBE) {
            class_2487 nbt = new class_2487();
            // Normal: 40 ticks between spawns, 6 total / 2 at once (+2 / +1 by difficulty).
            // Ominous: 20 ticks, 12 total / 3 at once (+4 / +2 by difficulty).
            nbt.method_10566("normal_config", buildTrialConfig(entityIds, new String[]{LOOT_NORMAL},
                    /*ticks*/40, /*total*/6.0f, /*simul*/2.0f,
                    /*totalByDiff*/2.0f, /*simulByDiff*/1.0f));
            nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS},
                    /*ticks*/20, /*total*/12.0f, /*simul*/3.0f,
                    /*totalByDiff*/4.0f, /*simulByDiff*/2.0f));
            tsBE.method_11014(nbt, world.method_30349());
        }
    }

    /** Vanilla trial-chamber reward tables ejected by the trial spawners. */
    private static final String LOOT_NORMAL = "minecraft:chests/trial_chambers/reward";
    private static final String LOOT_OMINOUS = "minecraft:chests/trial_chambers/reward_ominous";

    /**
     * Builds one trial spawner config NBT: uniformly weighted spawn potentials for
     * the entity ids, uniformly weighted loot tables to eject, the spawn interval in
     * ticks, and the total/simultaneous mob counts with their per-difficulty additions.
     */
    private class_2487 buildTrialConfig(String[] entityIds, String[] lootTableIds, int ticksBetweenSpawn,
                                        float totalMobs, float simultaneousMobs,
                                        float totalByDiff, float simultaneousByDiff) {
        // spawn_potentials — one entry per entity id; weight 1 (uniform).
        class_2499 potentials = new class_2499();
        // Every entry has weight 1. Repeating an id raises its share, and an empty array leaves
        // spawn_potentials empty.
        for (String id : entityIds) {
            class_2487 entity = new class_2487();
            entity.method_10582("id", id);
            class_2487 data = new class_2487();
            data.method_10566("entity", entity);
            data.method_10566("custom_spawn_rules", new class_2487()); // empty — no env gates here
            class_2487 entry = new class_2487();
            entry.method_10569("weight", 1);
            entry.method_10566("data", data);
            potentials.add(entry);
        }

        class_2499 lootTables = new class_2499();
        for (String lootId : lootTableIds) {
            class_2487 entry = new class_2487();
            entry.method_10582("data", lootId);
            entry.method_10569("weight", 1);
            lootTables.add(entry);
        }

        class_2487 config = new class_2487();
        config.method_10566("spawn_potentials", potentials);
        config.method_10566("loot_tables_to_eject", lootTables);
        config.method_10569("ticks_between_spawn", ticksBetweenSpawn);
        // Mob counts are written as floats, so callers pass float literals.
        config.method_10548("total_mobs", totalMobs);
        config.method_10548("simultaneous_mobs", simultaneousMobs);
        config.method_10548("total_mobs_added_by_difficulty", totalByDiff);
        config.method_10548("simultaneous_mobs_added_by_difficulty", simultaneousByDiff);
        return config;
    }

    // -------------------------------------------------------------------------
    // Boss arena
    // -------------------------------------------------------------------------

    private void placeBossTrialSpawner(class_5281 world, class_3341 chunkBox, int x, int y, int z, String... entityIds) {
        class_2338 pos = new class_2338(x, y, z);
        if (!chunkBox.method_14662(pos)) return;
        world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
        if (world.method_8321(pos) instanceof class_2586 tsBE) {
            class_2487 nbt = new class_2487();
            // Boss pool: spawns every tick until the count is reached, no difficulty
            // scaling; 2 total normally, 4 total when ominous, 2 at once in both.
            nbt.method_10566("normal_config", buildTrialConfig(entityIds, new String[]{LOOT_NORMAL},
                    /*ticks*/1,
                    /*total*/2.0f, /*simul*/2.0f,
                    /*totalByDiff*/0.0f, /*simulByDiff*/0.0f));
            nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS},
                    /*ticks*/1,
                    /*total*/4.0f, /*simul*/2.0f,
                    /*totalByDiff*/0.0f, /*simulByDiff*/0.0f));
            tsBE.method_11014(nbt, world.method_30349());
        }
    }

    /**
     * The boss arena: a water pit under a large central platform with walkways to
     * connected rooms, a dispenser niche in each wall, a ceiling light grid, and the
     * Hydra trial spawner at the centre.
     */
    private void generateBossArena(class_5281 world, class_3341 chunkBox, class_5819 r) {
        int x1 = field_15315.method_35415();
        int x2 = field_15315.method_35418();
        int y1 = field_15315.method_35416();
        int y2 = field_15315.method_35419();
        int z1 = field_15315.method_35417();
        int z2 = field_15315.method_35420();
        int cx = (x1 + x2) / 2, cz = (z1 + z2) / 2;

        // Water pit below the platform floor.
        fillRect(world, chunkBox, x1, y1 - WATER_PIT_DEPTH, z1, x2, y1 - 1, z2, class_2246.field_10382.method_9564());
        // Enclose the pit with cave-block walls and floor.
        enclosePitWalls(world, chunkBox, x1, y1, z1, x2, z2, WATER_PIT_DEPTH);
        // Cave walls: 1-thick cave-block shell, air interior.
        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                for (int y = y1; y <= y2; y++) {
                    boolean isOuter = (x == x1 || x == x2 || z == z1 || z == z2 || y == y2);
                    place(world, chunkBox, x, y, z, isOuter ? caveBlock(x, y, z) : class_2246.field_10124.method_9564());
                }
            }
        }

        // Uneven ceiling hanging down from the interior side of the shell.
        addCeilingDepth(world, chunkBox, x1, y1, z1, x2, y2, z2);

        // Platform floor.
        int pitW = 3;
        // The platform is 25 wide, cx ± 12. With pitW 3, walkways cover z1 + 1..z1 + 3 and meet
        // the platform at z1 + 4 only when the box is 33 wide.
        int platHalf = 12;
        for (int x = cx - platHalf; x <= cx + platHalf; x++)
            for (int z = cz - platHalf; z <= cz + platHalf; z++)
                place(world, chunkBox, x, y1, z, floorBlock(x, z));

        // Walkways across the pit toward each adjacent room (mask bits).
        class_2680 walkStone = class_2246.field_10056.method_9564();
        if ((connectionMask & NORTH_BIT) != 0)
            for (int x = cx - 1; x <= cx + 1; x++)
                for (int z = z1 + 1; z <= z1 + pitW; z++) place(world, chunkBox, x, y1, z, walkStone);
        if ((connectionMask & SOUTH_BIT) != 0)
            for (int x = cx - 1; x <= cx + 1; x++)
                for (int z = z2 - pitW; z <= z2 - 1; z++) place(world, chunkBox, x, y1, z, walkStone);
        if ((connectionMask & EAST_BIT) != 0)
            for (int z = cz - 1; z <= cz + 1; z++)
                for (int x = x2 - pitW; x <= x2 - 1; x++) place(world, chunkBox, x, y1, z, walkStone);
        if ((connectionMask & WEST_BIT) != 0)
            for (int z = cz - 1; z <= cz + 1; z++)
                for (int x = x1 + 1; x <= x1 + pitW; x++) place(world, chunkBox, x, y1, z, walkStone);

        // 4 cannons set in the walls, one at each cardinal face, facing inward.
        // Each niche is 3 wide, 4 tall, cut into the wall.
        int cannonY = y2 - 4;
        placeCannonNiche(world, chunkBox, cx, cannonY, z1, class_2350.field_11035, r); // N wall, faces SOUTH
        placeCannonNiche(world, chunkBox, cx, cannonY, z2, class_2350.field_11043, r); // S wall, faces NORTH
        placeCannonNiche(world, chunkBox, x2, cannonY, cz, class_2350.field_11039, r); // E wall, faces WEST
        placeCannonNiche(world, chunkBox, x1, cannonY, cz, class_2350.field_11034, r); // W wall, faces EAST

        // Trim, ceiling stalactites, light grid, spawner at center.
        addCeilingDetails(world, chunkBox, x1, y1, z1, x2, y2, z2, r);
        addHydraWallTrim(world, chunkBox, x1, y1, z1, x2, y2, z2);
        addHydraCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
        for (int x = x1 + 3; x <= x2 - 2; x += 5)
            for (int z = z1 + 3; z <= z2 - 2; z += 5)
                place(world, chunkBox, x, y2 - 1, z, class_2246.field_10174.method_9564()); // ceiling light grid
        addPitDetails(world, chunkBox, x1, y1, z1, x2, z2);
        placeBossTrialSpawner(world, chunkBox, cx, y1 + 1, cz, "decilib:hydra");
        // Carving runs last here, after the trim, so doorways cut through the accent band.
        // Standard rooms carve before their trims.
        carveOpenings(world, chunkBox, x1, y1, z1, x2, z2); // N/S/E/W doorways
    }

    /**
     * Boss-arena cannon niche: carve a recess into the wall, then set a dispenser
     * facing {@code facingIn} at its top.
     */
    private void placeCannonNiche(class_5281 world, class_3341 chunkBox, int wx, int wy, int wz,
                                  class_2350 facingIn, class_5819 r) {
        // Carve recess: 3 wide × 4 tall, in the wall block layer itself, spread
        // along the wall.
        class_2680 air = class_2246.field_10124.method_9564();
        // The dispenser replaces the top centre of the carved recess after the loop.
        class_2680 cannon = class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, facingIn);

        // wz on the min/max Z edge means a N/S wall (spread along X); otherwise an
        // E/W wall (spread along Z).
        for (int dy = -3; dy <= 0; dy++) {
            for (int t = -1; t <= 1; t++) {
                // N/S calls pass a box edge as wz. E/W calls pass cz, which matches neither edge
                // unless the box is under 3 deep.
                if (wz == field_15315.method_35417() || wz == field_15315.method_35420()) {
                    // Wall is N/S; spread along X.
                    place(world, chunkBox, wx + t, wy + dy, wz, air);
                } else {
                    // Wall is E/W; spread along Z.
                    place(world, chunkBox, wx, wy + dy, wz + t, air);
                }
            }
        }
        // Dispenser at the top centre of the recess, facing the room.
        place(world, chunkBox, wx, wy, wz, cannon);
    }

}
