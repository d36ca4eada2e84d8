// Stand-in for Minecraft's Direction (class_2350) and its Axis (class_2351): the called constants.
package net.minecraft;

public enum class_2350 {
    field_11033, // down
    field_11036, // up
    field_11043, // north
    field_11035, // south
    field_11039, // west
    field_11034; // east

    public enum class_2351 {
        field_11048, // x
        field_11051  // z
    }
}
