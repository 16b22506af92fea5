/*
 * Declares reading one String and storing a String paired with a second String.
 */
package callback;

public interface StringStore {

    String getString();

    void putString(String str, String str2);
}
