package screens;

import androidx.fragment.app.Fragment;

/**
 * A fragment, as the fragment-manager copies name it.
 */
public abstract class SubscriptionType extends Fragment {
}
