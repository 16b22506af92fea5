/*
 * Wraps a Java Class as a ClassHolder. Equality and hash depend only on the wrapped class, and
 * toString adds a note that reflection is unavailable.
 */
package reflection;

public final class ClassReference implements ClassHolder {
    public final Class javaClass;

    public ClassReference(Class cls) {
        this.javaClass = cls;
    }

    @Override
    public final Class getJavaClass() {
        return this.javaClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClassReference) {
            // Equal only to another ClassReference whose class Checks.areEqual accepts; any other
            // ClassHolder type is unequal.
            return Checks.areEqual(this.javaClass, ((ClassReference) obj).javaClass);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same class that equals compares, so equal references hash alike.
        return this.javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.javaClass.toString() + " (Kotlin reflection is not available)";
    }
}
