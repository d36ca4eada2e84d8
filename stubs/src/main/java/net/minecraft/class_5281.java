// Stand-in for Minecraft's StructureWorldAccess (class_5281): the world a piece generates into.
package net.minecraft;

public interface class_5281 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    class_2680 method_8320(class_2338 pos);

    /**
     * The block entity at pos, or null. Typed Object here, where the game has class_2586: the pieces
     * test it with instanceof class_2586, which Java 17 rejects on an expression already of that
     * type (the game's Java 21 allows it).
     */
    Object method_8321(class_2338 pos);

    class_5455 method_30349();
}
