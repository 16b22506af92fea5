package app.activity;

/** androidx ActivityResultRegistryOwner, as a marker of the registry provider role. */
public interface ResultRegistry {
}
