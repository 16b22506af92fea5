package app.messaging;

/** Firebase Messaging's token fetch. */
public interface TokenFetcher {
    Object fetch() throws Exception;
}
