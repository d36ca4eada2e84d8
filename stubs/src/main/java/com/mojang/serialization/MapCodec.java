// Stand-in for DataFixerUpper's MapCodec: holds the factory that Structure.createCodec was given.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.class_3195;

public record MapCodec<A>(Function<class_3195.class_7302, A> factory) {
    public A decode(class_3195.class_7302 config) {
        return factory.apply(config);
    }
}
