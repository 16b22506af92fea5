package app.offers;

import app.json.PackageCategory;

import common.ProductKind;

/** An offer category with a flag store. */
public final class ValuePair {
    public final PackageCategory category;
    public final ProductKind kind;

    public ValuePair(PackageCategory category, ProductKind kind) {
        this.category = category;
        this.kind = kind;
    }
}
