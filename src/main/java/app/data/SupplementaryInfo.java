package app.data;

/** A download the download callbacks are told about. */
public final class SupplementaryInfo {
}
