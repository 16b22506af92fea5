/*
 * Holds one usage record with its amount kept as text; getPrecision falls back to 4 when precision
 * is 0, and toBytes scales the amount by the unit.
 */
package app.json;

import java.util.Date;

public final class DataUsage {
    public String name;
    public String amount;
    public String plan;
    public String code;
    public String kind;
    public String label;

    public DataUsage() {
    }

    public String getName() {
        return (this.amount != null ? this.amount : "");
    }

    public int getPrecision() {
        return (precision != 0 ? precision : 4);
    }

    public Date date;

    public int count;
    public int limit;
    public int precision;
    public int status;

    public DataUnit unit;

    public String toBytes() {
        // gb scales by 1024, tb by 1048576, any other unit by 1, so amount "2" in gb gives
        // "2048.0".
        final int bytes = (DataUnit.tb.equals(unit) ? 1048576 : (DataUnit.gb.equals(unit) ? 1024 : 1));

        return "" + (amount != null ? Double.parseDouble(amount) * bytes : "");
    }
}
