package resources;

/**
 * A decoded image resource (Glide's Resource, renamed).
 */
public interface Resource {
}
