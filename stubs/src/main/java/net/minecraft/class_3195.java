// Stand-in for Minecraft's Structure (class_3195): where a structure starts and which pieces it adds.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class class_3195 {
    protected class_3195(class_7302 config) {
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>(factory);
    }

    public Optional<class_7150> method_47932(class_7149 context) {
        return this.method_38676(context);
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    /** The structure's settings from its worldgen JSON; the pieces read none of them. */
    public record class_7302() {
    }

    public record class_7149(class_2919 comp_566, long comp_567, class_1923 comp_568) {
    }

    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
        public class_6626 method_44019() {
            class_6626 collector = new class_6626();
            generator.accept(collector);
            return collector;
        }
    }
}
