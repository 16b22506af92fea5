/*
 * Plain data holder pairing a payment option with a label, amounts, flags, counters, an msisdn
 * string and a balance; it has no methods.
 */
package app.json;

public final class Usage2 {
    public PaymentOption payment;
    public String label;
    public double amount;
    public boolean unlimited;
    public boolean enabled;
    public int order;
    public int count;
    public boolean isCompany;
    public int paymentType;
    public String msisdn;
    public int balance;
    public double tranquiloDue;
}
