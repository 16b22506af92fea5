package descriptors;

/**
 * Describes a serialized type by its name.
 */
public final class Descriptor {
    public final String name;

    public Descriptor(String name) {
        this.name = name;
    }
}
