package app.ids;

import java.util.UUID;

/** The identifier of this installation's run. */
public final class AppIdentifiers {
    public static final UUID appId = UUID.randomUUID();

    private AppIdentifiers() {
    }
}
