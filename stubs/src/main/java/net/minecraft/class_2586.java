// Stand-in for Minecraft's BlockEntity (class_2586): keeps the NBT it is given. The game has method_11014 (readNbt)
// protected; the mod's access widener (trial_guardians.accesswidener) opens it.
package net.minecraft;

public class class_2586 {
    private class_2487 nbt = new class_2487();

    public void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        this.nbt = nbt.copy();
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        return nbt.copy();
    }
}
