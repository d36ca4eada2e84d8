// Stand-in for Minecraft's RegistryKeys (class_7924): the loot table registry's key.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_52>> field_50079 = new class_5321<>(class_2960.method_60654("loot_table"));
}
