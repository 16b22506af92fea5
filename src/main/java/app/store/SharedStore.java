package app.store;

/** Firebase Messaging's token store. */
public final class SharedStore {
}
