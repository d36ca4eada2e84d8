// Stand-in for Minecraft's ChunkGenerator (class_2794): a marker type.
package net.minecraft;

public interface class_2794 {
}
