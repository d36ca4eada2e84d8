// Stand-in for Minecraft's LootableContainerBlockEntity (class_2621): a chest or barrel with a loot table.
package net.minecraft;

public class class_2621 extends class_2586 {
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    public void method_54867(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    public class_5321<class_52> method_54869() {
        return lootTable;
    }

    @Override
    public class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = super.method_38244(registries);
        if (lootTable != null) {
            nbt.method_10582("LootTable", lootTable.method_29177().toString());
            // Written even for seed 0; Minecraft's omits a zero seed.
            nbt.method_10544("LootTableSeed", lootTableSeed);
        }
        return nbt;
    }
}
