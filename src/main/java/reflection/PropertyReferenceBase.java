/*
 * Base for property references. Equality uses the owner info, name, signature and receiver. The
 * reflection object is computed once through computeReflection and cached in the transient field,
 * and toString falls back to a property note when the reflection is this object itself.
 */
package reflection;

import reflect.ReflectedCallable;
import reflect.ReflectedProperty;
import text.StringUtil;

public abstract class PropertyReferenceBase extends CallableBase implements ReflectedProperty {
    /**
     * Always false in the shown constructor, so getReflection always goes through the cache.
     */
    public final boolean synthetic;

    public PropertyReferenceBase(Object obj, Class cls, String str, String str2, int i) {
        // Bit 0 of the last argument sets isTopLevel: 1 gives true, 0 gives false.
        super(obj, cls, str, str2, (i & 1) == 1);
        this.synthetic = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReferenceBase) {
            PropertyReferenceBase propertyReferenceBase = (PropertyReferenceBase) obj;
            // Unlike function references, arity and flags play no part here.
            return getOwnerInfo().equals(propertyReferenceBase.getOwnerInfo()) && this.name.equals(propertyReferenceBase.name) && this.signature.equals(propertyReferenceBase.signature) && Checks.areEqual(this.receiver, propertyReferenceBase.receiver);
        } else if (obj instanceof ReflectedProperty) {
            // Any other ReflectedProperty is compared against this reference's resolved
            // reflection.
            return obj.equals(getReflection());
        } else {
            return false;
        }
    }

    public final ReflectedCallable getReflection() {
        if (this.synthetic) {
            return this;
        }
        ReflectedCallable reflection = this.cachedReflection;
        if (reflection != null) {
            return reflection;
        }
        // Computed lazily on first use and then reused until deserialization clears the transient
        // cache.
        ReflectedCallable computeReflection = computeReflection();
        this.cachedReflection = computeReflection;
        return computeReflection;
    }

    @Override
    public final int hashCode() {
        // Built from the signature, name and owner info, all of which equals compares, so equal
        // properties hash alike.
        return this.signature.hashCode() + StringUtil.hashStep(this.name, getOwnerInfo().hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        ReflectedCallable reflection = getReflection();
        if (reflection != this) {
            return reflection.toString();
        }
        // StringUtil.appendAll receives the property prefix, the name and the note.
        return StringUtil.appendAll(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
