/*
 * Shows the shop screen and wires its two entries to ActionClickListener: boutiques uses code 0 to
 * open the web page, and settings uses code 1 to return to NavigationActivity.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilerix.internet.R;

public class ShopFragment extends OperationFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onDestroy() {
        called = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        View boutiques = view.findViewById(R.id.boutiques);
        View settings = view.findViewById(R.id.settings);

        // Each view is checked for null, so a view missing from the layout is skipped rather than
        // causing a crash.
        if (boutiques != null)
            boutiques.setOnClickListener(new ActionClickListener(this, 0));

        if (settings != null)
            settings.setOnClickListener(new ActionClickListener(this, 1));
    }
}
