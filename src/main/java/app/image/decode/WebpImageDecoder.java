/*
 * Decodes input that is either a ByteBuffer (type 0) or an InputStream (any other type). b()
 * accepts the input only when the header parsers list in decoder.j classifies it as ANIMATED_WEBP.
 * a() wraps the input in an ImageDecoder source and hands it with the target size and options to
 * w_2.q.
 */
package app.image.decode;

import a1.h_2;
import a1.j_2;

import android.graphics.ImageDecoder;

import c1.z_2;

import com.bumptech.glide.load.ImageHeaderParser;

import d1.f_2;

import j0.w_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class WebpImageDecoder implements j_2 {
    public final int type;
    public final w_2 decoder;

    public WebpImageDecoder(w_2 decoder, int type) {
        this.type = type;
        this.decoder = decoder;
    }

    @Override
    public final z_2 a(Object obj, int width, int height, h_2 options) throws IOException {
        switch (this.type) {
            case 0:
                return w_2.q(ImageDecoder.createSource((ByteBuffer) obj), width, height, options);

            default:
                // The stream goes through w1.b_2.b before a source is created from it.
                return w_2.q(ImageDecoder.createSource(w1.b_2.b((InputStream) obj)), width, height, options);
        }
    }

    @Override
    public final boolean b(Object obj, h_2 options) throws IOException {
        switch (this.type) {
            case 0:
                ByteBuffer buffer = (ByteBuffer) obj;
                ArrayList arrayList1 = (ArrayList) decoder.j;
                return K5.b_2.v(arrayList1, buffer) == ImageHeaderParser.ImageType.ANIMATED_WEBP;

            default:
                InputStream inputStream = (InputStream) obj;
                w_2 provider = decoder;
                ArrayList arrayList2 = (ArrayList) provider.j;
                f_2 arrayPool = (f_2) provider.k;
                // Stream input also passes the array pool from provider.k to the parser, unlike
                // the ByteBuffer path.
                return K5.b_2.u(arrayList2, inputStream, arrayPool) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
        }
    }
}
