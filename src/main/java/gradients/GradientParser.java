/*
 * Reads every number of a gradient value into one flat list, whether or not the numbers are
 * wrapped in an array. It then takes them four at a time and turns each group into a stop position
 * and an opaque packed color.
 */
package gradients;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import colors.GradientColor;
import jsonread.BaseJsonReader;
import valueparsing.ValueParsers;

/**
 * Reads a gradient: colorCount stops of four numbers each (position, red, green, blue, all from 0
 * to 1); any opacity stops that follow are skipped.
 */
public final class GradientParser extends ValueParsers {
    public int colorCount;

    @Override
    public Object parse(BaseJsonReader reader, float scale) throws IOException {
        JsonReader in = reader.in;
        ArrayList<Double> numbers = new ArrayList<>();
        // The array brackets are consumed only when present, so a bare run of numbers is read the
        // same way.
        boolean array = in.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            in.beginArray();
        }
        while (in.hasNext()) {
            numbers.add(in.nextDouble());
        }
        if (array) {
            in.endArray();
        }
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        // A stop is filled only when all four of its numbers exist. For example, colorCount 3 with
        // 10 numbers fills stops 0 and 1 and leaves stop 2 at position 0 and color 0.
        for (int i = 0; i < colorCount && i * 4 + 3 < numbers.size(); i++) {
            positions[i] = numbers.get(i * 4).floatValue();
            int red = (int) Math.round(numbers.get(i * 4 + 1) * 255);
            int green = (int) Math.round(numbers.get(i * 4 + 2) * 255);
            int blue = (int) Math.round(numbers.get(i * 4 + 3) * 255);
            // Alpha is forced to 0xff. For example, red 0.5 gives 127.5, which rounds to 128, so
            // the color is 0xff800000.
            colors[i] = 0xff000000 | (red << 16) | (green << 8) | blue;
        }
        return new GradientColor(positions, colors);
    }
}
