/*
 * Shared base for function and property references. It stores the receiver, owning class, name,
 * signature and a top-level flag, and leaves computeReflection to subclasses. getOwnerInfo wraps
 * the owner: a top-level owner gets a new ClassReference, and any other owner goes through
 * ReflectionSupport.getClassHolder.
 */
package reflection;

import java.io.Serializable;

import reflect.ReflectedCallable;

public abstract class CallableBase implements ReflectedCallable, Serializable {
    /**
     * Transient, so it is null after deserialization and is filled in again by subclasses on first
     * use.
     */
    public transient ReflectedCallable cachedReflection;
    public final Object receiver;
    public final boolean isTopLevel;
    public final String name;
    public final String signature;
    public final Class owner;

    public CallableBase(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract ReflectedCallable computeReflection();

    public final ClassHolder getOwnerInfo() {
        Class owner = this.owner;
        if (this.isTopLevel) {
            // getClass() is called only to throw when the factory is null.
            ReflectionSupport.factory.getClass();
            return new ClassReference(owner);
        }
        return ReflectionSupport.getClassHolder(owner);
    }
}
