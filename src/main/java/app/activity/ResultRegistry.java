package app.activity;

import androidx.activity.result.ActivityResultRegistryOwner;

/** androidx ActivityResultRegistryOwner: hands a fragment's registrations the activity's registry. */
public interface ResultRegistry extends ActivityResultRegistryOwner {
}
