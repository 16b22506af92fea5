/*
 * Groups static helpers: byte-range comparison and bounds checks, doubling of a 16-byte block, a
 * reflective emoji set lookup, a version-aware Bundle read and HTTP method tests.
 * decodeSampledBitmap reads an image from a content Uri in three passes (bounds, sampled decode
 * and EXIF orientation), then hands the pixels to rotateBitmap. The create*Keyframes methods run
 * ServiceParam.parse with a value parser and a scale and wrap the keyframe list in a tagged
 * factory, aligning gradient stops first. toFailure wraps a throwable in a FailureResult that
 * rethrowIfFailed later throws unchanged, and the abstract methods are left to subclasses.
 */
package media.drm;

import valueparsing.ServiceParam;
import valueparsing.ValueParsers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import app.animation.AnimatableValueFactory;
import app.animation.ShapeAnimatableWrapper;
import app.ui.helpers.BaseActivity;

import colors.GradientColor;
import compat.BundleApi34;
import composition.Composition;
import app.concurrent.TaskFuture;
import concurrent.FutureListener;
import concurrent.FutureWaiter;
import descriptors.Descriptor;
import display.DisplayScale;
import exif.ExifReader;
import exif.ExifValue;
import gradients.GradientParser;
import jsonread.BaseJsonReader;
import jsonread.StreamJsonReader;
import keyframes.KeyframeValue;
import keyframes.ValuePair;
import reflection.Checks;
import results.FailureResult;
import state.ParcelState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public abstract class AppUtils implements Component {
    /**
     * Compares byteCount bytes of a from aOffset with b from bOffset. A byteCount of 0 returns
     * true, and no bounds are checked here, so a range past either array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionMatches(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Checks.checkParameterNotNull(a, "a");
        Checks.checkParameterNotNull(b, "b");
        for (int i4 = 0; i4 < byteCount; i4++) {
            if (a[i4 + aOffset] != b[i4 + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkBounds(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative number when either one is negative, so one
        // test rejects both. Writing size - offset < byteCount avoids computing offset +
        // byteCount, which could overflow: size 10, offset 8 and byteCount 3 give 2 < 3 and throw.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static final FailureResult toFailure(Throwable exception) {
        Checks.checkParameterNotNull(exception, "exception");
        return new FailureResult(exception);
    }

    // Shifts a 16-byte block left by one bit; when the top bit was set, the last byte is XORed with 0x87.
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Masking with 254 keeps only the low byte of the shifted value and drops the upper
            // bits that sign extension filled in.
            byte b = (byte) ((block[i] << 1) & 254);
            result[i] = b;
            if (i < 15) {
                // Carries the top bit of the next byte into bit 0; byte 15 has no next byte, so
                // its bit 0 stays 0 until the XOR below.
                result[i] = (byte) (((byte) ((block[i + 1] >> 7) & 1)) | b);
            }
        }
        // block[0] >> 7 shifts a sign-extended value and gives 0 or -1, so the mask yields 0 or
        // 135. An input starting with 0x80 gets its last byte XORed with 135, and one starting
        // with 0x7F is left as shifted.
        byte carry = (byte) (((byte) (block[0] >> 7)) & 135);
        int last = result[15];
        result[15] = (byte) (carry ^ last);
        return result;
    }

    public static Set getEmojiConsistencySet() {
        try {
            // Reflection turns a missing class or method into a caught Throwable instead of a
            // failure when the code loads.
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            boolean allIntArrays = false;
            Iterator iterator = set.iterator();
            // allIntArrays becomes true only when the iterator runs out without meeting a
            // non-int[] element, so an empty set passes and is returned as it is.
            while (true) {
                if (!iterator.hasNext()) {
                    allIntArrays = true;
                    break;
                }
                if (!(iterator.next() instanceof int[])) {
                    break;
                }
            }
            return allIntArrays ? set : Collections.emptySet();
        } catch (Throwable ignored) {
            // Any failure, whether a missing class, a missing method or a failed call, yields an
            // empty set.
            return Collections.emptySet();
        }
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        // From API 34 the read is delegated to BundleApi34; below that, the value is fetched
        // untyped and its class is checked here.
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(key, bundle);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        // A missing key or a value of any other class yields null.
        if (!ParcelState.class.isInstance(parcelable)) {
            return null;
        }
        return parcelable;
    }

    public static Bitmap decodeSampledBitmap(BaseActivity baseActivity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int orientation = 1;
        // The first pass decodes only the size into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        InputStream openInputStream = baseActivity.getContentResolver().openInputStream(uri);
        // Each of the three passes opens its own stream and closes it in finally, even when
        // decoding throws.
        try {
            BitmapFactory.decodeStream(openInputStream, null, options);
        } finally {
            if (openInputStream != null) {
                openInputStream.close();
            }
        }
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Sampling starts only when either side exceeds 1024 pixels; otherwise the full image is
        // decoded.
        if (height > 1024 || width > 1024) {
            int round = Math.round(height / 1024f);
            int round2 = Math.round(width / 1024f);
            // Keeps the smaller of the two rounded ratios as the starting sample size.
            if (round >= round2) {
                round = round2;
            }
            float pixels = width * height;
            double maxPixels = 2.097152E6f;
            // Raises the sample size until the sampled pixel count fits 2,097,152. For 4000x3000
            // the ratios round to 4 and 3, the start is 3, and 12,000,000 / 9 = 1,333,333 fits, so
            // 3 is used. For a 400-wide, 3000-high image the start is 0, which makes the division
            // infinite, so the loop moves to 1.
            while (true) {
                if (pixels / (round * round) <= maxPixels) {
                    break;
                }
                round++;
            }
            sampleSize = round;
        }
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        InputStream decodeInputStream = baseActivity.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(decodeInputStream, null, options);
        } finally {
            if (decodeInputStream != null) {
                decodeInputStream.close();
            }
        }
        InputStream openInputStream2 = baseActivity.getContentResolver().openInputStream(uri);
        try {
            ExifReader exifReader = new ExifReader(openInputStream2);
            ExifValue orientationValue = exifReader.getAttribute("Orientation");
            if (orientationValue != null) {
                try {
                    // intValue needs the byte order the reader found in the file to read the tag.
                    orientation = orientationValue.intValue(exifReader.byteOrder);
                } catch (NumberFormatException e) {
                    // An unreadable orientation keeps the default one.
                }
            }
        } finally {
            if (openInputStream2 != null) {
                openInputStream2.close();
            }
        }
        // EXIF orientations 3, 6 and 8 become rotations of 180, 90 and 270 degrees. Orientation 1,
        // the default when no tag is read, and any other value keep the bitmap as decoded.
        if (orientation != 3) {
            if (orientation != 6) {
                if (orientation == 8) {
                    bitmap = rotateBitmap(bitmap, 270);
                }
            } else {
                bitmap = rotateBitmap(bitmap, 90);
            }
        } else {
            bitmap = rotateBitmap(bitmap, 180);
        }
        return bitmap;
    }

    public static boolean allowsRequestBody(String method) {
        // The match is exact and case-sensitive, so "post" returns false.
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    public static boolean hasSource(MotionEvent motionEvent, int source) {
        // True only when every bit of source is set in the event's source, so a two-bit mask needs
        // both bits present.
        return (motionEvent.getSource() & source) == source;
    }

    public static void prepareInputHints(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    public abstract void applyOffset(ValuePair value, float f, float f2);

    public static AnimatableValueFactory createFloatKeyframes(StreamJsonReader reader, Composition composition) {
        // Each builder passes a tag number and the parsed keyframe list to its wrapper; this one
        // parses at scale 1.0.
        return new AnimatableValueFactory(0, ServiceParam.parse(reader, composition, 1.0f, ValueParsers.FLOAT, false));
    }

    public static ShapeAnimatableWrapper createScaledKeyframes(BaseJsonReader reader, Composition composition, boolean scaled) {
        // The display density multiplies the parsed values only when scaled is true.
        return new ShapeAnimatableWrapper(3, ServiceParam.parse(reader, composition, scaled ? DisplayScale.density() : 1.0f, ValueParsers.SCALED, false));
    }

    public static AnimatableValueFactory createMergedKeyframes(StreamJsonReader reader, Composition composition, int colorCount) {
        GradientParser parser = new GradientParser();
        // The parser gets the expected color count before ServiceParam.parse uses it.
        parser.colorCount = colorCount;
        ArrayList list = ServiceParam.parse(reader, composition, 1.0f, parser, false);
        for (int i2 = 0; i2 < list.size(); i2++) {
            KeyframeValue keyframe = (KeyframeValue) list.get(i2);
            GradientColor start = (GradientColor) keyframe.start;
            GradientColor end = (GradientColor) keyframe.end;
            // Only keyframes whose two ends both exist and differ in stop count are rewritten; the
            // others are stored back as parsed.
            if (start != null && end != null && start.positions.length != end.positions.length) {
                float[] merged = new float[start.positions.length + end.positions.length];
                System.arraycopy(start.positions, 0, merged, 0, start.positions.length);
                float[] endPositions = end.positions;
                System.arraycopy(endPositions, 0, merged, start.positions.length, endPositions.length);
                // Sorting and then dropping repeats gives the union of stop positions: [0, 0.5, 1]
                // and [0, 1] merge to [0, 0, 0.5, 1, 1] and compact to [0, 0.5, 1].
                Arrays.sort(merged);
                // NaN compares unequal to every float, so the first value is always kept; the
                // write index count never passes the read index i5, so compacting in place is
                // sound.
                float previous = Float.NaN;
                int count = 0;
                for (int i5 = 0; i5 < merged.length; i5++) {
                    float value = merged[i5];
                    if (value != previous) {
                        merged[count] = value;
                        count++;
                        previous = merged[i5];
                    }
                }
                float[] copyOfRange = Arrays.copyOfRange(merged, 0, count);
                // Both ends are rebuilt on the same positions, so the pair ends up with matching
                // stop counts.
                GradientColor b = start.withPositions(copyOfRange);
                GradientColor b2 = end.withPositions(copyOfRange);
                keyframe = new KeyframeValue(b, b2);
            }
            list.set(i2, keyframe);
        }
        return new AnimatableValueFactory(1, list);
    }

    public static AnimatableValueFactory createShapeKeyframes(StreamJsonReader reader, Composition composition) {
        return new AnimatableValueFactory(2, ServiceParam.parse(reader, composition, 1.0f, ValueParsers.SHAPE, false));
    }

    public static AnimatableValueFactory createOpacityKeyframes(StreamJsonReader reader, Composition composition) {
        return new AnimatableValueFactory(3, ServiceParam.parse(reader, composition, DisplayScale.density(), ValueParsers.OPACITY, true));
    }

    public static boolean isNotGetOrHead(String method) {
        // True for every other method, including a lowercase "get".
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    public static final <T> void clearRange(T[] array, int from, int to) {
        // Nulls indices from the inclusive start up to the exclusive end. When from >= to nothing
        // changes, and an end past the array length throws once that index is reached.
        Checks.checkParameterNotNull(array, "<this>");
        while (from < to) {
            array[from] = null;
            from++;
        }
    }

    public static Bitmap rotateBitmap(Bitmap originalBitmap, int orientation) {
        // The orientation is a rotation in degrees, and 0 returns the input unchanged.
        if (orientation != 0) {
            try {
                Matrix matrix = new Matrix();
                matrix.setRotate(orientation);
                // With filter true, createBitmap returns a new rotated bitmap, and width and
                // height swap for 90 and 270.
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originalBitmap;
    }

    public static final Descriptor createDescriptor(String name) {
        Checks.checkParameterNotNull(name, "name");
        return new Descriptor(name);
    }

    public static final void rethrowIfFailed(Object obj) {
        // Any value that is not a FailureResult, null included, returns normally.
        if (obj instanceof FailureResult) {
            // sneakyThrow always throws, and the leading throw lets the compiler treat this line
            // as ending the path. The stored exception is rethrown as it is, checked ones
            // included.
            throw AppUtils.<RuntimeException>sneakyThrow(((FailureResult) obj).exception);
        }
    }

    public abstract boolean updateListeners(TaskFuture future, FutureListener listener);

    public abstract boolean updateValue(TaskFuture future, Object expected, Object update);

    public abstract boolean updateWaiters(TaskFuture future, FutureWaiter expected, FutureWaiter update);

    public abstract void linkWaiter(FutureWaiter waiter, FutureWaiter next);

    public abstract void assignThread(FutureWaiter waiter, Thread thread);

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable is
        // thrown.
        throw (T) thrown;
    }
}
