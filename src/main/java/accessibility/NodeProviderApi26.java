package accessibility;

import libversion.TaggedHolder;

/**
 * The node provider used from API 26.
 */
public class NodeProviderApi26 extends NodeProviderBase {
    public NodeProviderApi26(TaggedHolder owner) {
        super(owner);
    }
}
