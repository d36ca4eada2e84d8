// Stand-in for Minecraft's StructurePiece (class_3443): a box that generates blocks, saved as NBT.
package net.minecraft;

public abstract class class_3443 {
    private final class_3773 type;
    private final int length;
    protected class_3341 field_15315;
    private class_2350 facing;

    protected class_3443(class_3773 type, int length, class_3341 boundingBox) {
        this.type = type;
        this.length = length;
        this.field_15315 = boundingBox;
    }

    /** Reads back what toNbt wrote: "BB", "O" and "GD". */
    public class_3443(class_3773 type, class_2487 nbt) {
        this(type, nbt.method_10550("GD"), box(nbt.method_10561("BB")));
        int o = nbt.method_10550("O");
        this.method_14926(o == -1 ? null : class_2350.values()[o]);
    }

    private static class_3341 box(int[] b) {
        return new class_3341(b[0], b[1], b[2], b[3], b[4], b[5]);
    }

    public void method_14926(class_2350 orientation) {
        // Only stored; Minecraft's also derives mirror and rotation from it.
        this.facing = orientation;
    }

    public class_3341 method_14935() {
        return field_15315;
    }

    public final class_2487 method_14946(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41146.method_10221(type).toString());
        class_3341 b = field_15315;
        nbt.method_10539("BB", new int[]{b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(), b.method_35420()});
        // Saves the ordinal; Minecraft's saves the horizontal index, so the numbers differ.
        nbt.method_10569("O", facing == null ? -1 : facing.ordinal());
        nbt.method_10569("GD", length);
        this.method_14943(context, nbt);
        return nbt;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator,
                                      class_5819 random, class_3341 chunkBox, class_1923 chunkPos, class_2338 pivot);
}
