// Stand-in for Minecraft's NbtElement (class_2520): a compound or a list.
package net.minecraft;

public interface class_2520 {
    class_2520 copy();
}
