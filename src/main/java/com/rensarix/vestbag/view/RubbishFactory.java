package com.rensarix.vestbag.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Makes the particles ("rubbish") that MyProgressView draws flying into its circle.
 */
public class RubbishFactory {

    private final Random random = new Random();

    /**
     * count particles at random places inside a width x height area, each with its own size,
     * colour and delay.
     */
    public List<Rubbish> generateRubbishs(int count, int width, int height) {
        List<Rubbish> list = new ArrayList<>();
        if (count <= 0 || width <= 0 || height <= 0) {
            return list;
        }
        for (int i = 0; i < count; i++) {
            Rubbish r = new Rubbish();
            r.x = random.nextFloat() * width;
            r.y = random.nextFloat() * height;
            r.radius = 3 + random.nextFloat() * Math.max(3, Math.min(width, height) / 40f);
            r.color = COLORS[random.nextInt(COLORS.length)];
            // Start offset within the run, as a share of the whole (0 .. 0.5).
            r.delay = random.nextFloat() * 0.5f;
            list.add(r);
        }
        return list;
    }

    private static final int[] COLORS = {0xFFFFC107, 0xFF8BC34A, 0xFF03A9F4, 0xFFFF7043, 0xFFAB47BC};

    /** One particle: start position, size, colour, delay. */
    public static class Rubbish {
        public float x;
        public float y;
        public float radius;
        public int color;
        public float delay;
    }
}
