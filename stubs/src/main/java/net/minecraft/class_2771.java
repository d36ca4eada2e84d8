// Stand-in for Minecraft's SlabType (class_2771): the called constant.
package net.minecraft;

public enum class_2771 {
    field_12679 // top
}
