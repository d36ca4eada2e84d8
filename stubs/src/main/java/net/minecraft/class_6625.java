// Stand-in for Minecraft's StructureContext (class_6625): a marker type.
package net.minecraft;

public interface class_6625 {
}
