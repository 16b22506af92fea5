/*
 * Subscribes the selected package through ServiceManager, building the parameters from the
 * PackageCategory held in categoryData. For bonus_surprise, "code" is the package id; for any
 * other category it is the category string passed in. "category" gets the enum's text, and "id"
 * gets the same text with each underscore replaced by a hyphen.
 */
package app.viewmodel;

import android.util.Log;

import androidx.lifecycle.B_2;

import app.channel.EventCode;
import app.json.Package;
import app.json.PackageCategory;
import app.network.ServiceManager;
import app.services.BaseViewModel;

import java.util.HashMap;

public class EventLogger extends BaseViewModel {

    public B_2 codeData;
    public B_2 categoryData;

    public EventLogger() {
        ServiceManager.getInstance().registerObserver(this);
    }

    @Override
    public final void detach() {
        ServiceManager.getInstance().unregisterObserver(this);
    }

    @Override
    public final void subscribe(String category, String action, String label, String locationTile, int plazaTile) {

        HashMap<String, Object> ps = new HashMap<>();
        Package p = selectedPackage;
        // The identity comparison is valid for enum constants. categoryData must hold a
        // PackageCategory and selectedPackage must be set, or the casts and field reads below
        // fail.
        if (categoryData.d() == PackageCategory.bonus_surprise) {
            ps.put("code", p.packageId);
        } else {
            ps.put("code", category);
        }
        ps.put("category", ((PackageCategory) categoryData.d()).toString());
        ps.put("id", ((PackageCategory) categoryData.d()).toString().replace("_", "-"));
        Log.v("thisbis", selectedPackage.packageId);
        ServiceManager.getInstance().subscribeProduct(p.packageId, ps, EventCode.success, this);

    }
}
