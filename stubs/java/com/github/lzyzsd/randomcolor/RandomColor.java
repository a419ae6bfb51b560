// Stand-in for the RandomColor library's RandomColor (not served by the registries here): makes
// distinct random opaque colours with hues spread around the colour wheel.
package com.github.lzyzsd.randomcolor;

import android.graphics.Color;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomColor {
    private Random random = new Random();

    public RandomColor() {
    }

    /** Returns count different opaque colours (an empty array when count is not positive). */
    public int[] randomColor(int count) {
        if (count <= 0) {
            return new int[0];
        }
        int[] result = new int[count];
        Set<Integer> used = new HashSet<Integer>();
        float start = random.nextFloat() * 360f;
        float step = 360f / count;
        for (int i = 0; i < count; i++) {
            int color;
            do {
                float hue = (start + i * step + random.nextFloat() * step * 0.5f) % 360f;
                float saturation = 0.5f + random.nextFloat() * 0.4f;
                float value = 0.75f + random.nextFloat() * 0.2f;
                color = Color.HSVToColor(new float[]{hue, saturation, value});
            } while (!used.add(color));
            result[i] = color;
        }
        return result;
    }
}
