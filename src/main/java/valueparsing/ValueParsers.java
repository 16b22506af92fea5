/*
 * Each constant reads the JSON value at the reader's cursor and consumes exactly that value, so
 * the caller's reader stays aligned for the next key. Scalars and point pairs may arrive bare or
 * wrapped in one array, and array elements beyond the ones used are skipped. The shared readers
 * number and points do the low-level reading. Every coordinate or amount is multiplied by scale
 * before it is returned.
 */
package valueparsing;

import android.graphics.Path;
import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import jsonread.BaseJsonReader;

/**
 * Reads one animated value from keyframe JSON, scaled (Lottie's value parsers): FLOAT a number,
 * OPACITY a rounded number, SCALED an [x, y] percentage pair, SHAPE a path from its vertices and
 * tangents.
 */
public abstract class ValueParsers {
    public static final ValueParsers FLOAT = new ValueParsers() {
        @Override
        public Object parse(BaseJsonReader reader, float scale) throws IOException {
            // The double is narrowed to float and then scaled, so [3, 4] with scale 2 gives 6.0f.
            return (float) number(reader.in) * scale;
        }
    };

    public static final ValueParsers OPACITY = new ValueParsers() {
        @Override
        public Object parse(BaseJsonReader reader, float scale) throws IOException {
            // Math.round of a double returns a long, so this parser yields a boxed Long; 0.6 with
            // scale 100 gives 60.
            return Math.round(number(reader.in) * scale);
        }
    };

    public static final ValueParsers SCALED = new ValueParsers() {
        @Override
        public Object parse(BaseJsonReader reader, float scale) throws IOException {
            JsonReader in = reader.in;
            boolean array = in.peek() == JsonToken.BEGIN_ARRAY;
            if (array) {
                in.beginArray();
            }
            float x = (float) in.nextDouble();
            float y = (float) in.nextDouble();
            // Extra components such as a third axis are dropped so that endArray can match.
            while (in.hasNext()) {
                in.skipValue();
            }
            if (array) {
                in.endArray();
            }
            // Values are percentages: [50, 200] with scale 1 gives the point (0.5, 2.0).
            return new PointF(x / 100f * scale, y / 100f * scale);
        }
    };

    public static final ValueParsers SHAPE = new ValueParsers() {
        @Override
        public Object parse(BaseJsonReader reader, float scale) throws IOException {
            JsonReader in = reader.in;
            boolean array = in.peek() == JsonToken.BEGIN_ARRAY;
            if (array) {
                in.beginArray();
            }
            // A missing key leaves an open shape with empty point lists.
            boolean closed = false;
            float[][] vertices = new float[0][];
            float[][] inTangents = new float[0][];
            float[][] outTangents = new float[0][];
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (name.equals("c")) {
                    closed = in.nextBoolean();
                } else if (name.equals("v")) {
                    vertices = points(in);
                } else if (name.equals("i")) {
                    inTangents = points(in);
                } else if (name.equals("o")) {
                    outTangents = points(in);
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            if (array) {
                in.endArray();
            }
            Path path = new Path();
            // With no vertices the result is an empty path, even when c is true.
            if (vertices.length == 0) {
                return path;
            }
            path.moveTo(vertices[0][0] * scale, vertices[0][1] * scale);
            // Three open vertices give 2 segments; closed, they give 3, and the last segment wraps
            // back to vertex 0 through i % length.
            int segments = closed ? vertices.length : vertices.length - 1;
            for (int i = 1; i <= segments; i++) {
                float[] from = vertices[i - 1];
                float[] to = vertices[i % vertices.length];
                // The tangent arrays are indexed up to the vertex count, so they need one entry
                // per vertex.
                float[] out = outTangents[i - 1];
                float[] into = inTangents[i % vertices.length];
                // Tangents are relative to their vertex.
                path.cubicTo((from[0] + out[0]) * scale, (from[1] + out[1]) * scale,
                        (to[0] + into[0]) * scale, (to[1] + into[1]) * scale, to[0] * scale, to[1] * scale);
            }
            if (closed) {
                path.close();
            }
            return path;
        }
    };

    public abstract Object parse(BaseJsonReader reader, float scale) throws IOException;

    /**
     * A number, or the first number of an array.
     */
    public static double number(JsonReader in) throws IOException {
        // A bare number is returned as is, while [7, 8] returns 7 and skips 8.
        if (in.peek() != JsonToken.BEGIN_ARRAY) {
            return in.nextDouble();
        }
        in.beginArray();
        double value = in.nextDouble();
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endArray();
        return value;
    }

    /**
     * Reads an array of [x, y] pairs, skipping any further components in each pair; an empty array
     * gives a zero-length result.
     */
    static float[][] points(JsonReader in) throws IOException {
        java.util.ArrayList<float[]> points = new java.util.ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            in.beginArray();
            float x = (float) in.nextDouble();
            float y = (float) in.nextDouble();
            while (in.hasNext()) {
                in.skipValue();
            }
            in.endArray();
            points.add(new float[]{x, y});
        }
        in.endArray();
        return points.toArray(new float[0][]);
    }
}
