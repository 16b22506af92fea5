/*
 * Property reference that can be invoked with two arguments, but cannot resolve to a reflection
 * object. computeReflection returns this object, so getReflection returns it too. As a result
 * checkSupported always throws ReflectionNotFoundError, and invoke, which calls it first, never
 * returns a value.
 */
package reflection;

import exceptions.ReflectionNotFoundError;
import functions.Function2;
import reflect.ReflectedCallable;
import reflect.ReflectedProperty;

public final class SyntheticPropertyReference extends PropertyReferenceBase implements ReflectedProperty, Function2 {
    @Override
    public final ReflectedCallable computeReflection() {
        // Only throws when the factory is null; returning this is what makes checkSupported fail.
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        checkSupported();
        throw null;
    }

    /**
     * A synthetic reference gets UnsupportedOperationException. Otherwise, a reflection that
     * resolves to this object gets ReflectionNotFoundError, which is always the case here because
     * synthetic is false and computeReflection returns this.
     */
    public final void checkSupported() {
        if (this.synthetic) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        } else {
            ReflectedCallable reflection = getReflection();
            if (reflection == this) {
                throw new ReflectionNotFoundError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            }
            ((SyntheticPropertyReference) (ReflectedProperty) reflection).checkSupported();
        }
    }

    /**
     * The last argument's bit 0 sets isTopLevel in CallableBase.
     */
    public SyntheticPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
