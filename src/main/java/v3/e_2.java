package v3;

/** ExoPlayer's WavHeader: the fmt chunk's fields and its extra bytes. */
public final class e_2 {
    public final int a, b, c, d, e;
    public final byte[] f;

    public e_2(int formatType, int numChannels, int sampleRateHz, int bytesPerFrame, int bitsPerSample, byte[] extraData) {
        this.a = formatType;
        this.b = numChannels;
        this.c = sampleRateHz;
        this.d = bytesPerFrame;
        this.e = bitsPerSample;
        this.f = extraData;
    }
}
