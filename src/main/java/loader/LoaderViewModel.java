/*
 * A ViewModel that holds a LoaderStore; FACTORY ignores the requested class and always builds a
 * LoaderViewModel, so it must only be used to ask for this class.
 */
package loader;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import collection.LoaderStore;

/**
 * Keeps an activity's loaders across configuration changes.
 */
public final class LoaderViewModel extends ViewModel {
    public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new LoaderViewModel();
        }
    };

    public final LoaderStore loaders = new LoaderStore();
}
