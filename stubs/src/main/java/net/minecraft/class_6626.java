// Stand-in for Minecraft's StructurePiecesCollector (class_6626): the pieces a structure adds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6626 {
    public final List<class_3443> field_34944 = new ArrayList<>();

    public void method_35462(class_3443 piece) {
        field_34944.add(piece);
    }
}
