// Stand-in for Minecraft's Random (class_5819): deterministic for a seed.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43049(long seed) {
        return new class_2919(seed);
    }

    int method_43048(int bound);

    float method_43057();

    boolean method_43056();

    long method_43055();
}
