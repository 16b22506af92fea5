package l3;

/** ExoPlayer 2.14's DefaultExtractorsFactory (stand-in). */
public final class g_2 {
}
