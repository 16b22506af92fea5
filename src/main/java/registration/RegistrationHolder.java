package registration;

import java.util.concurrent.CompletableFuture;

/** Firebase: a pending registration whose result completes when its task does. */
public final class RegistrationHolder {
    public final CompletableFuture<Object> result = new CompletableFuture<>();
}
