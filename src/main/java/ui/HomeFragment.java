package ui;

import androidx.fragment.app.Fragment;

/**
 * The fragment a TaggedHolder of mode 29 reports on.
 */
public abstract class HomeFragment extends Fragment {
}
