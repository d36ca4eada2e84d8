/*
 * Registers one piece type per dungeon under the mod's namespace. Each type is a reference to that
 * piece class's fromNbt, so a saved piece whose "id" names the type is rebuilt through it. The
 * static fields register when the class first loads, which the empty initialize forces.
 * TrialGuardians calls it before it registers the structure types.
 */
package com.midadex.guardians.registry;

import com.midadex.guardians.TrialGuardians;
import com.midadex.guardians.worldgen.piece.HydraLairPiece;
import com.midadex.guardians.worldgen.piece.MinotaurMazePiece;
import com.midadex.guardians.worldgen.piece.PhoenixForgePiece;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3773;
import net.minecraft.class_7923;

/** The room-piece types, registered so that saved pieces load back through their fromNbt. */
public final class ModStructurePieceTypes {
    public static final class_3773 HYDRA_LAIR_PIECE = register("hydra_lair_piece", HydraLairPiece::fromNbt);
    public static final class_3773 MINOTAUR_MAZE_PIECE = register("minotaur_maze_piece", MinotaurMazePiece::fromNbt);
    public static final class_3773 PHOENIX_FORGE_PIECE = register("phoenix_forge_piece", PhoenixForgePiece::fromNbt);

    private static class_3773 register(String path, class_3773 type) {
        return class_2378.method_10230(class_7923.field_41146, class_2960.method_60655(TrialGuardians.MOD_ID, path), type);
    }

    /** Loading this class registers the types above. */
    public static void initialize() {
    }
}
