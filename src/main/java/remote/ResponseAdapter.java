package remote;

import java.lang.reflect.Type;

/**
 * Turns a call into the value a service method returns (Retrofit's CallAdapter, renamed).
 */
public interface ResponseAdapter {
    Type responseType();

    Object createFuture(RemoteCallImpl call);
}
