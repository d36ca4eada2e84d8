// Stand-in for Minecraft's LootTable (class_52): only its type is named.
package net.minecraft;

public final class class_52 {
}
