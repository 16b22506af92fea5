package app.network;

import calls.Call;

import java.lang.reflect.Type;

/** Retrofit's CallAdapter: adapts a call, for replies of the given type. */
public interface Cancelable {
    Object adapt(Call call);

    Type getType();
}
