package encoding;

/** Firebase encoders: the data encoder; options holds its json.JsonOptions. */
public final class EncoderHolder {
    public final Object options;

    public EncoderHolder(Object options) {
        this.options = options;
    }
}
