// Stand-in host's part of `/place structure <id>` and of reloading the world: starts the mods, places one structure, prints it.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5819;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

public class PlaceStructure {
    /** The overworld's build height: each chunk's box spans it, as in the game. */
    static final int BOTTOM_Y = -64, TOP_Y = 319;
    private static final Set<String> NOT_SOLID = Set.of("minecraft:chain", "minecraft:lantern", "minecraft:soul_lantern",
            "minecraft:oak_fence", "minecraft:nether_brick_fence", "minecraft:sea_pickle", "minecraft:cobweb",
            "minecraft:pointed_dripstone", "minecraft:lightning_rod", "minecraft:fire", "minecraft:campfire",
            "minecraft:potted_dead_bush", "minecraft:stone_brick_slab");
    private static final Map<String, Character> SYMBOLS = Map.of("minecraft:water", '~', "minecraft:lava", 'L',
            "minecraft:trial_spawner", 'S', "minecraft:chest", 'C', "minecraft:barrel", 'B',
            "minecraft:dispenser", 'D', "minecraft:iron_bars", '|');

    public static void main(String[] args) throws Exception {
        class_2960 id = class_2960.method_60654(args[0]);
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 0L;
        startMods();
        class_3195.class_7150 start = start(structure(id), seed);
        List<class_3443> pieces = start.method_44019().field_34944;
        MemoryWorld world = generate(pieces, start.position());

        System.out.println(id + " at " + start.position() + ", seed " + seed + ", " + pieces.size() + " pieces:");
        for (class_3443 piece : pieces) {
            // Saving passes null where the game passes its structure context.
            class_2487 nbt = piece.method_14946(null);
            System.out.println("  " + nbt.method_10558("id") + " " + nbt.method_10558("kind") + " " + nbt.method_10558("palette")
                    + " connections=" + nbt.method_10550("connections") + " box " + piece.method_14935());
        }
        System.out.println("blocks:");
        Map<String, Integer> counts = new TreeMap<>();
        world.blocks.values().forEach(state -> counts.merge(state.method_26204().toString(), 1, Integer::sum));
        counts.forEach((block, count) -> System.out.println("  " + block + " " + count));
        List<class_2338> positions = new ArrayList<>(world.blockEntities.keySet());
        positions.sort(Comparator.comparingInt(class_2338::method_10260).thenComparingInt(class_2338::method_10263).thenComparingInt(class_2338::method_10264));
        System.out.println("trial spawners and containers:");
        for (class_2338 pos : positions) {
            class_2586 blockEntity = world.blockEntities.get(pos);
            if (blockEntity instanceof class_2621 container) {
                class_2960 table = container.method_54869().method_29177();
                System.out.println("  container " + pos + " " + world.method_8320(pos).method_26204() + " loot " + table + " "
                        + (lootTableExists(table) ? "found" : "MISSING"));
            } else {
                System.out.println("  spawner " + pos + " " + spawnerEntities(blockEntity));
            }
        }
        System.out.println("top view at y " + (start.position().method_10264() + 1) + " (north up):");
        System.out.print(topView(world, pieces, start.position().method_10264() + 1));

        // Save every piece, load it back by its id, and generate the loaded pieces into a fresh world.
        List<class_3443> loaded = new ArrayList<>();
        for (class_3443 piece : pieces) {
            class_2487 nbt = piece.method_14946(null);
            loaded.add(class_7923.field_41146.method_10223(class_2960.method_60654(nbt.method_10558("id"))).load(null, nbt));
        }
        System.out.println("saved and reloaded: " + (world.sameAs(generate(loaded, start.position())) ? "identical" : "DIFFERENT"));
    }

    /** Starts every mod on the classpath through the main entrypoints in its fabric.mod.json. */
    public static void startMods() throws IOException, ReflectiveOperationException {
        Enumeration<URL> mods = PlaceStructure.class.getClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject entrypoints = readJson(mods.nextElement()).getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("main")) continue;
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    /** Makes the structure that data/<ns>/worldgen/structure/<path>.json describes, through its registered type. */
    public static class_3195 structure(class_2960 id) throws IOException {
        URL json = resource("data/" + id.method_12836() + "/worldgen/structure/" + id.method_12832() + ".json");
        if (json == null) throw new IllegalArgumentException("No structure " + id);
        class_2960 typeId = class_2960.method_60654(readJson(json).get("type").getAsString());
        class_7151<?> type = class_7923.field_41147.method_10223(typeId);
        if (type == null) throw new IllegalArgumentException("Unregistered structure type " + typeId);
        // Decodes from an empty config, so nothing in the JSON besides "type" is read; the game's
        // codec decodes the structure's whole JSON, biomes, step, spawn overrides and terrain
        // adaptation included, into that config.
        return type.codec().decode(new class_3195.class_7302());
    }

    /** Where the structure starts in chunk 0,0 for this world seed, with the pieces it adds. */
    public static class_3195.class_7150 start(class_3195 structure, long seed) {
        // The context here gets only a random, the seed and chunk 0,0; the game's context also
        // carries the registries, chunk generator, biome source, noise config, template manager,
        // world and a biome predicate, which this call does not supply.
        return structure.method_47932(new class_3195.class_7149(new class_2919(seed), seed, new class_1923(0, 0))).orElseThrow();
    }

    /** Generates the pieces chunk by chunk: each piece once for every 16x16 column that its box touches. */
    public static MemoryWorld generate(List<class_3443> pieces, class_2338 pivot) {
        MemoryWorld world = new MemoryWorld();
        class_3341 area = area(pieces);
        for (int cx = area.method_35415() >> 4; cx <= area.method_35418() >> 4; cx++) {
            for (int cz = area.method_35417() >> 4; cz <= area.method_35420() >> 4; cz++) {
                class_3341 chunkBox = new class_3341(cx << 4, BOTTOM_Y, cz << 4, (cx << 4) + 15, TOP_Y, (cz << 4) + 15);
                for (class_3443 piece : pieces) {
                    if (piece.method_14935().method_14657(chunkBox)) {
                        // The game passes its structure accessor and chunk generator in the two
                        // arguments given null here. It also seeds each chunk's random from the
                        // world seed as well as the chunk, while this random depends on the chunk
                        // coordinates alone.
                        piece.method_14931(world, null, null, class_5819.method_43049(cx * 341873128712L + cz * 132897987541L),
                                chunkBox, new class_1923(cx, cz), pivot);
                    }
                }
            }
        }
        return world;
    }

    /** The entity ids that a trial spawner's normal_config spawns. */
    public static List<String> spawnerEntities(class_2586 spawner) {
        List<String> ids = new ArrayList<>();
        class_2499 potentials = spawner.method_38244(null).method_10562("normal_config").method_10554("spawn_potentials", 10);
        for (int i = 0; i < potentials.size(); i++) {
            ids.add(potentials.method_10602(i).method_10562("data").method_10562("entity").method_10558("id"));
        }
        return ids;
    }

    /** Whether data/<ns>/loot_table/<path>.json is on the classpath, where the game looks for it. */
    public static boolean lootTableExists(class_2960 table) {
        return resource("data/" + table.method_12836() + "/loot_table/" + table.method_12832() + ".json") != null;
    }

    /** The doorway level from above, one character a block. */
    public static String topView(MemoryWorld world, List<class_3443> pieces, int y) {
        class_3341 area = area(pieces);
        StringBuilder view = new StringBuilder();
        for (int z = area.method_35417(); z <= area.method_35420(); z++) {
            for (int x = area.method_35415(); x <= area.method_35418(); x++) {
                class_2338 pos = new class_2338(x, y, z);
                String block = world.method_8320(pos).method_26204().toString();
                view.append(!world.blocks.containsKey(pos) ? ' '
                        : SYMBOLS.containsKey(block) ? SYMBOLS.get(block) : NOT_SOLID.contains(block) ? '.' : '#');
            }
            view.append('\n');
        }
        return view.toString();
    }

    /** The columns that the pieces' boxes cover, over the build height. */
    public static class_3341 area(List<class_3443> pieces) {
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (class_3443 piece : pieces) {
            minX = Math.min(minX, piece.method_14935().method_35415());
            minZ = Math.min(minZ, piece.method_14935().method_35417());
            maxX = Math.max(maxX, piece.method_14935().method_35418());
            maxZ = Math.max(maxZ, piece.method_14935().method_35420());
        }
        return new class_3341(minX, BOTTOM_Y, minZ, maxX, TOP_Y, maxZ);
    }

    private static URL resource(String path) {
        return PlaceStructure.class.getClassLoader().getResource(path);
    }

    private static JsonObject readJson(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
