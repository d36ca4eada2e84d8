// Stand-in for Minecraft's DispenserBlock (class_2315): its FACING property.
package net.minecraft;

public final class class_2315 {
    public static final class_2769<class_2350> field_10918 = new class_2769<>("facing");
}
