/*
 * Value object naming a media period by uid and ad group index; equals and hashCode agree, so ids
 * work as hash keys.
 */
package app.media;

/** ExoPlayer's MediaPeriodId: the period's uid and its ad group. */
public final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public PeriodId(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // -1 means no ad group; any other index counts as an ad.
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodId && java.util.Objects.equals(periodUid, ((PeriodId) other).periodUid) && adGroupIndex == ((PeriodId) other).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(periodUid, adGroupIndex);
    }
}
