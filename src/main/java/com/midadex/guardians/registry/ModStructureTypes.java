/*
 * Registers the three dungeon structure types under the mod's namespace, for example
 * trial_guardians:hydra_lair, each tied to its structure class's CODEC. Registration runs when the
 * class first loads, which initialize forces. PlaceStructure reads a structure JSON's "type" id,
 * finds the type here and builds the structure through codec(), so an id that is missing from this
 * registry fails there.
 */
package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.structure.HydraLairStructure;
import com.midadex.guardians.worldgen.structure.MinotaurMazeStructure;
import com.midadex.guardians.worldgen.structure.PhoenixForgeStructure;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

/** The three dungeons' structure types, named by their worldgen/structure JSON. */
public final class ModStructureTypes {
    public static final class_7151<HydraLairStructure> HYDRA_LAIR = register("hydra_lair", HydraLairStructure.CODEC);
    public static final class_7151<MinotaurMazeStructure> MINOTAUR_MAZE = register("minotaur_maze", MinotaurMazeStructure.CODEC);
    public static final class_7151<PhoenixForgeStructure> PHOENIX_FORGE = register("phoenix_forge", PhoenixForgeStructure.CODEC);

    private static <S extends class_3195> class_7151<S> register(String path, MapCodec<S> codec) {
        // The type is a lambda whose codec() hands back the captured codec.
        class_7151<S> type = () -> codec;
        return class_2378.method_10230(class_7923.field_41147, class_2960.method_60655(TrialGuardians.MOD_ID, path), type);
    }

    /** Loading this class registers the types above. */
    public static void initialize() {
    }
}
