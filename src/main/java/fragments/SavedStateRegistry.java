package fragments;

import android.os.Bundle;

import activity.SavedStateProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The providers that write their part of an activity's saved instance state, by key.
 */
public final class SavedStateRegistry {
    public final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        if (providers.containsKey(key))
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        providers.put(key, provider);
    }

    /** Writes each provider's bundle into outState under its key. */
    public void performSave(Bundle outState) {
        for (Map.Entry<String, SavedStateProvider> entry : providers.entrySet())
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
    }
}
