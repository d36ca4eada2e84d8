/*
 * Places each whole dungeon from its structure id at world seed 42, as the game would, and
 * generates it chunk by chunk with host.PlaceStructure. assertDungeon checks that the saved room
 * kinds are exactly the piece class's RoomKind values and that every room can be reached through
 * air at the doorway level. It also checks that exactly one spawner lists only the boss, that the
 * others list the room mobs, and that the containers use exactly the expected loot tables.
 */
package com.midadex.guardians.worldgen.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.piece.HydraLairPiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece;

import host.MemoryWorld;
import host.PlaceStructure;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each dungeon placed as the game places it: its type from the registry, its pieces generated chunk by chunk. */
class DungeonsTest {
    private static final long SEED = 42L;

    @BeforeAll
    static void startMod() {
        new TrialGuardians().onInitialize();
    }

    /** Places the dungeon and checks its rooms, doorways, spawners and containers. */
    private static void assertDungeon(String id, Enum<?>[] roomKinds, String boss, List<String> roomMobs, Set<String> lootTables)
            throws Exception {
        class_3195.class_7150 start = PlaceStructure.start(PlaceStructure.structure(class_2960.method_60654(id)), SEED);
        List<class_3443> rooms = start.method_44019().field_34944;
        // The y of start.position() is the dungeon's floor level, so the walk below runs one block
        // above the floor.
        MemoryWorld world = PlaceStructure.generate(rooms, start.position());

        Set<String> kinds = new TreeSet<>();
        rooms.forEach(room -> kinds.add(room.method_14946(null).method_10558("kind")));
        // The kinds are compared as sorted sets, so every RoomKind must appear and no other kind
        // may, while repeats such as the two corridors count once.
        assertEquals(new TreeSet<>(Arrays.stream(roomKinds).map(Enum::name).toList()), kinds);

        Set<Integer> all = new TreeSet<>();
        for (int i = 0; i < rooms.size(); i++) all.add(i);
        assertEquals(all, reachedFromFirstRoom(world, rooms, start.position().method_10264() + 1));

        int bosses = 0;
        Set<String> tables = new TreeSet<>();
        // Any block entity that is not a container is read as a trial spawner. A container's loot
        // table must be in the mod's namespace, with its JSON under
        // data/trial_guardians/loot_table. A spawner listing exactly the boss counts toward
        // bosses, and any other spawner must list roomMobs in the same order.
        for (Map.Entry<class_2338, class_2586> e : world.blockEntities.entrySet()) {
            if (e.getValue() instanceof class_2621 container) {
                class_2960 table = container.method_54869().method_29177();
                tables.add(table.method_12832());
                assertEquals(TrialGuardians.MOD_ID, table.method_12836());
                assertNotNull(DungeonsTest.class.getClassLoader().getResource("data/trial_guardians/loot_table/" + table.method_12832() + ".json"), table.toString());
            } else {
                List<String> mobs = PlaceStructure.spawnerEntities(e.getValue());
                if (mobs.equals(List.of(boss))) bosses++;
                else assertEquals(roomMobs, mobs, "spawner at " + e.getKey());
            }
        }
        assertEquals(1, bosses);
        assertEquals(lootTables, tables);
    }

    /** The indices of the rooms that a walk through air at the doorway level reaches from the first room, within the rooms' boxes. */
    private static Set<Integer> reachedFromFirstRoom(MemoryWorld world, List<class_3443> rooms, int y) {
        // Breadth-first fill at height y. It starts one block inside the first room's north wall
        // at its middle x, rounded down: a start room spanning x 0..14 gives offset (7, 1). A
        // neighbour is entered only if it lies in some room's box and is air, so any other block
        // stops the walk. Boxes abut, so a step across a shared face passes into the next room. A
        // room counts as reached once any visited position lies in its box.
        class_3341 first = rooms.get(0).method_14935();
        class_2338 from = new class_2338((first.method_35415() + first.method_35418()) / 2, y, first.method_35417() + 1);
        Set<class_2338> seen = new HashSet<>(Set.of(from));
        Deque<class_2338> open = new ArrayDeque<>(seen);
        Set<Integer> reached = new TreeSet<>();
        while (!open.isEmpty()) {
            class_2338 pos = open.poll();
            for (int i = 0; i < rooms.size(); i++) if (rooms.get(i).method_14935().method_14662(pos)) reached.add(i);
            int x = pos.method_10263(), z = pos.method_10260();
            for (class_2338 next : List.of(new class_2338(x + 1, y, z), new class_2338(x - 1, y, z), new class_2338(x, y, z + 1), new class_2338(x, y, z - 1))) {
                boolean inRoom = rooms.stream().anyMatch(room -> room.method_14935().method_14662(next));
                if (inRoom && world.method_8320(next).method_26204() == class_2246.field_10124 && seen.add(next)) open.add(next);
            }
        }
        return reached;
    }

    @Test
    void hydraLair() throws Exception {
        assertDungeon("trial_guardians:hydra_lair", HydraLairPiece.RoomKind.values(), "decilib:hydra", List.of("minecraft:drowned"),
                Set.of("chests/hydra_lair_rare", "chests/hydra_lair_supply"));
    }

    @Test
    void minotaurMaze() throws Exception {
        assertDungeon("trial_guardians:minotaur_maze", MinotaurMazePiece.RoomKind.values(), "decilib:minotaur",
                List.of("minecraft:zombie", "minecraft:skeleton"), Set.of("chests/minotaur_maze_rare", "chests/minotaur_maze_common"));
    }

    @Test
    void phoenixForge() throws Exception {
        // An empty set, so the forge must place no container at all, since any container adds its
        // table to the set.
        assertDungeon("trial_guardians:phoenix_forge", PhoenixForgePiece.RoomKind.values(), "decilib:phoenix",
                List.of("minecraft:wither_skeleton"), Set.of());
    }
}
