package messaging;

/** Firebase Messaging GmsRpc: the token request whose reply bundle Dispatcher reads. */
public final class MetadataBuilder {
}
