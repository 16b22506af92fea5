/*
 * Holds an arbitrary value with a string tag; the constructor takes the value first and the tag
 * second.
 */
package app.player;

public final class TaggedValue {
    public final String tag;
    public final Object value;

    public TaggedValue(Object payload, String overloadTag) {
        tag = overloadTag;
        value = payload;
    }
}
