// Stand-in for Minecraft's Properties (class_2741): the block state properties the pieces set.
package net.minecraft;

public final class class_2741 {
    /**
     * These hold only a name, not Minecraft's allowed values, so no value is refused.
     */
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing");
    public static final class_2769<Boolean> field_12487 = new class_2769<>("east");
    public static final class_2769<Boolean> field_12489 = new class_2769<>("north");
    public static final class_2769<class_2350.class_2351> field_12496 = new class_2769<>("axis");
    public static final class_2769<Boolean> field_12508 = new class_2769<>("waterlogged");
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing");
    public static final class_2769<Boolean> field_12527 = new class_2769<>("west");
    public static final class_2769<Boolean> field_12540 = new class_2769<>("south");
    public static final class_2769<Boolean> field_12548 = new class_2769<>("lit");
}
