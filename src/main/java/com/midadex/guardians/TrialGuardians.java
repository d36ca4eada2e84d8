package com.midadex.guardians;

import com.midadex.guardians.registry.ModStructurePieceTypes;
import com.midadex.guardians.registry.ModStructureTypes;

import net.fabricmc.api.ModInitializer;

/** Trial Guardians: three underground dungeons, each guarded by a boss trial spawner. */
public class TrialGuardians implements ModInitializer {
    public static final String MOD_ID = "trial_guardians";

    @Override
    public void onInitialize() {
        // Piece types first: the structures' pieces are saved and loaded through them.
        ModStructurePieceTypes.initialize();
        ModStructureTypes.initialize();
    }
}
