/*
 * Base for function references. Identity is the owner, name, signature, receiver, arity and flags.
 * computeReflection returns the object itself, so toString always takes the fallback text and
 * never delegates.
 */
package reflection;

import functiontype.FunctionMarker;
import reflect.ReflectedCallable;
import strings.Concat;
import text.StringUtil;

public abstract class FunctionReferenceBase extends CallableBase implements ArityFunction, ReflectedCallable, FunctionMarker {
    /**
     * Returned by getArity and compared in equals; flags is always 0 in both constructors.
     */
    public final int arity;
    public final int flags;

    /**
     * Unbound form: NoReceiver.INSTANCE stands in as the receiver.
     */
    public FunctionReferenceBase(int i, Class owner, String name, String signature, int i2) {
        this(i, NoReceiver.INSTANCE, owner, name, signature, i2);
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final ReflectedCallable computeReflection() {
        // Only throws when the factory is null; the result is this object itself.
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FunctionReferenceBase) {
            FunctionReferenceBase functionReferenceBase = (FunctionReferenceBase) obj;
            // getOwnerInfo() builds fresh owner info for each side, so the owner comparison relies
            // on ClassHolder equality rather than on identity.
            return this.name.equals(functionReferenceBase.name) && this.signature.equals(functionReferenceBase.signature) && this.flags == functionReferenceBase.flags && this.arity == functionReferenceBase.arity && Checks.areEqual(this.receiver, functionReferenceBase.receiver) && getOwnerInfo().equals(functionReferenceBase.getOwnerInfo());
        } else if (!(obj instanceof FunctionReferenceBase)) {
            return false;
        } else {
            ReflectedCallable reflection = this.cachedReflection;
            if (reflection == null) {
                reflection = computeReflection();
                this.cachedReflection = reflection;
            }
            return obj.equals(reflection);
        }
    }

    @Override
    public final int hashCode() {
        getOwnerInfo();
        // Uses the signature, name and owner info, all of which equals also compares, so equal
        // references get equal hashes.
        return this.signature.hashCode() + StringUtil.hashStep(this.name, getOwnerInfo().hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        ReflectedCallable reflection = this.cachedReflection;
        if (reflection == null) {
            reflection = computeReflection();
            this.cachedReflection = reflection;
        }
        // computeReflection returns this, so this branch is not taken and the text below is
        // returned.
        if (reflection != this) {
            return reflection.toString();
        }
        String str = this.name;
        // A name of <init> marks a constructor. Any other name, for example run, is passed to
        // Concat.join together with the function prefix and the note.
        if ("<init>".equals(str)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return Concat.join("function ", str, " (Kotlin reflection is not available)");
    }

    public FunctionReferenceBase(int i, Object obj, Class cls, String str, String str2, int i2) {
        // Bit 0 of the last argument sets isTopLevel: 1 or 3 gives true, 0 or 2 gives false.
        super(obj, cls, str, str2, (i2 & 1) == 1);
        this.arity = i;
        this.flags = 0;
    }
}
