/*
 * Plain data holder for a subscribed package: category, code, localized name, price, active flag
 * and expiry.
 */
package app.json;

import java.util.Date;

public final class Subscription {
    public PackageCategory category;
    public String code;
    public LocalizedText name;
    public double price;
    public boolean active;
    public Date expiry;
}
