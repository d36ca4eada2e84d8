// Stand-in for Minecraft's NbtCompound (class_2487): named values; a missing key reads as "" / 0.
package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        // Copies the array both ways; Minecraft's stores and returns the same array.
        values.put(key, value.clone());
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] a ? a.clone() : new int[0];
    }

    public class_2520 method_10566(String key, class_2520 element) {
        // Returns the element just stored; Minecraft's returns the one it replaced.
        values.put(key, element);
        return element;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /**
     * Ignores type; Minecraft's gives an empty list when the element type differs.
     */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.copy() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 other) || !values.keySet().equals(other.values.keySet())) return false;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!Objects.deepEquals(e.getValue(), other.values.get(e.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        for (Map.Entry<String, Object> e : values.entrySet()) h += e.getKey().hashCode() ^ Arrays.deepHashCode(new Object[]{e.getValue()});
        return h;
    }
}
