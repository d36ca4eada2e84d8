/*
 * Builds one structure piece of a maze cave and can save and restore it. Each piece stores a room
 * kind, a decoration seed, a door bitmask and a wall palette; method_14931 uses the kind to choose
 * one of five room builders. Each builder lays down a shell of caveBlock walls and a floorBlock
 * floor, carves doorways for the set bits of connectionMask, then adds decoration that overwrites
 * parts of that shell, so the order of steps decides which block wins. Every write goes through a
 * chunk-box check. Block choices and random draws come only from decorSeed, through posHash or a
 * fresh RNG, so repeated calls produce identical blocks.
 */
package com.midadex.guardians.worldgen.piece;

import com.midadex.guardians.registry.ModStructurePieceTypes;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3749;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7924;

/** Generates one zone of the Minotaur maze cave. */
public class MinotaurMazePiece extends class_3443 {

	/**
	 * Each value picks exactly one builder in method_14931.
	 */
	public enum RoomKind {
		ENTRY, BURROW, DEAD_END, TORUS, EW_CONNECTOR
	}

	/** Block palette used for the cave walls of a zone. */
	public enum PaletteKind {
		STANDARD, FLOODED, ANCIENT
	}

	/**
	 * Loot table keys in the trial_guardians namespace, given to dead-end containers: the rare key
	 * for the single container of a terminal room, the common key for each of the pair in other
	 * rooms.
	 */
	private static final class_5321<class_52> LOOT_RARE = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("trial_guardians", "chests/minotaur_maze_rare"));
	private static final class_5321<class_52> LOOT_COMMON = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("trial_guardians", "chests/minotaur_maze_common"));

	// Shared layout constants
	public static final int ABYSS_DEPTH = 20;
	/**
	 * Door bits of connectionMask, tested with a bitwise AND. Several can be set at once, for
	 * example 5 (NORTH_BIT | EAST_BIT).
	 */
	public static final int NORTH_BIT = 1, SOUTH_BIT = 2, EAST_BIT = 4, WEST_BIT = 8;
	/**
	 * Extra west-wall openings, carved only by the burrow builder, at roughly one quarter and
	 * three quarters of the room's z-span.
	 */
	public static final int WEST_2_BIT = 16, WEST_3_BIT = 32;
	/**
	 * In a burrow these set the x layout: WALL_W solid columns, then PATH_W walkable columns, then
	 * the pit. With x1 = 0 that is wall 0..2, path 3..6 and pit from 7.
	 */
	public static final int WALL_W = 3, PATH_W = 4, ABYSS_W = 4;
	public static final int BURROW_W = 11, BURROW_H = 8;
	public static final int ENTRY_W = 11, ENTRY_H = 7, ENTRY_D = 11;
	public static final int DEAD_END_H = 7;
	public static final int DEAD_END_W = 9;
	public static final int TORUS_H = 12;
	/**
	 * Torus radii are compared against the true (floating-point) distance from the box centre. The
	 * inner and outer walls are each 1.5 blocks thick inside these radii.
	 */
	public static final int R_OUTER = 16, R_INNER = 7, TORUS_SIZE = 35;

	/**
	 * Vanilla trial-chamber reward tables, written as plain strings into the spawner config rather
	 * than as registry keys.
	 */
	private static final String LOOT_NORMAL = "minecraft:chests/trial_chambers/reward";
	private static final String LOOT_OMINOUS = "minecraft:chests/trial_chambers/reward_ominous";

	/**
	 * Chooses the builder and also changes door placement, floor trim and decoration.
	 */
	private final RoomKind kind;
	/**
	 * Sole source of randomness for building: it seeds the per-call RNG in method_14931, is mixed
	 * into every posHash, and is handed to each loot container.
	 */
	private final long decorSeed;
	/**
	 * Bitmask of the door constants above. Dead-end terminal detection counts only its low four
	 * bits.
	 */
	private final int connectionMask;
	/**
	 * Only changes the walls chosen by caveBlock. The floor, trim and decoration blocks stay the
	 * same in every palette.
	 */
	private final PaletteKind paletteKind;

	/**
	 * Facing is passed on to the base class through method_14926. This class itself only uses
	 * kind, seed, mask and palette.
	 */
	public MinotaurMazePiece(RoomKind kind, class_3341 boundingBox, class_2350 facing, long decorSeed, int connectionMask, PaletteKind paletteKind) {
		super(ModStructurePieceTypes.MINOTAUR_MAZE_PIECE, 0, boundingBox);
		this.method_14926(facing);
		this.kind = kind;
		this.decorSeed = decorSeed;
		this.connectionMask = connectionMask;
		this.paletteKind = paletteKind;
	}

	/**
	 * Reads the same four keys that method_14943 writes. An empty or unknown kind string makes
	 * valueOf throw IllegalArgumentException, and so does an unknown non-empty palette name.
	 */
	private MinotaurMazePiece(class_2487 nbt) {
		super(ModStructurePieceTypes.MINOTAUR_MAZE_PIECE, nbt);
		this.kind = RoomKind.valueOf(nbt.method_10558("kind"));
		this.decorSeed = nbt.method_10537("decor_seed");
		this.connectionMask = nbt.method_10550("connections");
		// A missing palette tag falls back to STANDARD.
		String ps = nbt.method_10558("palette");
		this.paletteKind = ps.isEmpty() ? PaletteKind.STANDARD : PaletteKind.valueOf(ps);
	}

	/**
	 * Loading entry point for this piece type. The context argument is not needed, because all
	 * state comes from the tag.
	 */
	public static MinotaurMazePiece fromNbt(class_6625 ctx, class_2487 nbt) {
		return new MinotaurMazePiece(nbt);
	}

	/**
	 * Writes the four fields under keys that must match the loading constructor exactly. Enums are
	 * stored by name, so renaming a constant breaks pieces that were already saved.
	 */
	@Override
	protected void method_14943(class_6625 ctx, class_2487 nbt) {
		nbt.method_10582("kind", kind.name());
		nbt.method_10544("decor_seed", decorSeed);
		nbt.method_10569("connections", connectionMask);
		nbt.method_10582("palette", paletteKind.name());
	}

	/**
	 * All randomness comes from decorSeed, not from the random argument. Every call with the same
	 * piece therefore repeats the same draws, so a room that spans several chunk boxes is
	 * decorated the same way in each of them.
	 */
	@Override
	public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot) {
		class_5819 dr = class_5819.method_43049(this.decorSeed);
		switch (this.kind) {
			case ENTRY -> this.generateEntry(world, chunkBox, dr);
			case BURROW -> this.generateBurrow(world, chunkBox, dr);
			case DEAD_END -> this.generateDeadEnd(world, chunkBox, dr);
			case TORUS -> this.generateTorus(world, chunkBox, dr);
			case EW_CONNECTOR -> this.generateEwConnector(world, chunkBox, dr);
		}
	}

	// ── Small helpers ────────────────────────────────────────────────────────

	private void place(class_5281 world, class_3341 chunkBox, int x, int y, int z, class_2680 state) {
		// Positions outside chunkBox are dropped silently. Builders can therefore loop over the
		// whole room, or beyond it, without clipping the ranges themselves.
		class_2338 pos = new class_2338(x, y, z);
		if (chunkBox.method_14662(pos)) world.method_8652(pos, state, 2);
	}

	/**
	 * Fills an inclusive box on every axis. If a lower bound is greater than its upper bound,
	 * nothing is placed.
	 */
	private void fillRect(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++)
					this.place(world, chunkBox, x, y, z, state);
	}

	/**
	 * Deterministic hash of a cell and decorSeed. Only the low four bits are returned, so the
	 * result is always 0..15.
	 */
	private int posHash(int cx, int cy, int cz) {
		// Each coordinate is multiplied by a different large odd constant before XOR. This keeps
		// swapped coordinates, such as (1,2,0) and (2,1,0), from hashing alike.
		long h = this.decorSeed ^ (cx * 1234567891L) ^ (cy * 9876543217L) ^ (cz * 4567891237L);
		h ^= h >>> 33;
		h *= 0xFF51AFD7ED558CCDL;
		h ^= h >>> 33;
		// Masking with 0xF gives sixteen equally sized outcomes. Callers narrow this further with
		// & 3 or & 1.
		return (int) (h & 0xF);
	}

	// ── Biome variation ───────────────────────────────────────────────────────

	/**
	 * Ore vein block chosen from a 2-bit hash; the last variant depends on depth.
	 */
	private class_2680 oreVeinBlock(int worldY, int hash) {
		// Takes a value 0..3: cases 0 and 1 give one block, case 2 gives a second, and case 3
		// depends on height. At worldY -30 case 3 gives a third block; at -24 or higher it falls
		// back to the case 0 block.
		return switch (hash) {
			case 0, 1 -> class_2246.field_10212.method_9564();
			case 2    -> class_2246.field_27120.method_9564();
			default   -> worldY < -24 ? class_2246.field_10571.method_9564()
					: class_2246.field_10212.method_9564();
		};
	}

	/** Wall blocks for the STANDARD palette, by zone and fine roll. */
	private class_2680 standardCaveBlock(int zone, int fine) {
		// Zones 0..11 are listed explicitly and 12..15 fall to the default. Fine values run 0..3,
		// so "fine == 0" is a one-in-four variant and "fine <= 1" is a one-in-two variant.
		return switch (zone) {
			case 0, 1, 2, 3, 4, 5 ->
					fine == 0 ? class_2246.field_10416.method_9564() : class_2246.field_10056.method_9564();
			case 6, 7 ->
					class_2246.field_47035.method_9564();
			case 8, 9 ->
					class_2246.field_23151.method_9564();
			case 10, 11 ->
					fine <= 1 ? class_2246.field_28900.method_9564() : class_2246.field_29031.method_9564();
			default ->
					fine == 0 ? class_2246.field_10552.method_9564() : class_2246.field_10416.method_9564();
		};
	}

	/** Wall blocks for the FLOODED palette, by zone and fine roll. */
	private class_2680 floodedCaveBlock(int zone, int fine) {
		return switch (zone) {
			case 0, 1, 2, 3, 4, 5 ->
					fine <= 1 ? class_2246.field_10065.method_9564() : class_2246.field_10056.method_9564();
			case 6, 7 ->
					fine == 0 ? class_2246.field_10460.method_9564() : class_2246.field_29031.method_9564();
			case 8, 9 ->
					class_2246.field_28049.method_9564();
			case 10, 11 ->
					fine <= 1 ? class_2246.field_10065.method_9564() : class_2246.field_10416.method_9564();
			default ->
					fine == 0 ? class_2246.field_10065.method_9564() : class_2246.field_29031.method_9564();
		};
	}

	/** Wall blocks for the ANCIENT palette, by zone and fine roll. */
	private class_2680 ancientCaveBlock(int zone, int fine) {
		return switch (zone) {
			case 0, 1, 2, 3, 4, 5 ->
					fine <= 1 ? class_2246.field_28888.method_9564() : class_2246.field_29031.method_9564();
			case 6, 7 ->
					switch (fine) {
						case 0 -> class_2246.field_28900.method_9564();
						case 1 -> class_2246.field_29222.method_9564();
						default -> class_2246.field_29031.method_9564();
					};
			case 8, 9 ->
					class_2246.field_27165.method_9564();
			case 10, 11 ->
					fine <= 1 ? class_2246.field_28896.method_9564() : class_2246.field_29223.method_9564();
			default ->
					fine == 0 ? class_2246.field_29031.method_9564() : class_2246.field_28888.method_9564();
		};
	}

	/**
	 * Picks the cave-wall block in two phases.
	 * <ol>
	 *   <li><b>Ore veins</b> -- a 3D hash on 2×2×2 cells marks one in sixteen cells as a vein.</li>
	 *   <li><b>Palette</b> -- 5×5×5 cells relative to the piece centre map to one of
	 *       8 groups (2 zones each); the piece's {@link PaletteKind} selects the block set.</li>
	 * </ol>
	 */
	private class_2680 caveBlock(int x, int y, int z) {
		// The vein test hashes 2×2×2 cells (x >> 1), so a vein fills whole 2-block cubes. The
		// block variant is hashed per block, so one vein cell can mix variants.
		if (this.posHash(x >> 1, y >> 1, z >> 1) == 15) {
			return this.oreVeinBlock(y, this.posHash(x, y, z) & 3);
		}
		// 5×5×5 cells relative to the piece centre; the cell picks one of 8 groups
		int cx = (this.field_15315.method_35415() + this.field_15315.method_35418()) / 2;
		int cy = (this.field_15315.method_35416() + this.field_15315.method_35419()) / 2;
		int cz = (this.field_15315.method_35417() + this.field_15315.method_35420()) / 2;
		// Adding 2 before floorDiv by 5 centres cell 0 on the piece centre: offsets -2..2 map to
		// 0, 3..7 to 1, and -3..-7 to -1. floorDiv rounds correctly for negatives.
		int px = Math.floorDiv(x - cx + 2, 5);
		int py = Math.floorDiv(y - cy + 2, 5);
		int pz = Math.floorDiv(z - cz + 2, 5);
		// floorMod keeps the group in 0..7 even for negative cells. For example px=1, py=0, pz=-1
		// gives 3+0-3=0, which is group 0.
		int group = Math.floorMod(px * 3 + py * 5 + pz * 3, 8);
		// The zone is 0..15: the group picks a pair, and one hash bit picks within the pair. Group
		// 0 above therefore gives zone 0 or 1.
		int zone = group * 2 + (this.posHash(px, py, pz) & 1);
		// XOR-ing the cell coordinates before hashing gives a fine roll that does not follow the
		// zone bit.
		int fine = this.posHash(px ^ 7, py ^ 13, pz ^ 3) & 3;
		return switch (this.paletteKind) {
			case STANDARD -> this.standardCaveBlock(zone, fine);
			case FLOODED -> this.floodedCaveBlock(zone, fine);
			case ANCIENT -> this.ancientCaveBlock(zone, fine);
		};
	}

	/** Clustered cave floor pattern on 5×5 cells. */
	private class_2680 floorBlock(int x, int z) {
		// Uses the same centring and 5-block cells as caveBlock, with no y term, so a floor
		// pattern is the same at any height.
		int cx = (this.field_15315.method_35415() + this.field_15315.method_35418()) / 2;
		int cz = (this.field_15315.method_35417() + this.field_15315.method_35420()) / 2;
		int px = Math.floorDiv(x - cx + 2, 5);
		int pz = Math.floorDiv(z - cz + 2, 5);
		// Weights differ from caveBlock's (3 and 5 on x and z). For example px=1, pz=1 gives 8, so
		// group 0 and h = 0 or 1.
		int group = Math.floorMod(px * 3 + pz * 5, 8);
		int h = group * 2 + (this.posHash(px, 0, pz) & 1);
		// With h spread over 0..15, the thresholds give 9, 3, 2 and 2 of the sixteen values to the
		// four floor blocks.
		if (h < 9)
			return class_2246.field_10056.method_9564();
		if (h < 12)
			return class_2246.field_10416.method_9564();
		if (h < 14)
			return class_2246.field_47035.method_9564();
		return class_2246.field_29031.method_9564();
	}

	/**
	 * Box room whose north and south doors are shifted east. Later steps overwrite earlier ones:
	 * shell, floor, floor trim, doors, pilasters, ribs, decoration, lanterns.
	 */
	private void generateEntry(class_5281 world, class_3341 chunkBox, class_5819 r) {
		int x1 = this.field_15315.method_35415(), x2 = this.field_15315.method_35418();
		int y1 = this.field_15315.method_35416(), y2 = this.field_15315.method_35419();
		int z1 = this.field_15315.method_35417(), z2 = this.field_15315.method_35420();

		for (int x = x1; x <= x2; x++)
			for (int z = z1; z <= z2; z++)
				for (int y = y1; y <= y2; y++) {
					// The shell covers the four side walls and the ceiling but not y1. Interior y1
					// cells become air here and are then floored by the next loop.
					boolean shell = x == x1 || x == x2 || z == z1 || z == z2 || y == y2;
					this.place(world, chunkBox, x, y, z, shell ? this.caveBlock(x, y, z) : class_2246.field_10124.method_9564());
				}

		// The floor covers only interior columns, so the wall bases at y1 stay cave block.
		for (int x = x1 + 1; x <= x2 - 1; x++)
			for (int z = z1 + 1; z <= z2 - 1; z++)
				this.place(world, chunkBox, x, y1, z, this.floorBlock(x, z));
		// Must run after the floor, which would otherwise overwrite the trim. Its door gaps use
		// the same +2 offset as the doors below.
		this.addFloorBorder(world, chunkBox, x1, y1, z1, x2, z2);

		// Doors are offset two blocks east of the room's centre.
		int midX = (x1 + x2) / 2;
		// For example x1=0, x2=10 gives midX=5 and doors over x 6..8, five blocks tall
		// (y1+1..y1+5). Any change here must be matched in addFloorBorder and addWallPilasters,
		// which both repeat this offset.
		int doorMidX = midX + 2;
		if ((this.connectionMask & NORTH_BIT) != 0)
			for (int x = doorMidX - 1; x <= doorMidX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z1, class_2246.field_10124.method_9564());
		if ((this.connectionMask & SOUTH_BIT) != 0)
			for (int x = doorMidX - 1; x <= doorMidX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z2, class_2246.field_10124.method_9564());

		// Runs after the doors are carved. Pilasters next to a door are placed only if they lie
		// outside the 3-wide door span, so they do not refill it.
		this.addWallPilasters(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addMinotaurDecorations(world, chunkBox, r, x1, y1, z1, x2, y2, z2);
		this.addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);
	}

	/**
	 * Burrow layout along x: a solid west wall, a walkable path closed off by a railing, and an
	 * open pit running east. The pit goes ABYSS_DEPTH blocks below y1, with its floor one block
	 * further down.
	 */
	private void generateBurrow(class_5281 world, class_3341 chunkBox, class_5819 r) {
		int x1 = this.field_15315.method_35415(), x2 = this.field_15315.method_35418();
		int y1 = this.field_15315.method_35416(), y2 = this.field_15315.method_35419();
		int z1 = this.field_15315.method_35417(), z2 = this.field_15315.method_35420();

		// pathEnd is the last path column, where the railing stands. With x1=0 it is 6 and the pit
		// starts at 7.
		int abyssStart = x1 + WALL_W + PATH_W;
		int pathEnd = abyssStart - 1;

		// ── Abyss: hollow out the pit below the room, then line its walls with cave block ──
		this.fillRect(world, chunkBox, abyssStart, y1 - ABYSS_DEPTH, z1, x2, y1 - 1, z2, class_2246.field_10124.method_9564());
		// The pit is carved as air first and then lined. The east wall covers x2 over the whole z
		// range, so the side-wall loop stops before x2 to avoid writing it twice.
		for (int y = y1 - ABYSS_DEPTH; y <= y1 - 1; y++) {
			// East end wall
			for (int z = z1; z <= z2; z++)
				this.place(world, chunkBox, x2, y, z, this.caveBlock(x2, y, z));
			// Side walls
			for (int x = abyssStart; x < x2; x++) {
				this.place(world, chunkBox, x, y, z1, this.caveBlock(x, y, z1));
				this.place(world, chunkBox, x, y, z2, this.caveBlock(x, y, z2));
			}
		}
		// Floor of the abyss
		int abyssFloorY = y1 - ABYSS_DEPTH - 1;
		// Floor one block below the deepest carved layer. With y1=0 that is y=-21.
		for (int x = abyssStart; x <= x2; x++)
			for (int z = z1; z <= z2; z++)
				this.place(world, chunkBox, x, abyssFloorY, z, this.caveBlock(x, abyssFloorY, z));

		// ── Main room shell + interior ──────────────────────────────────────
		class_2680 air = class_2246.field_10124.method_9564();
		// Per column: west wall columns are solid at every y, pit columns are open at y1 so the
		// pit joins the room, and path columns get a ceiling and end walls only.
		for (int x = x1; x <= x2; x++) {
			boolean inWall = x < x1 + WALL_W;
			boolean inAbyss = x >= abyssStart;
			for (int z = z1; z <= z2; z++) {
				boolean endWall = z == z1 || z == z2;
				for (int y = y1; y <= y2; y++) {
					class_2680 bs;
					if (inWall) {
						bs = this.caveBlock(x, y, z);
					} else if (inAbyss) {
						// Abyss columns are open except for the ceiling, the end walls and the east wall
						bs = (y != y2 && !endWall && x != x2) ? air : this.caveBlock(x, y, z);
					} else {
						// Path columns include y1 as air here. The floor loop below fills it back
						// for all z except the two end walls.
						boolean shell = endWall || y == y2;
						bs = shell ? this.caveBlock(x, y, z) : air;
					}
					this.place(world, chunkBox, x, y, z, bs);
				}
			}
		}

		// ── Floor of the walkable path ──────────────────────────────────────
		for (int x = x1 + WALL_W; x <= pathEnd; x++)
			for (int z = z1 + 1; z <= z2 - 1; z++)
				this.place(world, chunkBox, x, y1, z, this.floorBlock(x, z));

		// ── Iron bar railing, two blocks high ───────────────────────────────
		// Connect bars so they render as a unified rail, not individual pillars
		for (int z = z1 + 1; z <= z2 - 1; z++) {
			// Each bar connects north or south only where another bar stands on that side, so the
			// two end bars connect inward only.
			class_2680 bar = class_2246.field_10576.method_9564()
					.method_11657(class_2741.field_12489, z > z1 + 1)  // NORTH connection
					.method_11657(class_2741.field_12540, z < z2 - 1); // SOUTH connection
			this.place(world, chunkBox, pathEnd, y1 + 1, z, bar);
			this.place(world, chunkBox, pathEnd, y1 + 2, z, bar);
		}

		// With PATH_W = 4 this is x1+5, so the doors span x1+4..x1+6 and their east column is
		// pathEnd.
		int pathMidX = x1 + WALL_W + PATH_W / 2;
		if ((this.connectionMask & NORTH_BIT) != 0)
			for (int x = pathMidX - 1; x <= pathMidX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z1, air);
		if ((this.connectionMask & SOUTH_BIT) != 0)
			for (int x = pathMidX - 1; x <= pathMidX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z2, air);

		// Multi-opening west walls: primary W, optional W2 (16), W3 (32) as 3-wide 5-tall gaps
		this.carveWestOpening(world, chunkBox, x1, y1, (z1 + z2) / 2, WEST_BIT);
		// Example z1=0, z2=20: the openings are centred on z 10, 5 and 15, covering 9..11, 4..6
		// and 14..16. On short walls they can overlap, which only carves air twice.
		this.carveWestOpening(world, chunkBox, x1, y1, z1 + (z2 - z1) / 4, WEST_2_BIT);
		this.carveWestOpening(world, chunkBox, x1, y1, z2 - (z2 - z1) / 4, WEST_3_BIT);

		// Trim lines at both ends of the path
		class_2680 edgeTrim = class_2246.field_47035.method_9564();
		// The path-end trim stays above a north or south doorway, whose last column is pathEnd.
		for (int y = y1 + 1; y <= y2 - 1; y++) {
			// The column x1+WALL_W sits just west of every north or south door, so it gets trim
			// over the full height with no door check.
			this.place(world, chunkBox, x1 + WALL_W, y, z1, edgeTrim);
			this.place(world, chunkBox, x1 + WALL_W, y, z2, edgeTrim);
			// On a connected side the trim starts at y1+6, just above the 5-tall door opening, so
			// the doorway stays clear.
			if (y > y1 + 5 || (this.connectionMask & NORTH_BIT) == 0)
				this.place(world, chunkBox, pathEnd, y, z1, edgeTrim);
			if (y > y1 + 5 || (this.connectionMask & SOUTH_BIT) == 0)
				this.place(world, chunkBox, pathEnd, y, z2, edgeTrim);
		}

		// Ribs run across the full width, including over the pit, at y2-1.
		this.addCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addLanterns(world, chunkBox, x1 + WALL_W, y1, z1, pathEnd, y2, z2);
	}

	/** Carves a 3-wide × 5-tall opening through the west wall if the given bit is in the connection mask. */
	private void carveWestOpening(class_5281 world, class_3341 chunkBox, int x1, int y1, int midZ, int bit) {
		// Does nothing if the bit is not set. The opening goes through all WALL_W columns, so it
		// reaches the path.
		if ((this.connectionMask & bit) == 0) return;
		class_2680 air = class_2246.field_10124.method_9564();
		for (int x = x1; x < x1 + WALL_W; x++)
			for (int z = midZ - 1; z <= midZ + 1; z++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z, air);
	}

	/**
	 * Timber frames: pairs of posts joined by a beam at y2-1, laid across the shorter axis. When
	 * the spans are equal, the longer-in-z branch is used.
	 */
	private void addMineSupports(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int y2, int z2) {
		class_2680 post = class_2246.field_10620.method_9564();
		int beamY = y2 - 1;
		int postTop = beamY - 1;
		boolean longerInZ = (z2 - z1) >= (x2 - x1);
		if (longerInZ) {
			// Beams run east-west, posts on the two side walls, spaced along +Z.
			class_2680 beam = class_2246.field_10519.method_9564()
					.method_11657(class_2741.field_12496, class_2350.class_2351.field_11048);
			// Posts stand from y1+1 up to one below the beam. Pairs repeat every 6 blocks from
			// offset 4 while at least 2 blocks remain before the far wall.
			// A post that would stand inside a connected east or west doorway is left out.
			for (int z = z1 + 4; z <= z2 - 2; z += 6) {
				// With z1=0, z2=20 the frames are at z 4, 10 and 16. midZ is 10, so the z=10 posts
				// are left out on any side with a connected east or west door.
				boolean atDoor = Math.abs(z - (z1 + z2) / 2) <= 1;
				for (int y = y1 + 1; y <= postTop; y++) {
					if (!atDoor || (this.connectionMask & WEST_BIT) == 0)
						this.place(world, chunkBox, x1 + 1, y, z, post);
					if (!atDoor || (this.connectionMask & EAST_BIT) == 0)
						this.place(world, chunkBox, x2 - 1, y, z, post);
				}
				for (int x = x1 + 1; x <= x2 - 1; x++)
					this.place(world, chunkBox, x, beamY, z, beam);
			}
		} else {
			// Beams run north-south, posts on the two end walls, spaced along +X.
			class_2680 beam = class_2246.field_10519.method_9564()
					.method_11657(class_2741.field_12496, class_2350.class_2351.field_11051);
			// This branch places posts with no door check, because the north and south walls are
			// not tested.
			for (int x = x1 + 4; x <= x2 - 2; x += 6) {
				for (int y = y1 + 1; y <= postTop; y++) {
					this.place(world, chunkBox, x, y, z1 + 1, post);
					this.place(world, chunkBox, x, y, z2 - 1, post);
				}
				for (int z = z1 + 1; z <= z2 - 1; z++)
					this.place(world, chunkBox, x, beamY, z, beam);
			}
		}
	}

	/**
	 * Square room with up to four centred doors, containers, a zombie/skeleton trial spawner and
	 * decoration. Mine supports run after the ribs, so where both use y2-1 the beams win.
	 */
	private void generateDeadEnd(class_5281 world, class_3341 chunkBox, class_5819 r) {
		int x1 = this.field_15315.method_35415(), x2 = this.field_15315.method_35418();
		int y1 = this.field_15315.method_35416(), y2 = this.field_15315.method_35419();
		int z1 = this.field_15315.method_35417(), z2 = this.field_15315.method_35420();
		int midX = (x1 + x2) / 2;
		int midZ = (z1 + z2) / 2;

		for (int x = x1; x <= x2; x++)
			for (int z = z1; z <= z2; z++)
				for (int y = y1; y <= y2; y++) {
					boolean shell = x == x1 || x == x2 || z == z1 || z == z2 || y == y2;
					this.place(world, chunkBox, x, y, z, shell ? this.caveBlock(x, y, z) : class_2246.field_10124.method_9564());
				}

		for (int x = x1 + 1; x <= x2 - 1; x++)
			for (int z = z1 + 1; z <= z2 - 1; z++)
				this.place(world, chunkBox, x, y1, z, this.floorBlock(x, z));
		this.addFloorBorder(world, chunkBox, x1, y1, z1, x2, z2);

		class_2680 air = class_2246.field_10124.method_9564();
		// Doors are 3 wide and 5 tall, centred on midZ for east/west and on midX for north/south,
		// matching the floor-trim and pilaster gaps.
		if ((this.connectionMask & EAST_BIT) != 0)
			for (int z = midZ - 1; z <= midZ + 1; z++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x2, y, z, air);
		if ((this.connectionMask & WEST_BIT) != 0)
			for (int z = midZ - 1; z <= midZ + 1; z++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x1, y, z, air);
		if ((this.connectionMask & NORTH_BIT) != 0)
			for (int x = midX - 1; x <= midX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z1, air);
		if ((this.connectionMask & SOUTH_BIT) != 0)
			for (int x = midX - 1; x <= midX + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z2, air);

		this.addWallPilasters(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addMineSupports(world, chunkBox, x1, y1, z1, x2, y2, z2);

		// Only the four cardinal bits count. For example mask 0 or 4 gives one container from the
		// rare table, while mask 5 (north + east) gives two containers from the common table.
		boolean isTerminal = Integer.bitCount(this.connectionMask & 0xF) <= 1;
		if (isTerminal) {
			// Placed two blocks in from the west wall, on the centre line.
			this.placeContainerWithLoot(world, chunkBox, x1 + 2, y1 + 1, midZ, class_2246.field_10034.method_9564(), LOOT_RARE);
		} else {
			// Two containers either side of the centre line, at midZ-1 and midZ+1, both seeded
			// with the same decorSeed.
			this.placeContainerWithLoot(world, chunkBox, x1 + 2, y1 + 1, midZ - 1, class_2246.field_16328.method_9564(), LOOT_COMMON);
			this.placeContainerWithLoot(world, chunkBox, x1 + 2, y1 + 1, midZ + 1, class_2246.field_16328.method_9564(), LOOT_COMMON);
		}

		// Trial spawner with vanilla mobs guarding the loot
		this.placeTrialSpawner(world, chunkBox, midX, y1 + 1, midZ,
				"minecraft:zombie", "minecraft:skeleton");

		this.addMinotaurDecorations(world, chunkBox, r, x1, y1, z1, x2, y2, z2);
		this.addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);
	}

	/**
	 * Round arena inside a square box, built per column by its distance from the centre. A central
	 * void, a floored and roofed channel between the inner and outer walls, and solid rock outside
	 * the outer radius.
	 */
	private void generateTorus(class_5281 world, class_3341 chunkBox, class_5819 r) {
		int x1 = this.field_15315.method_35415(), x2 = this.field_15315.method_35418();
		int y1 = this.field_15315.method_35416(), y2 = this.field_15315.method_35419();
		int z1 = this.field_15315.method_35417(), z2 = this.field_15315.method_35420();
		int cx = (x1 + x2) / 2;
		int cz = (z1 + z2) / 2;
		class_2680 air = class_2246.field_10124.method_9564();

		for (int x = x1; x <= x2; x++)
			for (int z = z1; z <= z2; z++) {
				// For example dist=15 falls in the outer wall band (14.5..16], dist=11 is open
				// channel, and dist=7.5 is in the inner wall band [7..8.5).
				double dx = x - cx, dz = z - cz;
				double dist = Math.sqrt(dx * dx + dz * dz);
				// The void is air from y1 to y2 with no floor or ceiling written, so its column
				// stays open through the piece's full height.
				boolean outsideRing = dist > R_OUTER;
				boolean inVoid = dist < R_INNER;
				boolean outerWall = dist > R_OUTER - 1.5 && dist <= R_OUTER;
				boolean innerWall = dist >= R_INNER && dist < R_INNER + 1.5;
				for (int y = y1; y <= y2; y++) {
					class_2680 bs;
					if (outsideRing) {
						bs = this.caveBlock(x, y, z);
					} else if (inVoid) {
						bs = air;
					} else if (y == y1) {
						bs = this.floorBlock(x, z);
					} else if (y == y2) {
						bs = this.caveBlock(x, y, z);
					} else if (outerWall || innerWall) {
						bs = this.caveBlock(x, y, z);
					} else {
						bs = air;
					}
					this.place(world, chunkBox, x, y, z, bs);
				}
			}

		// Four pylons at cardinal compass points in the arena
		int midR = (R_INNER + R_OUTER) / 2;
		// midR = (7+16)/2 = 11 with integer division. The pylons therefore stand inside the open
		// channel (8.5..14.5), as does the spawner at distance R_INNER+2 = 9.
		this.placePylon(world, chunkBox, cx, y1, cz - midR);
		this.placePylon(world, chunkBox, cx, y1, cz + midR);
		this.placePylon(world, chunkBox, cx - midR, y1, cz);
		this.placePylon(world, chunkBox, cx + midR, y1, cz);

		// Boss spawner in the ring channel just south of the central void
		this.placeBossTrialSpawner(world, chunkBox, cx, y1 + 1, cz + R_INNER + 2, "decilib:minotaur");

		// Each torus door is carved four blocks deep. In a box TORUS_SIZE wide, the edge is 17
		// from the centre, so z1..z1+2 lie in rock or the outer wall and z1+3 (distance 14)
		// reaches the channel.
		if ((this.connectionMask & NORTH_BIT) != 0)
			for (int x = cx - 1; x <= cx + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					for (int z = z1; z <= z1 + 3; z++)
						this.place(world, chunkBox, x, y, z, air);
		if ((this.connectionMask & SOUTH_BIT) != 0)
			for (int x = cx - 1; x <= cx + 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					for (int z = z2 - 3; z <= z2; z++)
						this.place(world, chunkBox, x, y, z, air);
		if ((this.connectionMask & WEST_BIT) != 0)
			for (int z = cz - 1; z <= cz + 1; z++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					for (int x = x1; x <= x1 + 3; x++)
						this.place(world, chunkBox, x, y, z, air);
		if ((this.connectionMask & EAST_BIT) != 0)
			for (int z = cz - 1; z <= cz + 1; z++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					for (int x = x2 - 3; x <= x2; x++)
						this.place(world, chunkBox, x, y, z, air);

		// Hanging chains and lanterns over the ring channel
		class_2680 chain = class_2246.field_23985.method_9564();
		class_2680 soulLantern = class_2246.field_22110.method_9564()
				.method_11657(class_3749.field_16545, true);
		// A 5-block grid across the whole box. The distance test keeps only points that are clear
		// of both walls.
		for (int x = x1 + 2; x <= x2 - 2; x += 5)
			for (int z = z1 + 2; z <= z2 - 2; z += 5) {
				double dx = x - cx, dz = z - cz;
				double dist = Math.sqrt(dx * dx + dz * dz);
				if (dist >= R_INNER + 1.5 && dist <= R_OUTER - 1.5) {
					this.place(world, chunkBox, x, y2 - 1, z, chain);
					this.place(world, chunkBox, x, y2 - 2, z, soulLantern);
				}
			}
	}

	/**
	 * A short pillar standing in the torus arena channel.
	 */
	private void placePylon(class_5281 world, class_3341 chunkBox, int x, int y1, int z) {
		// Four-block column above the floor
		for (int i = 1; i <= 4; i++)
			this.place(world, chunkBox, x, y1 + i, z, class_2246.field_10056.method_9564());
		// Capped with an upward-facing block
		this.place(world, chunkBox, x, y1 + 5, z, class_2246.field_27171.method_9564()
				.method_11657(class_2741.field_12525, class_2350.field_11036));
	}

	/**
	 * Box corridor whose north door is at the west end (x1+1..x1+3) and whose south door is at the
	 * east end (x2-3..x2-1). Supports run before the ribs here, so at y2-1 the ribs win where both
	 * fall.
	 */
	private void generateEwConnector(class_5281 world, class_3341 chunkBox, class_5819 r) {
		int x1 = this.field_15315.method_35415(), x2 = this.field_15315.method_35418();
		int y1 = this.field_15315.method_35416(), y2 = this.field_15315.method_35419();
		int z1 = this.field_15315.method_35417(), z2 = this.field_15315.method_35420();

		for (int x = x1; x <= x2; x++)
			for (int z = z1; z <= z2; z++)
				for (int y = y1; y <= y2; y++) {
					boolean shell = x == x1 || x == x2 || z == z1 || z == z2 || y == y2;
					this.place(world, chunkBox, x, y, z, shell ? this.caveBlock(x, y, z) : class_2246.field_10124.method_9564());
				}

		for (int x = x1 + 1; x <= x2 - 1; x++)
			for (int z = z1 + 1; z <= z2 - 1; z++)
				this.place(world, chunkBox, x, y1, z, this.floorBlock(x, z));
		this.addFloorBorder(world, chunkBox, x1, y1, z1, x2, z2);

		class_2680 air = class_2246.field_10124.method_9564();
		if ((this.connectionMask & NORTH_BIT) != 0)
			for (int x = x1 + 1; x <= x1 + 3; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z1, air);
		if ((this.connectionMask & SOUTH_BIT) != 0)
			for (int x = x2 - 3; x <= x2 - 1; x++)
				for (int y = y1 + 1; y <= y1 + 5; y++)
					this.place(world, chunkBox, x, y, z2, air);

		this.addMineSupports(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
		this.addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);
	}

	// ── Decoration helpers ───────────────────────────────────────────────────

	/**
	 * Trim border on the floor one block inside the four walls, left open in front of connected doors.
	 */
	private void addFloorBorder(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int z2) {
		class_2680 trim = class_2246.field_47035.method_9564();
		int midX = (x1 + x2) / 2;
		int midZ = (z1 + z2) / 2;
		// Must match the door placement used by each builder. ENTRY shifts its north/south gap
		// east by 2, and other kinds centre it.
		int nsDoorMidX = (this.kind == RoomKind.ENTRY) ? midX + 2 : midX;
		boolean hasN = (this.connectionMask & NORTH_BIT) != 0;
		boolean hasS = (this.connectionMask & SOUTH_BIT) != 0;
		boolean hasE = (this.connectionMask & EAST_BIT) != 0;
		boolean hasW = (this.connectionMask & WEST_BIT) != 0;
		for (int x = x1 + 1; x <= x2 - 1; x++) {
			if (!hasN || Math.abs(x - nsDoorMidX) > 1)
				this.place(world, chunkBox, x, y1, z1 + 1, trim);
			if (!hasS || Math.abs(x - nsDoorMidX) > 1)
				this.place(world, chunkBox, x, y1, z2 - 1, trim);
		}
		// The z loop starts at z1+2 and ends at z2-2 because the x loop has already trimmed the
		// corner cells at z1+1 and z2-1.
		for (int z = z1 + 2; z <= z2 - 2; z++) {
			if (!hasW || Math.abs(z - midZ) > 1)
				this.place(world, chunkBox, x1 + 1, y1, z, trim);
			if (!hasE || Math.abs(z - midZ) > 1)
				this.place(world, chunkBox, x2 - 1, y1, z, trim);
		}
	}

	/**
	 * Columns beside each room corner plus mid-span pilasters every 4th block,
	 * giving walls structure and visual rhythm.
	 */
	private void addWallPilasters(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int y2, int z2) {
		// Corner blocks go on both walls that meet at each corner, one block in from the corner,
		// from y1+1 to y2-1.
		class_2680 corner = class_2246.field_23151.method_9564();
		class_2680 mid = class_2246.field_47035.method_9564();
		int midX = (x1 + x2) / 2;
		int midZ = (z1 + z2) / 2;
		int nsDoorMidX = (this.kind == RoomKind.ENTRY) ? midX + 2 : midX;
		boolean hasNorth = (this.connectionMask & NORTH_BIT) != 0;
		boolean hasSouth = (this.connectionMask & SOUTH_BIT) != 0;
		boolean hasEast = (this.connectionMask & EAST_BIT) != 0;
		boolean hasWest = (this.connectionMask & WEST_BIT) != 0;
		for (int y = y1 + 1; y <= y2 - 1; y++) {
			this.place(world, chunkBox, x1 + 1, y, z1, corner);
			this.place(world, chunkBox, x2 - 1, y, z1, corner);
			this.place(world, chunkBox, x1 + 1, y, z2, corner);
			this.place(world, chunkBox, x2 - 1, y, z2, corner);
			this.place(world, chunkBox, x1, y, z1 + 1, corner);
			this.place(world, chunkBox, x1, y, z2 - 1, corner);
			this.place(world, chunkBox, x2, y, z1 + 1, corner);
			this.place(world, chunkBox, x2, y, z2 - 1, corner);
		}
		// Mid-span pilasters on N/S walls every 4 blocks -- skip connected door columns
		for (int x = x1 + 3; x <= x2 - 3; x += 4) {
			// Example ENTRY with x1=0, x2=10: pilasters at x 3 and 7. The doors centre on 7, so
			// x=7 is skipped on connected sides, while x=3 is always placed.
			boolean atDoor = Math.abs(x - nsDoorMidX) <= 1;
			for (int y = y1 + 1; y <= y2 - 1; y++) {
				if (!hasNorth || !atDoor)
					this.place(world, chunkBox, x, y, z1, mid);
				if (!hasSouth || !atDoor)
					this.place(world, chunkBox, x, y, z2, mid);
			}
		}
		// Mid-span pilasters on E/W walls every 4 blocks -- skip connected door columns
		for (int z = z1 + 3; z <= z2 - 3; z += 4) {
			boolean atDoor = Math.abs(z - midZ) <= 1;
			for (int y = y1 + 1; y <= y2 - 1; y++) {
				if (!hasEast || !atDoor)
					this.place(world, chunkBox, x2, y, z, mid);
				if (!hasWest || !atDoor)
					this.place(world, chunkBox, x1, y, z, mid);
			}
		}
	}

	/**
	 * Ceiling ribs every 5 blocks across the room's longer axis.
	 * Skipped in rooms less than 4 blocks tall.
	 */
	private void addCeilingRibs(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int y2, int z2) {
		// Stops when the box is less than 4 blocks tall, so the ribs at y2-1 stay well above y1.
		if ((y2 - y1) < 4) return;
		class_2680 rib = class_2246.field_28900.method_9564();
		// Ribs cross the shorter axis, spaced along the longer one. With z1=0, z2=20 they fall at
		// z 4, 9 and 14.
		boolean longerZ = (z2 - z1) >= (x2 - x1);
		if (longerZ) {
			for (int z = z1 + 4; z <= z2 - 2; z += 5)
				for (int x = x1 + 1; x <= x2 - 1; x++)
					this.place(world, chunkBox, x, y2 - 1, z, rib);
		} else {
			for (int x = x1 + 4; x <= x2 - 2; x += 5)
				for (int z = z1 + 1; z <= z2 - 1; z++)
					this.place(world, chunkBox, x, y2 - 1, z, rib);
		}
	}

	/** Chains with hanging lanterns on an 8-block grid. */
	private void addLanterns(class_5281 world, class_3341 chunkBox, int x1, int y1, int z1, int x2, int y2, int z2) {
		class_2680 chain = class_2246.field_23985.method_9564();
		class_2680 soulLantern = class_2246.field_22110.method_9564()
				.method_11657(class_3749.field_16545, true);
		// Lantern points start 4 in from the min corner and must be at least 2 from the max edge.
		// A box 11 wide (0..10) gets only x=4; a box 7 wide or less gets none.
		for (int x = x1 + 4; x <= x2 - 2; x += 8)
			for (int z = z1 + 4; z <= z2 - 2; z += 8) {
				this.place(world, chunkBox, x, y2 - 1, z, chain);
				this.place(world, chunkBox, x, y2 - 2, z, soulLantern);
			}
	}

	/**
	 * Places a decorative Minotaur-evidence element using the decor RNG.
	 * Square rooms get one random pick from the pool plus a 35% chance for a ceiling trophy.
	 * BURROW/TORUS/EW_CONNECTOR: no decor.
	 */
	private void addMinotaurDecorations(class_5281 world, class_3341 chunkBox, class_5819 r, int x1, int y1, int z1, int x2, int y2, int z2) {
		if (this.kind == RoomKind.BURROW || this.kind == RoomKind.TORUS || this.kind == RoomKind.EW_CONNECTOR) return;
		// Every draw from r changes every later draw. Adding, removing or reordering draws here or
		// in the helpers changes every decoration made from an existing seed.
		int pick = r.method_43048(3);
		switch (pick) {
			case 0 -> this.placeOfferingTable(world, chunkBox, r, x1, y1, z1, x2, y2, z2);
			case 1 -> this.placeBonePile(world, chunkBox, r, x1, y1, z1, x2, z2);
			case 2 -> this.placeFloorCrack(world, chunkBox, r, x1, y1, z1, x2, z2);
		}
		// This draw happens after the chosen helper, so its outcome depends on how many draws that
		// helper made.
		if (r.method_43057() < 0.35f)
			this.placeCeilingTrophy(world, chunkBox, r, x1, y1, z1, x2, y2, z2);
	}

	/** A pedestal topped with a randomly chosen block at the first corner away from the room centre. */
	private void placeOfferingTable(class_5281 world, class_3341 chunkBox, class_5819 r, int x1, int y1, int z1, int x2, int y2, int z2) {
		int midX = (x1 + x2) / 2;
		int midZ = (z1 + z2) / 2;
		// Candidate corners are tried in the order (x1+2,z1+2), (x1+2,z2-2), (x2-2,z1+2),
		// (x2-2,z2-2). In an 11-wide room the first is always taken, because it is 3 from the
		// centre on both axes.
		int[] xs = {x1 + 2, x2 - 2};
		int[] zs = {z1 + 2, z2 - 2};
		// If no corner is more than 1 from the centre on both axes (for example x1=0, x2=6),
		// nothing is placed and no random draw is made.
		for (int tx : xs)
			for (int tz : zs)
				if (Math.abs(tx - midX) > 1 && Math.abs(tz - midZ) > 1) {
					this.place(world, chunkBox, tx, y1 + 1, tz, class_2246.field_10552.method_9564());
					class_2680 top = r.method_43056()
							? class_2246.field_10166.method_9564()
							: class_2246.field_10487.method_9564();
					this.place(world, chunkBox, tx, y1 + 2, tz, top);
					return;
				}
	}

	/** 2–4 blocks scattered at random on the room floor. */
	private void placeBonePile(class_5281 world, class_3341 chunkBox, class_5819 r, int x1, int y1, int z1, int x2, int z2) {
		// Draws 2..4 placements. Two of them may land on the same position, which leaves fewer
		// distinct blocks.
		int count = 2 + r.method_43048(3);
		for (int i = 0; i < count; i++) {
			// With x1=0, x2=10 the bound is 7, so bx is 2..8, which is x2-2. Math.max keeps the
			// bound at least 1 in narrow rooms.
			int bx = x1 + 2 + r.method_43048(Math.max(1, x2 - x1 - 3));
			int bz = z1 + 2 + r.method_43048(Math.max(1, z2 - z1 - 3));
			this.place(world, chunkBox, bx, y1 + 1, bz, class_2246.field_10166.method_9564());
		}
	}

	/** A short line of alternating floor blocks through the room centre. */
	private void placeFloorCrack(class_5281 world, class_3341 chunkBox, class_5819 r, int x1, int y1, int z1, int x2, int z2) {
		// The crack is 3..5 blocks long and replaces floor blocks at y1 itself. Its direction
		// comes from a second draw.
		int len = 3 + r.method_43048(3);
		int midX = (x1 + x2) / 2;
		int midZ = (z1 + z2) / 2;
		boolean alongX = r.method_43056();
		for (int i = 0; i < len; i++) {
			// The line starts len/2 before the centre. With midX=5, len 5 covers 3..7 and len 4
			// covers 3..6, one block longer on the positive side.
			int cx = alongX ? midX - len / 2 + i : midX;
			int cz = alongX ? midZ : midZ - len / 2 + i;
			class_2680 bs = (i % 2 == 0)
					? class_2246.field_10416.method_9564()
					: class_2246.field_28896.method_9564();
			this.place(world, chunkBox, cx, y1, cz, bs);
		}
	}

	/** A block hung from two chain links below the ceiling. */
	private void placeCeilingTrophy(class_5281 world, class_3341 chunkBox, class_5819 r, int x1, int y1, int z1, int x2, int y2, int z2) {
		// Needs at least 6 blocks between y1 and y2. Below that it returns before drawing the two
		// positions.
		if ((y2 - y1) < 6) return;
		// Uses the same position range as placeBonePile. The hung block sits at y2-3, under two
		// chain blocks.
		int tx = x1 + 2 + r.method_43048(Math.max(1, x2 - x1 - 3));
		int tz = z1 + 2 + r.method_43048(Math.max(1, z2 - z1 - 3));
		class_2680 chain = class_2246.field_23985.method_9564();
		this.place(world, chunkBox, tx, y2 - 1, tz, chain);
		this.place(world, chunkBox, tx, y2 - 2, tz, chain);
		this.place(world, chunkBox, tx, y2 - 3, tz, class_2246.field_10166.method_9564());
	}

	private void placeContainerWithLoot(class_5281 world, class_3341 chunkBox, int x, int y, int z, class_2680 containerState, class_5321<class_52> lootTable) {
		class_2338 pos = new class_2338(x, y, z);
		// Returns before placing the block, so the block entity is fetched only for positions
		// written in this chunk box.
		if (!chunkBox.method_14662(pos)) return;
		world.method_8652(pos, containerState, 2);
		// Loot is set only if the placed position yields a block entity of that container type.
		// The seed given is decorSeed, so both containers in a room share it.
		if (world.method_8321(pos) instanceof class_2621 container) {
			container.method_54867(lootTable, this.decorSeed);
		}
	}

	/** Trial spawner for regular mobs, with vanilla trial chamber reward loot. */
	private void placeTrialSpawner(class_5281 world, class_3341 chunkBox, int x, int y, int z, String... entityIds) {
		class_2338 pos = new class_2338(x, y, z);
		if (!chunkBox.method_14662(pos)) return;
		world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
		if (world.method_8321(pos) instanceof class_2586 tsBE) {
			class_2487 nbt = new class_2487();
			// Normal trial: 40 ticks between spawns, 6 total and 2 simultaneous mobs, plus the
			// additions by difficulty. Entity ids get equal weight in both configs.
			nbt.method_10566("normal_config", buildTrialConfig(entityIds, new String[]{LOOT_NORMAL}, 40, 6.0f, 2.0f, 2.0f, 1.0f));
			// The ominous trial halves the interval, doubles the totals and uses the ominous
			// reward table.
			nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS}, 20, 12.0f, 3.0f, 4.0f, 2.0f));
			tsBE.method_11014(nbt, world.method_30349());
		}
	}

	/**
	 * Returns a compound with spawn_potentials, loot_tables_to_eject, ticks_between_spawn and the
	 * four mob-count floats. The keys must match what the spawner block entity reads through
	 * method_11014.
	 */
	private class_2487 buildTrialConfig(String[] entityIds, String[] lootTableIds, int ticksBetweenSpawn,
										float totalMobs, float simultaneousMobs, float totalByDiff, float simultaneousByDiff) {
		class_2499 potentials = new class_2499();
		// Every id gets weight 1. The two dead-end ids therefore get equal weight, and an empty
		// array gives an empty potentials list.
		for (String id : entityIds) {
			class_2487 entity = new class_2487();
			entity.method_10582("id", id);
			class_2487 data = new class_2487();
			data.method_10566("entity", entity);
			data.method_10566("custom_spawn_rules", new class_2487());
			class_2487 entry = new class_2487();
			entry.method_10569("weight", 1);
			entry.method_10566("data", data);
			potentials.add(entry);
		}
		// Each loot id is stored as a plain string under "data" with weight 1.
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
		config.method_10548("total_mobs", totalMobs);
		config.method_10548("simultaneous_mobs", simultaneousMobs);
		config.method_10548("total_mobs_added_by_difficulty", totalByDiff);
		config.method_10548("simultaneous_mobs_added_by_difficulty", simultaneousByDiff);
		return config;
	}

	/** Trial spawner that spawns a single boss entity per trial. */
	private void placeBossTrialSpawner(class_5281 world, class_3341 chunkBox, int x, int y, int z, String... entityIds) {
		class_2338 pos = new class_2338(x, y, z);
		if (!chunkBox.method_14662(pos)) return;
		world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
		if (world.method_8321(pos) instanceof class_2586 tsBE) {
			class_2487 nbt = new class_2487();
			// One boss per trial: 1 total, 1 simultaneous, no additions by difficulty. The ominous
			// config allows 2 of each.
			nbt.method_10566("normal_config", buildTrialConfig(entityIds, new String[]{LOOT_NORMAL},
					1, 1.0f, 1.0f, 0.0f, 0.0f));
			nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS},
					1, 2.0f, 2.0f, 0.0f, 0.0f));
			tsBE.method_11014(nbt, world.method_30349());
		}
	}

}
