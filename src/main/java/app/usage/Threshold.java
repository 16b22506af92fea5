/*
 * Holds one usage limit: total and remaining amounts, unit and type.
 */
package app.usage;

import app.json.DataUnit;
import app.json.ServiceType;

public final class Threshold {
    public double totalAmount;
    public double remainingAmount;
    public DataUnit unit;
    public ServiceType usageType;
}
