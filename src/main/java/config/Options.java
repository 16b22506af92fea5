package config;

/** Options a Lottie network fetcher is made with. */
public final class Options {
}
