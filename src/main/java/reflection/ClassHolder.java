/*
 * Anything that can return the Java Class it describes.
 */
package reflection;

public interface ClassHolder {
    Class getJavaClass();
}
