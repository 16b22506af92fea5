/*
 * Holds one usage entry's service type, plan text, unit, quantity and prices. RecordComparator
 * kind 1 orders these by quantity.
 */
package app.json;

public class Usage {
    public ServiceType type;
    public LocalizedText plan;
    public DataUnit unit;
    public int quantity;
    public double cost;
    public double price;
    public boolean free;
    public int position;
    public Boolean active;
}
