/*
 * Plain holder for one key string and one value string.
 */
package app.json;

public final class StringPair {
    public String key;
    public String value;
}
