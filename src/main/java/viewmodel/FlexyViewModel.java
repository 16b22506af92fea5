package viewmodel;

import androidx.lifecycle.B_2;

import java.util.ArrayList;
import java.util.List;

import app.json.Package;
import app.json.PackageCategory;
import app.json.PackageGroup;
import app.json.StringList;
import app.network.ServiceManager;
import app.services.BaseViewModel;

/**
 * State of the data/credit transfer sheet (FlexyFragment): the flexy packages of the subscriber's
 * offers, the credit amounts, the selected index of each, the price of the selection and the
 * destination number.
 */
public class FlexyViewModel extends BaseViewModel {
    /** The credit amounts offered, in DZD; the sheet steps through these six. */
    public static final String[] amounts = {"50", "100", "200", "500", "1000", "2000"};

    public final B_2 priceData = new B_2();
    public B_2 dataIndexData;
    public B_2 contactsData;
    public B_2 creditIndexData;
    public B_2 destinationData;
    public StringList contacts;
    public String destination;
    public String transferType = "DATA";
    public int creditIndex;
    public int dataIndex;
    public List packages;
    public Package selected;

    public final void load() {
        initialize();
        loadPackages();
        if (!this.packages.isEmpty()) selectData(0);
    }

    /** The packages of the subscriber's flexy offer group. */
    public final void loadPackages() {
        this.packages = new ArrayList();
        List offers = (List) ServiceManager.getInstance().getItems().offers;
        for (int i = 0, n = offers != null ? offers.size() : 0; i < n; i++) {
            PackageGroup group = (PackageGroup) offers.get(i);
            if (PackageCategory.flexy.equals(group.category) && group.getProducts() != null)
                this.packages.addAll(group.getProducts());
        }
    }

    public final B_2 getPriceData() {
        return this.priceData;
    }

    public final B_2 getDataIndexData() {
        if (this.dataIndexData == null) this.dataIndexData = new B_2();
        return this.dataIndexData;
    }

    public final Package getSelectedPackage() {
        return this.selected;
    }

    public final void selectData(int index) {
        if (this.packages == null) loadPackages();
        this.dataIndex = index;
        this.selected = index >= 0 && index < this.packages.size() ? (Package) this.packages.get(index) : null;
        if (this.selected != null) refresh(this.selected.code, this.selected.price);
        getDataIndexData().f(index);
    }

    public final void selectCredit(int index) {
        this.creditIndex = index;
        if (this.creditIndexData == null) this.creditIndexData = new B_2();
        refresh(null, Double.parseDouble(amounts[index]));
        this.creditIndexData.f(index);
    }

    /** The price shown for the selection of the current tab: a package's (with its code) on the data tab, a credit amount on the credit tab. */
    public final void refresh(String code, double price) {
        if ((code == null) == "CREDIT".equals(this.transferType)) this.priceData.f(price);
    }

    public final void setCategory(String type) {
        this.transferType = type;
        if ("CREDIT".equals(type)) selectCredit(this.creditIndex);
        else selectData(this.dataIndex);
    }

    public final void setContacts(StringList list) {
        this.contacts = list;
        if (this.contactsData == null) this.contactsData = new B_2();
        this.contactsData.f(list);
    }

    public final void setDestination(String number) {
        this.destination = number;
        if (this.destinationData == null) this.destinationData = new B_2();
        this.destinationData.f(number);
    }

    public final void select(String number) {
        setDestination(number);
    }
}
