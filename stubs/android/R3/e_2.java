package R3;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Arrays;
import java.util.Objects;

import t5.F_2;

/**
 * ExoPlayer 2.14's DefaultTrackSelector.Parameters (stand-in): the video limits (o, p the largest size), the audio
 * and text preferences, P the selection overrides per renderer and Q the disabled renderers. Equal when every value is.
 */
public final class e_2 implements Parcelable {
    public static final Parcelable.Creator<e_2> CREATOR = new Parcelable.Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel source) {
            return new e_2();
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
    public final int o, p, q, r, s, t, u, v, z, A, j, D, E, l, n;
    public final boolean w, x, y, B, F, G, H, I, m, K, L, M, N, O;
    public final F_2 C, i, J, k;
    public final SparseArray P;
    public final SparseBooleanArray Q;

    /** The defaults: no limits, no preferences, adaptive selections allowed. */
    public e_2() {
        this(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0, 0, 0, true, false, true,
                Integer.MAX_VALUE, Integer.MAX_VALUE, true, new F_2(), new F_2(), 0, Integer.MAX_VALUE, Integer.MAX_VALUE,
                true, false, false, false, new F_2(), new F_2(), 0, false, 0, false, false, true, false, true,
                new SparseArray(), new SparseBooleanArray());
    }

    public e_2(int maxVideoWidth, int maxVideoHeight, int maxVideoFrameRate, int maxVideoBitrate, int minVideoWidth,
               int minVideoHeight, int minVideoFrameRate, int minVideoBitrate, boolean exceedVideoConstraints,
               boolean allowVideoMixedMimeTypes, boolean allowVideoNonSeamless, int viewportWidth, int viewportHeight,
               boolean viewportOrientationMayChange, F_2 preferredVideoMimeTypes, F_2 preferredAudioLanguages,
               int preferredAudioRoleFlags, int maxAudioChannelCount, int maxAudioBitrate, boolean exceedAudioConstraints,
               boolean allowAudioMixedMimeTypes, boolean allowAudioMixedSampleRates, boolean allowAudioMixedChannelCounts,
               F_2 preferredAudioMimeTypes, F_2 preferredTextLanguages, int preferredTextRoleFlags,
               boolean selectUndeterminedTextLanguage, int disabledTextTrackSelectionFlags, boolean forceLowestBitrate,
               boolean forceHighestSupportedBitrate, boolean exceedRendererCapabilities, boolean tunnelingEnabled,
               boolean allowMultipleAdaptiveSelections, SparseArray selectionOverrides,
               SparseBooleanArray rendererDisabledFlags) {
        o = maxVideoWidth;
        p = maxVideoHeight;
        q = maxVideoFrameRate;
        r = maxVideoBitrate;
        s = minVideoWidth;
        t = minVideoHeight;
        u = minVideoFrameRate;
        v = minVideoBitrate;
        w = exceedVideoConstraints;
        x = allowVideoMixedMimeTypes;
        y = allowVideoNonSeamless;
        z = viewportWidth;
        A = viewportHeight;
        B = viewportOrientationMayChange;
        C = preferredVideoMimeTypes;
        i = preferredAudioLanguages;
        j = preferredAudioRoleFlags;
        D = maxAudioChannelCount;
        E = maxAudioBitrate;
        F = exceedAudioConstraints;
        G = allowAudioMixedMimeTypes;
        H = allowAudioMixedSampleRates;
        I = allowAudioMixedChannelCounts;
        J = preferredAudioMimeTypes;
        k = preferredTextLanguages;
        l = preferredTextRoleFlags;
        m = selectUndeterminedTextLanguage;
        n = disabledTextTrackSelectionFlags;
        K = forceLowestBitrate;
        L = forceHighestSupportedBitrate;
        M = exceedRendererCapabilities;
        N = tunnelingEnabled;
        O = allowMultipleAdaptiveSelections;
        P = selectionOverrides;
        Q = rendererDisabledFlags;
    }

    private Object[] values() {
        return new Object[]{o, p, q, r, s, t, u, v, z, A, j, D, E, l, n, w, x, y, B, F, G, H, I, m, K, L, M, N, O, C, i, J, k};
    }

    private static boolean sameOverrides(SparseArray first, SparseArray second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int index = 0; index < first.size(); index++) {
            if (first.keyAt(index) != second.keyAt(index) || !Objects.equals(first.valueAt(index), second.valueAt(index))) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameFlags(SparseBooleanArray first, SparseBooleanArray second) {
        if (first.size() != second.size()) {
            return false;
        }
        for (int index = 0; index < first.size(); index++) {
            if (first.keyAt(index) != second.keyAt(index) || first.valueAt(index) != second.valueAt(index)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof e_2)) {
            return false;
        }
        e_2 that = (e_2) other;
        return Arrays.equals(values(), that.values()) && sameOverrides(P, that.P) && sameFlags(Q, that.Q);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
