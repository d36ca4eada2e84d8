/*
 * Builds one room of a forge-themed structure: a box-shaped shell over a filled pit, a grate and a
 * raised platform at floor level, and doorways and walkways chosen by a four-bit connection mask,
 * with trial spawners, furnaces or floor decorations depending on the room kind. method_14931
 * seeds a generator from the stored decorSeed and sends BOSS_FORGE rooms to generateBossForge and
 * every other kind to generateStandardRoom. Each of those runs a fixed sequence of helper calls
 * over the piece's bounds. Every block write is filtered through chunkBox. Block choices come from
 * posHash of the decor seed and cell coordinates, so a position gets the same block no matter
 * which box is being filled or in what order. Kind, seed, mask and palette are written to NBT
 * under four string keys and read back by the private constructor.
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
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3749;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;

public class PhoenixForgePiece extends class_3443 {

   /**
    * Number of fill layers below the floor level y1. enclosePitWalls puts the pit floor one layer
    * deeper, and addCeilingDepth uses this value as the lowest offset above y1 that ceiling relief
    * may reach.
    */
   public static final int LAVA_PIT_DEPTH = 5;

   /**
    * Bits of connectionMask, combined with OR. Each set bit makes carveOpenings cut a doorway in
    * that wall and adds a walkway toward it. A mask of 5 (NORTH_BIT | EAST_BIT) opens only the z1
    * and x2 walls.
    */
   public static final int NORTH_BIT = 1;
   public static final int SOUTH_BIT = 2;
   public static final int EAST_BIT  = 4;
   public static final int WEST_BIT  = 8;

   // -------------------------------------------------------------------------
   //  RoomKind
   // -------------------------------------------------------------------------
   public enum RoomKind {
      /**
       * Only BOSS_FORGE takes the separate generateBossForge path. Every other kind goes through
       * generateStandardRoom, where the kind picks the platform shape in platformBounds and
       * switches borders, ceiling relief, pilasters, spawners, furnaces and floor decorations on
       * or off.
       */
      START,
      HALL,
      CROSS_ROOM,
      SIDE_HALL,
      SIDE_FORGE,
      BOSS_FORGE
   }

   // -------------------------------------------------------------------------
   //  PaletteKind
   // -------------------------------------------------------------------------
   public enum PaletteKind {
      /**
       * Selects which of three block tables forgeBlock maps zones to; forgeFloorBlock, the
       * walkways and the trims ignore it. It is stored by constant name, so renaming a constant
       * stops saved pieces from loading.
       */
      STANDARD,
      CORRUPTED,
      ANCIENT;
   }

   // -------------------------------------------------------------------------
   //  Fields
   // -------------------------------------------------------------------------
   private final RoomKind    kind;
   /**
    * Feeds both the decoration generator in method_14931 and every posHash call, so this one value
    * fixes every random-looking choice the piece makes.
    */
   private final long        decorSeed;
   /**
    * Only the four low bits are ever tested, so higher bits in the stored value change nothing.
    */
   private final int         connectionMask;
   private final PaletteKind paletteKind;

   // -------------------------------------------------------------------------
   //  Loot-table constants  (standard vs ominous)
   // -------------------------------------------------------------------------
   private static final String LOOT_NORMAL =
           "minecraft:chests/trial_chambers/reward";
   /**
    * Each spawner helper puts LOOT_NORMAL in normal_config and this id in ominous_config, each as
    * a single weight-1 entry.
    */
   private static final String LOOT_OMINOUS =
           "minecraft:chests/trial_chambers/reward_ominous";

   // -------------------------------------------------------------------------
   //  Constructors
   // -------------------------------------------------------------------------
   public PhoenixForgePiece(RoomKind kind, class_3341 boundingBox,
                            class_2350 facing, long decorSeed, int connectionMask,
                            PaletteKind paletteKind) {
      // Registers the piece under the mod's piece type with the given box. facing goes to the
      // inherited method_14926 rather than to a field of this class, so it is not among the four
      // values method_14943 writes.
      super(ModStructurePieceTypes.PHOENIX_FORGE_PIECE, 0, boundingBox);
      this.method_14926(facing);
      this.kind           = kind;
      this.decorSeed      = decorSeed;
      this.connectionMask = connectionMask;
      this.paletteKind    = paletteKind;
   }

   /**
    * Rebuilds a piece from the keys method_14943 writes. RoomKind.valueOf throws
    * IllegalArgumentException on a name that matches no constant, so every saved kind name must
    * still exist in the enum.
    */
   private PhoenixForgePiece(class_2487 nbt) {
      super(ModStructurePieceTypes.PHOENIX_FORGE_PIECE, nbt);
      this.kind           = RoomKind.valueOf(nbt.method_10558("kind"));
      this.decorSeed      = nbt.method_10537("decor_seed");
      this.connectionMask = nbt.method_10550("connections");
      String ps = nbt.method_10558("palette");
      // An empty palette string loads as STANDARD instead of reaching PaletteKind.valueOf, which
      // would throw on it.
      this.paletteKind    = ps.isEmpty() ? PaletteKind.STANDARD : PaletteKind.valueOf(ps);
   }

   // -------------------------------------------------------------------------
   //  NBT serialization
   // -------------------------------------------------------------------------
   public static PhoenixForgePiece fromNbt(class_6625 ctx, class_2487 nbt) {
      // ctx is not used; all state comes from the compound.
      return new PhoenixForgePiece(nbt);
   }

   /**
    * Writes exactly the keys the private NBT constructor reads: kind and palette as enum names,
    * the seed as a long and the mask as an int. Key strings and value types here must stay in step
    * with those reads.
    */
   @Override
   protected void method_14943(class_6625 ctx, class_2487 nbt) {
      nbt.method_10582("kind",          this.kind.name());
      nbt.method_10544("decor_seed",    this.decorSeed);
      nbt.method_10569("connections",   this.connectionMask);
      nbt.method_10582("palette",       this.paletteKind.name());
   }

   // -------------------------------------------------------------------------
   //  Main generation entry-point
   // -------------------------------------------------------------------------
   @Override
   public void method_14931(class_5281 world, class_5138 structureAccessor,
                            class_2794 chunkGenerator, class_5819 random,
                            class_3341 chunkBox, class_1923 chunkPos,
                            class_2338 pivot) {
      // The generator is built from decorSeed alone, not from the random argument, so its draws
      // depend only on the stored seed. The decoration picks therefore come out the same on every
      // call, whichever chunkBox is being filled.
      class_5819 decorRandom = class_5819.method_43049(this.decorSeed);
      if (this.kind == RoomKind.BOSS_FORGE) {
         generateBossForge(world, chunkBox, decorRandom);
      } else {
         generateStandardRoom(world, chunkBox, decorRandom);
      }
   }

   // =========================================================================
   //  HELPERS
   // =========================================================================

   private void place(class_5281 world, class_3341 chunkBox,
                      int x, int y, int z, class_2680 state) {
      // Every write in the room builders goes through here and is kept only when
      // chunkBox.method_14662 accepts the position. A piece is therefore built only where the
      // boxes it is generated with cover it, and skipped writes are never reported.
      class_2338 pos = new class_2338(x, y, z);
      if (chunkBox.method_14662(pos)) {
         world.method_8652(pos, state, 2);
      }
   }

   private void fillRect(class_5281 world, class_3341 chunkBox,
                         int x1, int y1, int z1, int x2, int y2, int z2,
                         class_2680 state) {
      // Bounds are inclusive on all three axes; if any lower bound exceeds its upper bound,
      // nothing is placed.
      for (int x = x1; x <= x2; x++) {
         for (int y = y1; y <= y2; y++) {
            for (int z = z1; z <= z2; z++) {
               place(world, chunkBox, x, y, z, state);
            }
         }
      }
   }

   /**
    * Lines the pit's four sides and its floor with forge palette blocks chosen per position by
    * forgeBlock, so pit walls share the cell pattern of the room shell above them.
    */
   private void enclosePitWalls(class_5281 world, class_3341 chunkBox,
                                int x1, int y1, int z1, int x2, int z2,
                                int pitDepth) {
      // Side walls span the fill layers, y1 - pitDepth to y1 - 1. The inner x loop stops one short
      // of each end because the z loop above it has already placed the four corner columns.
      for (int y = y1 - pitDepth; y <= y1 - 1; y++) {
         for (int z = z1; z <= z2; z++) {
            place(world, chunkBox, x1, y, z, forgeBlock(x1, y, z));
            place(world, chunkBox, x2, y, z, forgeBlock(x2, y, z));
         }
         for (int x = x1 + 1; x <= x2 - 1; x++) {
            place(world, chunkBox, x, y, z1, forgeBlock(x, y, z1));
            place(world, chunkBox, x, y, z2, forgeBlock(x, y, z2));
         }
      }
      // The floor sits one layer below the deepest fill layer. With y1 = 64 and a depth of 5, the
      // walls span y 59..63 and the floor is at 58.
      int floorY = y1 - pitDepth - 1;
      for (int x = x1; x <= x2; x++) {
         for (int z = z1; z <= z2; z++) {
            place(world, chunkBox, x, floorY, z, forgeBlock(x, floorY, z));
         }
      }
   }

   // -------------------------------------------------------------------------
   //  REGION SYSTEM
   //
   //  posHash mixes the decor seed with a cell position, so every cell gets
   //  its own pseudo-random value independent of call order.
   //
   //  forgeBlock()      — shell blocks for walls, ceiling and pit (5-block cells)
   //  forgeFloorBlock() — platform floor blocks (5-block cells)
   // -------------------------------------------------------------------------

   /**
    * Deterministic position hash — 64-bit xor-shift + prime multiply.
    * Returns a value in [0, 15] derived independently per (decorSeed, cx, cy, cz).
    */
   private int posHash(int cx, int cy, int cz) {
      // Each coordinate is widened to long before multiplying, so negative or large cell indices
      // do not wrap as int. The multipliers are odd and therefore invertible modulo 2^64, so
      // changing any single coordinate always changes h before the mixing steps.
      long h = this.decorSeed
              ^ (cx * 1234567891L)
              ^ (cy * 9876543217L)
              ^ (cz * 4567891237L);
      // The shift-multiply-shift steps spread high bits into the low ones before masking. Only the
      // low four bits survive, giving the 16 buckets read by forgeBlock, forgeFloorBlock and
      // addCeilingDepth.
      h ^= h >>> 33;
      h *= 0xFF51AFD7ED558CCDL;
      h ^= h >>> 33;
      return (int)(h & 0xF);
   }

   /**
    * Forge palette for the room shell, pit walls and ceiling relief.
    *
    * The room is split into 5-block cells around its centre
    * (cell = floorDiv(pos - centre + 2, 5)). Each cell gets a zone 0-15 from
    * (px * 3 + py * 5 + pz * 3) mod 8 plus one hash bit; a second hash picks
    * the variant inside the zone.
    */
   private class_2680 forgeBlock(int x, int y, int z) {
      // The centre is the integer midpoint of field_15315's bounds, the same six values the room
      // builders read as x1..z2. Java division truncates, so bounds 0..9 give a centre of 4.
      int cx = (this.field_15315.method_35415() + this.field_15315.method_35418()) / 2;
      int cy = (this.field_15315.method_35416() + this.field_15315.method_35419()) / 2;
      int cz = (this.field_15315.method_35417() + this.field_15315.method_35420()) / 2;
      // Adding 2 before floorDiv centres cell 0 on the room centre over offsets -2..2. Offset 3
      // gives floorDiv(5, 5) = 1 and offset -3 gives floorDiv(-1, 5) = -1. With plain division, -1
      // / 5 would be 0, so offsets -6..-3 would join the centre cell and widen it.
      int px = Math.floorDiv(x - cx + 2, 5);
      int py = Math.floorDiv(y - cy + 2, 5);
      int pz = Math.floorDiv(z - cz + 2, 5);
      // floorMod keeps the group in 0..7 even when the weighted sum is negative. For cell (1, 0,
      // -1) the sum is 3 + 0 - 3 = 0, giving group 0 and zone 0 or 1, which every palette maps to
      // its widest case, zones 0..5.
      int group = Math.floorMod(px * 3 + py * 5 + pz * 3, 8);
      int zone = group * 2 + (this.posHash(px, py, pz) & 1);
      // Xoring each cell coordinate with a fixed constant gives a second hash of the same cell
      // from different inputs, so the variant inside a zone is drawn separately from the zone's
      // parity bit.
      int fine = this.posHash(px ^ 7, py ^ 0xD, pz ^ 3) & 3;
      // A switch expression over an enum with no default must be exhaustive, so a new PaletteKind
      // constant will not compile until it gets a case here and a table method.
      return switch (this.paletteKind) {
         case STANDARD  -> standardForgeBlock(zone, fine);
         case CORRUPTED -> corruptedForgeBlock(zone, fine);
         case ANCIENT   -> ancientForgeBlock(zone, fine);
      };
   }

   /**
    * Zones 0..5, six of the sixteen, pick from one pair split 1:3 by fine. Zones 6..7, 8..9 and
    * 10..11 each pick from a pair split 2:2, 3:1 and 2:2. Zones 12..15 fall to the default and
    * spend one block per fine value.
    */
   private class_2680 standardForgeBlock(int zone, int fine) {
      return switch (zone) {
         case 0, 1, 2, 3, 4, 5 -> fine == 0 ? class_2246.field_23867.method_9564() : class_2246.field_10266.method_9564();
         case 6, 7   -> fine <= 1 ? class_2246.field_23874.method_9564() : class_2246.field_23873.method_9564();
         case 8, 9   -> fine <= 2 ? class_2246.field_23151.method_9564() : class_2246.field_29032.method_9564();
         case 10, 11 -> fine <= 1 ? class_2246.field_23873.method_9564() : class_2246.field_23869.method_9564();
         default -> switch (fine) {
            case 0  -> class_2246.field_23880.method_9564();
            case 1  -> class_2246.field_23876.method_9564();
            case 2  -> class_2246.field_23867.method_9564();
            default -> class_2246.field_10266.method_9564();
         };
      };
   }

   /**
    * Same zone ranges as standardForgeBlock. Here zones 0..5 split 1:3, and zones 6..11 all split
    * their pair two to two.
    */
   private class_2680 corruptedForgeBlock(int zone, int fine) {
      return switch (zone) {
         case 0, 1, 2, 3, 4, 5 -> fine == 0 ? class_2246.field_10266.method_9564() : class_2246.field_23867.method_9564();
         case 6, 7   -> fine <= 1 ? class_2246.field_22090.method_9564() : class_2246.field_10114.method_9564();
         case 8, 9   -> fine <= 1 ? class_2246.field_23869.method_9564() : class_2246.field_23867.method_9564();
         case 10, 11 -> fine <= 1 ? class_2246.field_22090.method_9564() : class_2246.field_23869.method_9564();
         default -> switch (fine) {
            case 0  -> class_2246.field_22090.method_9564();
            case 1  -> class_2246.field_23867.method_9564();
            case 2  -> class_2246.field_23869.method_9564();
            default -> class_2246.field_10515.method_9564();
         };
      };
   }

   /**
    * Zones 0..5 split two to two here and zones 6..7 one to three. The default again spends one
    * block per fine value, so every table reaches four blocks only in zones 12..15.
    */
   private class_2680 ancientForgeBlock(int zone, int fine) {
      return switch (zone) {
         case 0, 1, 2, 3, 4, 5 -> fine <= 1 ? class_2246.field_23873.method_9564() : class_2246.field_23869.method_9564();
         case 6, 7   -> fine == 0 ? class_2246.field_23876.method_9564() : class_2246.field_23874.method_9564();
         case 8, 9   -> fine <= 1 ? class_2246.field_23880.method_9564() : class_2246.field_23873.method_9564();
         case 10, 11 -> fine <= 1 ? class_2246.field_23151.method_9564() : class_2246.field_22091.method_9564();
         default -> switch (fine) {
            case 0  -> class_2246.field_23873.method_9564();
            case 1  -> class_2246.field_23876.method_9564();
            case 2  -> class_2246.field_23869.method_9564();
            default -> class_2246.field_23874.method_9564();
         };
      };
   }

   /**
    * Platform floor block, chosen per 5-block cell around the room centre.
    * Each cell picks one of three floor blocks from a weighted index plus
    * one hash bit.
    */
   private class_2680 forgeFloorBlock(int x, int z) {
      // Uses the same centre and cell rule as forgeBlock, but in x and z only, so each 5x5 cell of
      // the platform gets a single block.
      int cx = (this.field_15315.method_35415() + this.field_15315.method_35418()) / 2;
      int cz = (this.field_15315.method_35417() + this.field_15315.method_35420()) / 2;
      int px = Math.floorDiv(x - cx + 2, 5);
      int pz = Math.floorDiv(z - cz + 2, 5);
      // The weights here are 3 and 5, so cell (0, 0) gives group 0 and h 0 or 1. The centre cell
      // therefore always gets the first floor block, whatever the seed.
      int group = Math.floorMod(px * 3 + pz * 5, 8);
      // 1 extra parity bit adds a second scatter layer for variance breakup
      int h = group * 2 + (this.posHash(px, 0, pz) & 1);
      // Group 5 straddles the first cut. For cell (-1, 0), floorMod(-3, 8) = 5, so h is 10 or 11
      // and the hash bit alone decides between the first and second block. Group 7, h 14 or 15,
      // always yields the third.
      if (h < 11) return class_2246.field_10266.method_9564();  // 11 of 16 values
      if (h < 14) return class_2246.field_23867.method_9564();  // 3 of 16 values
      return class_2246.field_10092.method_9564();              // 2 of 16 values
   }

   // =========================================================================
   //  STANDARD ROOM
   // =========================================================================
   /** Returns {x1, z1, x2, z2} of the room's walkable raised platform floor.
    *  This is the same region that gets the forgeFloorBlock treatment and holds
    *  the floor border, so all connection decorations must stay within it.
    */
   private int[] platformBounds(int x1, int z1, int x2, int z2) {
      // Centres truncate, so an even span leans to the lower side. A HALL with x1 = 0 and x2 = 8
      // has cx = 4 and a three-wide platform on x 3..5. A default-kind room 0..20 by 0..30 gets x
      // 3..17 and z 3..27. A START platform reaches the inner wall faces, so it gets no bridges.
      int cx = (x1 + x2) / 2;
      int cz = (z1 + z2) / 2;
      return switch (this.kind) {
         case START      -> new int[]{x1 + 1, z1 + 1, x2 - 1, z2 - 1};
         case HALL       -> new int[]{cx - 1, z1 + 1, cx + 1, z2 - 1};
         case SIDE_HALL  -> new int[]{x1 + 1, cz - 1, x2 - 1, cz + 1};
         case BOSS_FORGE -> new int[]{x1 + 4, z1 + 4, x2 - 4, z2 - 4};
         default         -> new int[]{x1 + 3, z1 + 3, x2 - 3, z2 - 3};
      };
   }

   private void generateStandardRoom(class_5281 world, class_3341 chunkBox, class_5819 random) {
      // Bounds are read once into locals and passed down to the helpers. Within this path, only
      // forgeBlock and forgeFloorBlock read field_15315 themselves.
      int x1 = this.field_15315.method_35415();
      int x2 = this.field_15315.method_35418();
      int y1 = this.field_15315.method_35416();
      int y2 = this.field_15315.method_35419();
      int z1 = this.field_15315.method_35417();
      int z2 = this.field_15315.method_35420();

      // Lava pit
      fillRect(world, chunkBox, x1, y1 - LAVA_PIT_DEPTH, z1, x2, y1 - 1, z2, class_2246.field_10164.method_9564());
      // The fill covers the whole footprint first, and enclosePitWalls then replaces its outer
      // ring and adds the floor beneath. Calling these in the other order would let the fill
      // overwrite the pit walls.
      enclosePitWalls(world, chunkBox, x1, y1, z1, x2, z2, LAVA_PIT_DEPTH);

      // Hollow room + forge palette walls
      for (int x = x1; x <= x2; x++) {
         for (int z = z1; z <= z2; z++) {
            for (int y = y1; y <= y2; y++) {
               // The floor layer y1 is not part of the shell test, so its interior starts as air
               // and is then covered by the grate and platform. The four walls get palette blocks
               // at every height from y1 up, and the top layer y2 forms the ceiling.
               boolean isShell = (x == x1 || x == x2 || z == z1 || z == z2 || y == y2);
               place(world, chunkBox, x, y, z, isShell ? forgeBlock(x, y, z) : class_2246.field_10124.method_9564());
            }
         }
      }

      // Iron-bar grate over the lava
      class_2680 fullBar = class_2246.field_10576.method_9564()
              .method_11657(class_2741.field_12489, true)
              .method_11657(class_2741.field_12540, true)
              .method_11657(class_2741.field_12487, true)
              .method_11657(class_2741.field_12527, true);
      // The grate fills the whole inner floor at y1, one block in from each wall. The platform and
      // walkway loops after it overwrite parts of it, so bars remain only over the pit around
      // them.
      for (int x = x1 + 1; x <= x2 - 1; x++) {
         for (int z = z1 + 1; z <= z2 - 1; z++) {
            place(world, chunkBox, x, y1, z, fullBar);
         }
      }

      // Raised platform floor
      int[] platform = platformBounds(x1, z1, x2, z2);
      // Floor blocks come from forgeFloorBlock per 5x5 cell and replace the grate inside the
      // platform bounds.
      for (int x = platform[0]; x <= platform[2]; x++) {
         for (int z = platform[1]; z <= platform[3]; z++) {
            place(world, chunkBox, x, y1, z, forgeFloorBlock(x, z));
         }
      }

      // Walkway bridges across the lava pit to each declared doorway
      addConnectionWalkways(world, chunkBox, x1, y1, z1, x2, z2);

      // Carve openings then dress with details
      carveOpenings(world, chunkBox, x1, y1, z1, x2, z2);
      // carveOpenings has already cleared the doorways by this point. The border and the wall trim
      // therefore skip the three columns at each connected side; otherwise they would refill the
      // doorway's lowest layer.
      addForgeFloorBorder(world, chunkBox, x1, y1, z1, x2, z2);
      addForgeWallTrim(world, chunkBox, x1, y1, z1, x2, y2, z2);
      addCeilingDepth(world, chunkBox, x1, y1, z1, x2, y2, z2);
      addForgeCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);
      // Lanterns come last among the ceiling details, so a chain at y2 - 1 replaces any rib or
      // relief block in its column.
      addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);

      // CROSS_ROOM: two wither skeleton trial spawners on the platform
      if (this.kind == RoomKind.CROSS_ROOM) {
         // The two spawners sit on the platform's middle x, a quarter of the way in from each z
         // end. For platform x 3..17 and z 3..27, midX is 10 and (27 - 3) / 4 = 6 gives z 9 and z
         // 21, both one above the floor.
         int pfx1 = platform[0], pfz1 = platform[1], pfx2 = platform[2], pfz2 = platform[3];
         int midX = (pfx1 + pfx2) / 2;
         int qZ1  = pfz1 + (pfz2 - pfz1) / 4;
         int qZ2  = pfz2 - (pfz2 - pfz1) / 4;
         placeTrialSpawner(world, chunkBox, midX, y1 + 1, qZ1, "minecraft:wither_skeleton");
         placeTrialSpawner(world, chunkBox, midX, y1 + 1, qZ2, "minecraft:wither_skeleton");
      }

      // SIDE_FORGE: pair of furnaces facing each other, with fire on top
      if (this.kind == RoomKind.SIDE_FORGE) {
         // Uses the room midpoint rather than the platform, so the pair straddles the centre
         // column at y1 + 1, with one block placed on each. Each gets a different direction for
         // its facing property.
         int midX = (x1 + x2) / 2;
         int midZ = (z1 + z2) / 2;
         place(world, chunkBox, midX - 1, y1 + 1, midZ,
                 class_2246.field_16333.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034));
         place(world, chunkBox, midX + 1, y1 + 1, midZ,
                 class_2246.field_16333.method_9564().method_11657(class_2741.field_12481, class_2350.field_11039));
         place(world, chunkBox, midX - 1, y1 + 2, midZ, class_2246.field_10036.method_9564());
         place(world, chunkBox, midX + 1, y1 + 2, midZ, class_2246.field_10036.method_9564());
      }

      // Floor decorations: brazier / ash pile / forge vent
      addForgeDecorations(world, chunkBox, random, x1, y1, z1, x2, z2);
   }

   // =========================================================================
   //  ROOM DETAIL HELPERS
   // =========================================================================

   /**
    * Bridges the platform edge across the lava to each connected doorway.
    */
   private void addConnectionWalkways(class_5281 world, class_3341 chunkBox,
                                      int x1, int y1, int z1, int x2, int z2) {
      // Each bridge is three blocks wide around the room's centre line and fills only the gap
      // between the inner wall face and the platform edge. A side is skipped when the platform
      // already touches that wall. In a default-kind room with z1 = 0 and pz1 = 3, the north
      // bridge covers z 1..2 and replaces the grate there.
      int[] platform = platformBounds(x1, z1, x2, z2);
      int px1 = platform[0], pz1 = platform[1], px2 = platform[2], pz2 = platform[3];
      int cx  = (x1 + x2) / 2;
      int cz  = (z1 + z2) / 2;
      class_2680 brick = class_2246.field_10266.method_9564();

      // North (-Z)
      if ((this.connectionMask & NORTH_BIT) != 0 && pz1 > z1 + 1) {
         for (int x = cx - 1; x <= cx + 1; x++) {
            for (int z = z1 + 1; z < pz1; z++) {
               place(world, chunkBox, x, y1, z, brick);
            }
         }
      }
      // South (+Z)
      if ((this.connectionMask & SOUTH_BIT) != 0 && pz2 < z2 - 1) {
         for (int x = cx - 1; x <= cx + 1; x++) {
            for (int z = pz2 + 1; z <= z2 - 1; z++) {
               place(world, chunkBox, x, y1, z, brick);
            }
         }
      }
      // East (+X)
      if ((this.connectionMask & EAST_BIT) != 0 && px2 < x2 - 1) {
         for (int z = cz - 1; z <= cz + 1; z++) {
            for (int x = px2 + 1; x <= x2 - 1; x++) {
               place(world, chunkBox, x, y1, z, brick);
            }
         }
      }
      // West (-X)
      if ((this.connectionMask & WEST_BIT) != 0 && px1 > x1 + 1) {
         for (int z = cz - 1; z <= cz + 1; z++) {
            for (int x = x1 + 1; x < px1; x++) {
               place(world, chunkBox, x, y1, z, brick);
            }
         }
      }
   }

   /**
    * Lines the perimeter of the raised platform with Polished Blackstone
    * Bricks, leaving walkway entrances clear.
    * Skips HALL and SIDE_HALL.
    */
   private void addForgeFloorBorder(class_5281 world, class_3341 chunkBox,
                                    int x1, int y1, int z1, int x2, int z2) {
      if (this.kind == RoomKind.HALL || this.kind == RoomKind.SIDE_HALL) return;

      int[] pb = platformBounds(x1, z1, x2, z2);
      int px1 = pb[0], pz1 = pb[1], px2 = pb[2], pz2 = pb[3];
      int midX = (x1 + x2) / 2, midZ = (z1 + z2) / 2;
      boolean hasN = (this.connectionMask & NORTH_BIT) != 0;
      boolean hasS = (this.connectionMask & SOUTH_BIT) != 0;
      boolean hasE = (this.connectionMask & EAST_BIT)  != 0;
      boolean hasW = (this.connectionMask & WEST_BIT)  != 0;
      class_2680 trim = class_2246.field_23874.method_9564();

      // The x loop writes the full z edges, including the corners, and the z loop fills only the
      // rows between them. At a connected side the three blocks within one of the room midpoint
      // are left open. These line up with the bridge because both use (x1 + x2) / 2 and (z1 + z2)
      // / 2.
      for (int x = px1; x <= px2; x++) {
         if (!hasN || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1, pz1, trim);
         if (!hasS || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1, pz2, trim);
      }
      for (int z = pz1 + 1; z <= pz2 - 1; z++) {
         if (!hasW || Math.abs(z - midZ) > 1) place(world, chunkBox, px1, y1, z, trim);
         if (!hasE || Math.abs(z - midZ) > 1) place(world, chunkBox, px2, y1, z, trim);
      }
   }

   private void addForgeWallTrim(class_5281 world, class_3341 chunkBox,
                                 int x1, int y1, int z1, int x2, int y2, int z2) {
      class_2680 base = class_2246.field_23880.method_9564(); // gilded mid-row
      class_2680 cap  = class_2246.field_23876.method_9564(); // dark border cap
      int midX = (x1 + x2) / 2, midZ = (z1 + z2) / 2;
      boolean hasN = (this.connectionMask & NORTH_BIT) != 0;
      boolean hasS = (this.connectionMask & SOUTH_BIT) != 0;
      boolean hasE = (this.connectionMask & EAST_BIT)  != 0;
      boolean hasW = (this.connectionMask & WEST_BIT)  != 0;

      for (int x = x1; x <= x2; x++) {
         // Skipping |x - midX| <= 1 leaves the three columns that carveOpenings cleared. Without
         // this check, this row at y1 + 1 would close the bottom layer of each doorway in a
         // standard room, where openings are carved before the trim.
         if (!hasN || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1 + 1, z1, base);
         if (!hasS || Math.abs(x - midX) > 1) place(world, chunkBox, x, y1 + 1, z2, base);
      }
      for (int z = z1 + 1; z <= z2 - 1; z++) {
         if (!hasW || Math.abs(z - midZ) > 1) place(world, chunkBox, x1, y1 + 1, z, base);
         if (!hasE || Math.abs(z - midZ) > 1) place(world, chunkBox, x2, y1 + 1, z, base);
      }
      // The cap ring at y2 - 1 has no doorway gaps. It is written on the wall columns only, one
      // layer below the ceiling.
      for (int x = x1; x <= x2; x++) {
         place(world, chunkBox, x, y2 - 1, z1, cap);
         place(world, chunkBox, x, y2 - 1, z2, cap);
      }
      for (int z = z1 + 1; z <= z2 - 1; z++) {
         place(world, chunkBox, x1, y2 - 1, z, cap);
         place(world, chunkBox, x2, y2 - 1, z, cap);
      }

      // Pilaster pillars on long walls (HALL: east/west, SIDE_HALL: north/south)
      if (this.kind == RoomKind.HALL) {
         class_2680 pilaster = class_2246.field_23874.method_9564(); // polished blackstone bricks
         // Pilasters start four in from z1 and repeat every five while at least two from z2. With
         // z1 = 0 and z2 = 20 they land at z 4, 9 and 14, each running from y1 + 2 to y2 - 2 on
         // both x walls.
         for (int z = z1 + 4; z <= z2 - 2; z += 5) {
            for (int y = y1 + 2; y <= y2 - 2; y++) {
               place(world, chunkBox, x1, y, z, pilaster);
               place(world, chunkBox, x2, y, z, pilaster);
            }
         }
      } else if (this.kind == RoomKind.SIDE_HALL) {
         class_2680 pilaster = class_2246.field_23874.method_9564(); // polished blackstone bricks
         // Same spacing as the HALL case, measured along x from x1 and placed on the z1 and z2
         // walls.
         for (int x = x1 + 4; x <= x2 - 2; x += 5) {
            for (int y = y1 + 2; y <= y2 - 2; y++) {
               place(world, chunkBox, x, y, z1, pilaster);
               place(world, chunkBox, x, y, z2, pilaster);
            }
         }
      }
   }

   /**
    * Structural ceiling ribs — beams running perpendicular to the room's
    * longest axis at regular intervals, one block below the ceiling.
    */
   private void addForgeCeilingRibs(class_5281 world, class_3341 chunkBox,
                                    int x1, int y1, int z1, int x2, int y2, int z2) {
      if (y2 - y1 < 4) return; // needs room to breathe one block below the ceiling
      class_2680 rib = class_2246.field_23151.method_9564();
      // Ties count as longer in z, so a square room gets ribs that run along x. Ribs start three
      // in and repeat every four while at least two from the far wall: z 0..20 gives z 3, 7, 11
      // and 15. Each rib spans x1 + 1 to x2 - 1, so the wall columns keep their cap trim.
      boolean longerZ = (z2 - z1) >= (x2 - x1);

      if (longerZ) {
         // bars run east-west, spaced every 4 blocks along the north-south axis
         for (int z = z1 + 3; z <= z2 - 2; z += 4) {
            for (int x = x1 + 1; x <= x2 - 1; x++) {
               place(world, chunkBox, x, y2 - 1, z, rib);
            }
         }
      } else {
         // bars run north-south, spaced every 4 blocks along the east-west axis
         for (int x = x1 + 3; x <= x2 - 2; x += 4) {
            for (int z = z1 + 1; z <= z2 - 1; z++) {
               place(world, chunkBox, x, y2 - 1, z, rib);
            }
         }
      }
   }

   private void carveOpenings(class_5281 world, class_3341 chunkBox,
                              int x1, int y1, int z1, int x2, int z2) {
      // Each doorway is three wide around the wall midpoint and five tall, from y1 + 1 to y1 + 5.
      // The wall block at y1 stays as the doorway's sill, level with the bridge inside.
      int midX = (x1 + x2) / 2;
      int midZ = (z1 + z2) / 2;
      class_2680 air = class_2246.field_10124.method_9564();

      if ((this.connectionMask & NORTH_BIT) != 0) {
         for (int x = midX - 1; x <= midX + 1; x++)
            for (int y = y1 + 1; y <= y1 + 5; y++)
               place(world, chunkBox, x, y, z1, air);
      }
      if ((this.connectionMask & SOUTH_BIT) != 0) {
         for (int x = midX - 1; x <= midX + 1; x++)
            for (int y = y1 + 1; y <= y1 + 5; y++)
               place(world, chunkBox, x, y, z2, air);
      }
      if ((this.connectionMask & EAST_BIT) != 0) {
         for (int z = midZ - 1; z <= midZ + 1; z++)
            for (int y = y1 + 1; y <= y1 + 5; y++)
               place(world, chunkBox, x2, y, z, air);
      }
      if ((this.connectionMask & WEST_BIT) != 0) {
         for (int z = midZ - 1; z <= midZ + 1; z++)
            for (int y = y1 + 1; y <= y1 + 5; y++)
               place(world, chunkBox, x1, y, z, air);
      }
   }

   /**
    * Segmented ceiling relief — forge blocks in 4x4 bands covering
    * ~45 % of the ceiling (hash buckets 9-15). Extends 1 layer for
    * regular rooms, up to 2 layers for BOSS_FORGE. Never fully encases the room.
    */
   private void addCeilingDepth(class_5281 world, class_3341 chunkBox,
                                int x1, int y1, int z1, int x2, int y2, int z2) {
      // No ceiling relief in HALL and SIDE_HALL.
      if (this.kind == RoomKind.HALL || this.kind == RoomKind.SIDE_HALL) return;

      // BOSS_FORGE may get two layers and other kinds one, and depthFloor never lets relief go
      // below y1 + LAVA_PIT_DEPTH. With y1 = 64 and y2 = 74, boss relief spans y 72..73. A room
      // with y1 = 64 and y2 = 69 gets depthFloor 69, above y2 - 1 = 68, so the loop below places
      // nothing.
      int maxDepth   = (this.kind == RoomKind.BOSS_FORGE) ? 2 : 1;
      int depthFloor = Math.max(y2 - maxDepth, y1 + LAVA_PIT_DEPTH);

      for (int x = x1 + 1; x <= x2 - 1; x++) {
         for (int z = z1 + 1; z <= z2 - 1; z++) {
            // x >> 2 and z >> 2 floor-divide world coordinates by four, so the 4x4 bands follow
            // the world grid rather than the room and may be cut off by a wall.
            int zone = this.posHash(x >> 2, 0, z >> 2);
            if (zone < 9) continue; // creates ~55 % empty air pockets in the ceiling
            // Buckets 9..13 give one layer and 14..15 ask for two. Because of the clamp to
            // depthFloor, only BOSS_FORGE rooms ever get the second layer.
            int bottom = (zone < 14) ? (y2 - 1) : (y2 - 2);
            bottom = Math.max(bottom, depthFloor);
            for (int y = y2 - 1; y >= bottom; y--) {
               place(world, chunkBox, x, y, z, forgeBlock(x, y, z));
            }
         }
      }
   }

   /**
    * Hanging lanterns on chains below the ceiling, on a 5-block grid.
    */
   private void addLanterns(class_5281 world, class_3341 chunkBox,
                            int x1, int y1, int z1, int x2, int y2, int z2) {
      class_2680 chain    = class_2246.field_23985.method_9564();
      class_2680 lantern  = class_2246.field_16541.method_9564()
              .method_11657(class_3749.field_16545, true);
      // The grid starts three in from x1 and z1 and steps by five while at least two from the far
      // wall, so a span of 0..20 gives 3, 8, 13 and 18. Each point gets a chain at y2 - 1 and,
      // below it, the lantern with one boolean property set.
      for (int x = x1 + 3; x <= x2 - 2; x += 5) {
         for (int z = z1 + 3; z <= z2 - 2; z += 5) {
            place(world, chunkBox, x, y2 - 1, z, chain);
            place(world, chunkBox, x, y2 - 2, z, lantern);
         }
      }
   }

   // =========================================================================
   //  TRIAL SPAWNERS
   // =========================================================================

   /** Places a trial spawner with hand-built normal and ominous configs. */
   private void placeTrialSpawner(class_5281 world, class_3341 chunkBox,
                                  int x, int y, int z, String... entityIds) {
      // Unlike place, a rejected position skips the whole spawner, including its configuration.
      class_2338 pos = new class_2338(x, y, z);
      if (!chunkBox.method_14662(pos)) return;
      world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
      // The configuration is applied only when the block entity at pos matches class_2586.
      // Otherwise the block stays as placed, without configs.
      if (!(world.method_8321(pos) instanceof class_2586 tsBE)) return;

      // Both configs share entityIds. The ominous one halves the spawn interval from 40 to 20
      // ticks and doubles every count, including the difficulty additions: 2 becomes 4 and 1
      // becomes 2.
      class_2487 nbt = new class_2487();
      // Normal mode: 6 total mobs, 2 simultaneous, escalates slowly
      nbt.method_10566("normal_config",  buildTrialConfig(entityIds, new String[]{LOOT_NORMAL},  40,
              6f, 2f, 2f, 1f));
      // Ominous mode: 12 total mobs, 3 simultaneous, aggressive escalation
      nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS}, 20,
              12f, 3f, 4f, 2f));
      tsBE.method_11014(nbt, world.method_30349());
   }

   /**
    * Builds one config compound. Each entity id becomes a spawn_potentials entry of weight 1, so
    * ids passed together are equally likely, and each loot id likewise becomes a weight-1 entry.
    * An empty array gives an empty list, not an error. Counts are stored as floats and the
    * interval as an int.
    */
   private class_2487 buildTrialConfig(String[] entityIds, String[] lootTableIds,
                                       int ticksBetweenSpawn,
                                       float totalMobs, float simultaneousMobs,
                                       float totalByDiff, float simultaneousByDiff) {
      class_2499 potentials = new class_2499();
      for (String id : entityIds) {
         class_2487 entity = new class_2487();
         entity.method_10582("id", id);
         class_2487 data = new class_2487();
         data.method_10566("entity", entity);
         // empty custom_spawn_rules compound
         data.method_10566("custom_spawn_rules", new class_2487());
         class_2487 entry = new class_2487();
         entry.method_10569("weight", 1);
         entry.method_10566("data", data);
         potentials.add(entry);
      }
      class_2499 lootTables = new class_2499();
      for (String lootId : lootTableIds) {
         class_2487 entry = new class_2487();
         entry.method_10582("data",   lootId);
         entry.method_10569("weight", 1);
         lootTables.add(entry);
      }
      class_2487 config = new class_2487();
      config.method_10566("spawn_potentials",                  potentials);
      config.method_10566("loot_tables_to_eject",              lootTables);
      config.method_10569("ticks_between_spawn",               ticksBetweenSpawn);
      config.method_10548("total_mobs",                        totalMobs);
      config.method_10548("simultaneous_mobs",                 simultaneousMobs);
      config.method_10548("total_mobs_added_by_difficulty",    totalByDiff);
      config.method_10548("simultaneous_mobs_added_by_difficulty", simultaneousByDiff);
      return config;
   }

   /**
    * Boss trial spawner: one mob in normal mode, two in ominous mode,
    * with no extra mobs added by difficulty.
    */
   private void placeBossTrialSpawner(class_5281 world, class_3341 chunkBox, int x, int y, int z, String... entityIds) {
      // Uses the same placement and block-entity checks as placeTrialSpawner; only the numbers
      // handed to buildTrialConfig differ.
      class_2338 pos = new class_2338(x, y, z);
      if (!chunkBox.method_14662(pos)) return;
      world.method_8652(pos, class_2246.field_47336.method_9564(), 2);
      if (!(world.method_8321(pos) instanceof class_2586 tsBE)) return;

      class_2487 nbt = new class_2487();
      // ticks_between_spawn=1, total=1, simultaneous=1 → spawns one and stops
      nbt.method_10566("normal_config",  buildTrialConfig(entityIds, new String[]{LOOT_NORMAL},  1, 1f, 1f, 0f, 0f));
      nbt.method_10566("ominous_config", buildTrialConfig(entityIds, new String[]{LOOT_OMINOUS}, 1, 2f, 2f, 0f, 0f));
      tsBE.method_11014(nbt, world.method_30349());
   }

   /**
    * Places one random forge decoration in the room, and with a 45 % chance
    * a second one. Only CROSS_ROOM and SIDE_FORGE get decorations.
    *
    * Options (one, equally likely):
    *   0 — Brazier: lit campfire on a blackstone pillar flanked by chains
    *   1 — Soul sand pile with a block on top
    *   2 — Forge vent: three iron bars by a wall, topped with a chain
    */
   private void addForgeDecorations(class_5281 world, class_3341 chunkBox,
                                    class_5819 random, int x1, int y1, int z1,
                                    int x2, int z2) {
      // No decorations in halls, the start room or the boss arena
      if (this.kind == RoomKind.HALL || this.kind == RoomKind.SIDE_HALL || this.kind == RoomKind.BOSS_FORGE || this.kind == RoomKind.START)
         return;

      // Platform bounds feed the brazier and the ash pile, while the vent takes the room bounds
      // and stands one block in from a wall.
      int[] pb = platformBounds(x1, z1, x2, z2);
      int px1 = pb[0], pz1 = pb[1], px2 = pb[2], pz2 = pb[3];

      // ── One decoration ─────────────────────────────────────────────────
      int pick = random.method_43048(3);
      switch (pick) {
         case 0 -> placeBrazier(world, chunkBox, random, px1, y1, pz1, px2, pz2);
         case 1 -> placeAshPile(world, chunkBox, random, px1, y1, pz1, px2, pz2);
         case 2 -> placeForgeVent(world, chunkBox, random, x1, y1, z1, x2, z2);
      }

      // ── Optional second decoration ─────────────────────────────────────
      if (random.method_43057() < 0.45f) {
         // Ash pile after a brazier, otherwise a brazier
         if (pick == 0) placeAshPile(world, chunkBox, random, px1, y1, pz1, px2, pz2);
         else           placeBrazier(world, chunkBox, random, px1, y1, pz1, px2, pz2);
      }
   }

   /** Lit campfire on a blackstone pillar, flanked by chains. */
   private void placeBrazier(class_5281 world, class_3341 chunkBox, class_5819 random,
                             int px1, int y1, int pz1, int px2, int pz2) {
      // A platform spanning fewer than three blocks in either direction gets no brazier. The
      // return comes before either draw, so the helper then consumes nothing from the stream.
      if (px2 - px1 < 3 || pz2 - pz1 < 3) return;
      // Each axis picks the near or far side, one block in from the platform edge, giving four
      // possible spots; for platform x 3..17 that is x 4 or 16. The chains stand at bx - 1 and bx
      // + 1 beside the campfire, one of them on the platform edge.
      int bx = random.method_43056() ? px1 + 1 : px2 - 1;
      int bz = random.method_43056() ? pz1 + 1 : pz2 - 1;
      place(world, chunkBox, bx, y1 + 1, bz, class_2246.field_23873.method_9564()); // base
      place(world, chunkBox, bx, y1 + 2, bz,
              class_2246.field_17350.method_9564().method_11657(class_2741.field_12548, true) // lit
      );
      // Chains flanking
      class_2680 chain = class_2246.field_23985.method_9564();
      place(world, chunkBox, bx - 1, y1 + 2, bz, chain);
      place(world, chunkBox, bx + 1, y1 + 2, bz, chain);
   }

   /** Three-block soul sand pile with one block on top. */
   private void placeAshPile(class_5281 world, class_3341 chunkBox, class_5819 random,
                             int px1, int y1, int pz1, int px2, int pz2) {
      // The random offset keeps the pile one block in from px1 and its +1 neighbour no further
      // than px2 - 1. For x 3..17 the bound is 12, so ax is 4..15 and ax + 1 is at most 16.
      // Math.max keeps the bound at least 1 on narrow platforms, where ax is then px1 + 1.
      int ax = px1 + 1 + random.method_43048(Math.max(1, px2 - px1 - 2));
      int az = pz1 + 1 + random.method_43048(Math.max(1, pz2 - pz1 - 2));
      int[][] spots = {{ax, az},{ax + 1, az},{ax, az + 1}};
      for (int[] s : spots) {
         place(world, chunkBox, s[0], y1 + 1, s[1], class_2246.field_10114.method_9564());
      }
      // The top block goes only on the first of the three spots, at ax and az.
      place(world, chunkBox, ax, y1 + 2,az, class_2246.field_10166.method_9564());
   }

   /**
    * Wall vent — three iron bars stacked next to a side wall,
    * topped with a chain.
    */
   private void placeForgeVent(class_5281 world, class_3341 chunkBox, class_5819 random,
                               int x1, int y1, int z1, int x2, int z2) {
      // One draw picks the wall. The vent stands one block in from that wall at its midpoint, with
      // bars from y1 + 1 to y1 + 3 and a chain at y1 + 4. It is positioned from the room bounds,
      // not the platform, so it can stand over the grate.
      int side = random.method_43048(4);
      int vx, vz;
      switch (side) {
         case 0 -> { vx = x1 + 1; vz = (z1 + z2) / 2; } // west wall
         case 1 -> { vx = x2 - 1; vz = (z1 + z2) / 2; } // east wall
         case 2 -> { vx = (x1 + x2) / 2; vz = z1 + 1; } // north wall
         default -> { vx = (x1 + x2) / 2; vz = z2 - 1; } // south wall
      }
      // Three bars rising off the platform (no floor block replaced)
      class_2680 bars = class_2246.field_10576.method_9564()
              .method_11657(class_2741.field_12489, true)
              .method_11657(class_2741.field_12540, true);
      for (int dy = 1; dy <= 3; dy++) {
         place(world, chunkBox, vx, y1 + dy, vz, bars);
      }
      // Chain on top of the bars
      place(world, chunkBox, vx, y1 + 4, vz, class_2246.field_23985.method_9564());
   }

   // =========================================================================
   //  BOSS FORGE ROOM
   // =========================================================================
   private void generateBossForge(class_5281 world, class_3341 chunkBox, class_5819 random) {
      // Repeats the standard pit and shell steps, but the ceiling relief, trim and ribs come
      // before the grate and floor. carveOpenings runs after every other write, so nothing placed
      // earlier survives in a doorway.
      int x1 = this.field_15315.method_35415();
      int x2 = this.field_15315.method_35418();
      int y1 = this.field_15315.method_35416();
      int y2 = this.field_15315.method_35419();
      int z1 = this.field_15315.method_35417();
      int z2 = this.field_15315.method_35420();
      int cx = (x1 + x2) / 2;
      int cz = (z1 + z2) / 2;

      // ── Lava pit + hollow outer shell ──────────────────────────────
      fillRect(world, chunkBox, x1, y1 - LAVA_PIT_DEPTH, z1, x2, y1 - 1, z2,
              class_2246.field_10164.method_9564());
      // As in the standard room, the walls replace the fill's outer ring, so the fill must come
      // first.
      enclosePitWalls(world, chunkBox, x1, y1, z1, x2, z2, LAVA_PIT_DEPTH);
      for (int x = x1; x <= x2; x++) {
         for (int z = z1; z <= z2; z++) {
            for (int y = y1; y <= y2; y++) {
               boolean isOuter = (x == x1 || x == x2 || z == z1 || z == z2 || y == y2);
               place(world, chunkBox, x, y, z, isOuter ? forgeBlock(x, y, z) : class_2246.field_10124.method_9564());
            }
         }
      }

      // ── Ceiling depth, wall trim + ribs ─────────────────────────────
      addCeilingDepth(world, chunkBox, x1, y1, z1, x2, y2, z2);
      addForgeWallTrim(world, chunkBox, x1, y1, z1, x2, y2, z2);
      addForgeCeilingRibs(world, chunkBox, x1, y1, z1, x2, y2, z2);

      // ── Iron-bar grate over the lava ────────────────────────────────
      class_2680 fullBar = class_2246.field_10576.method_9564()
              .method_11657(class_2741.field_12489, true)
              .method_11657(class_2741.field_12540, true)
              .method_11657(class_2741.field_12487, true)
              .method_11657(class_2741.field_12527, true);
      for (int x = x1 + 1; x <= x2 - 1; x++) {
         for (int z = z1 + 1; z <= z2 - 1; z++) {
            place(world, chunkBox, x, y1, z, fullBar);
         }
      }

      // ── Centre square platform ──────────────────────────────────────
      int platHalf = 12;
      // The fixed half-width of 12 gives a 25 by 25 square, cx - 12 to cx + 12, whatever the room
      // size. It overwrites the grate wherever the two overlap.
      for (int x = cx - platHalf; x <= cx + platHalf; x++) {
         for (int z = cz - platHalf; z <= cz + platHalf; z++) {
            place(world, chunkBox, x, y1, z, forgeFloorBlock(x, z));
         }
      }

      // ── Walkways to each connected wall ────────────────────────────
      int pitW = 3;
      // Boss walkways have a fixed length of three from the inner wall face inward; on the north
      // side, for example, they cover z1 + 1 to z1 + 3.
      class_2680 walkBrick = class_2246.field_10266.method_9564();
      if ((this.connectionMask & NORTH_BIT) != 0)
         for (int x = cx - 1; x <= cx + 1; x++)
            for (int z = z1 + 1; z <= z1 + pitW; z++)
               place(world, chunkBox, x, y1, z, walkBrick);
      if ((this.connectionMask & SOUTH_BIT) != 0)
         for (int x = cx - 1; x <= cx + 1; x++)
            for (int z = z2 - pitW; z <= z2 - 1; z++)
               place(world, chunkBox, x, y1, z, walkBrick);
      if ((this.connectionMask & EAST_BIT) != 0)
         for (int z = cz - 1; z <= cz + 1; z++)
            for (int x = x2 - pitW; x <= x2 - 1; x++)
               place(world, chunkBox, x, y1, z, walkBrick);
      if ((this.connectionMask & WEST_BIT) != 0)
         for (int z = cz - 1; z <= cz + 1; z++)
            for (int x = x1 + 1; x <= x1 + pitW; x++)
               place(world, chunkBox, x, y1, z, walkBrick);

      // ── Nether brick fence border (visual pit boundary) ─────────────
      class_2680 fence = class_2246.field_10364.method_9564();
      // The north row always leaves the 3-wide gap; the other sides leave it where a walkway meets them.
      for (int x = cx - platHalf; x <= cx + platHalf; x++) {
         if (Math.abs(x - cx) > 1) place(world, chunkBox, x, y1 + 1, cz - platHalf, fence);
         if (Math.abs(x - cx) > 1 || (this.connectionMask & SOUTH_BIT) == 0) place(world, chunkBox, x, y1 + 1, cz + platHalf, fence);
      }
      // The side columns run from one past each corner to one before it, since the two rows above
      // already placed the corners. All four fence sides stand at y1 + 1 on the platform's outer
      // ring, cx ± 12 and cz ± 12.
      for (int z = cz - platHalf + 1; z <= cz + platHalf - 1; z++) {
         if (Math.abs(z - cz) > 1 || (this.connectionMask & WEST_BIT) == 0) place(world, chunkBox, cx - platHalf, y1 + 1, z, fence);
         if (Math.abs(z - cz) > 1 || (this.connectionMask & EAST_BIT) == 0) place(world, chunkBox, cx + platHalf, y1 + 1, z, fence);
      }

      // ── Cannon niches at each wall midpoint ─────────────────────────
      int cannonY = y2 - 4;
      // The north and south niches sit at cx in walls z1 and z2, and the east and west ones at cz
      // in walls x2 and x1. With y2 = 84, cannonY is 80, so each pocket spans y 77..80 with the
      // cannon at 80.
      placeCannonNiche(world, chunkBox, cx, cannonY, z1, class_2350.field_11035); // north → face south
      placeCannonNiche(world, chunkBox, cx, cannonY, z2, class_2350.field_11043); // south → face north
      placeCannonNiche(world, chunkBox, x2, cannonY, cz, class_2350.field_11039); // east  → face west
      placeCannonNiche(world, chunkBox, x1, cannonY, cz, class_2350.field_11034); // west  → face east

      // ── Hanging lantern grid ────────────────────────────────────────
      addLanterns(world, chunkBox, x1, y1, z1, x2, y2, z2);

      // ── Trial spawner that evokes a single Phoenix ───────────────────
      placeBossTrialSpawner(world, chunkBox, cx, y1 + 1, cz, "decilib:phoenix");

      // ── Remove walls at connection points ──────────────────────────
      carveOpenings(world, chunkBox, x1, y1, z1, x2, z2);
   }

   /** Cannon niche: 3-wide × 4-tall air pocket cut into a wall, with a furnace-block cannon at its top facing into the room. */
   private void placeCannonNiche(class_5281 world, class_3341 chunkBox,
                                 int wx, int wy, int wz, class_2350 facingIn) {
      class_2680 air    = class_2246.field_10124.method_9564();
      class_2680 cannon = class_2246.field_16333.method_9564()
              .method_11657(class_2741.field_12481, facingIn);

      // dy runs from -3 to 0, so the pocket is four tall with its top at wy, and t spreads it one
      // block to each side of the midpoint.
      for (int dy = -3; dy <= 0; dy++) {
         for (int t = -1; t <= 1; t++) {
            // xWall compares wz with the box's two z bounds. The north and south calls pass z1 or
            // z2 and widen the pocket along x; the east and west calls pass cz and widen it along
            // z. Only the wall's own column is cut.
            boolean xWall = (wz == this.field_15315.method_35417() || wz == this.field_15315.method_35420());
            place(world, chunkBox,
                    xWall ? wx + t : wx,
                    wy + dy,
                    xWall ? wz     : wz + t,
                    air);
         }
      }
      // Written after the air loop, so the cannon replaces the top-centre air block, and its
      // facing property is the direction the caller passes in.
      place(world, chunkBox, wx, wy, wz, cannon);
   }
}
