// Stand-in for Minecraft's StructureAccessor (class_5138): a marker type.
package net.minecraft;

public interface class_5138 {
}
