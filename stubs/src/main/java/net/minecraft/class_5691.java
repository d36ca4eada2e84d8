// Stand-in for Minecraft's Thickness (class_5691) of pointed dripstone: the called constants.
package net.minecraft;

public enum class_5691 {
    field_28065, // tip
    field_28067, // middle
    field_28068  // base
}
