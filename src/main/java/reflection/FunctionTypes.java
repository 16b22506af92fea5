/*
 * Checks at run time that an object is a function of a given arity. isFunctionOfArity works out
 * the arity, checkFunctionType throws when it does not match, and throwClassCast builds the
 * ClassCastException.
 */
package reflection;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import functiontype.FunctionMarker;

public abstract class FunctionTypes {
    public static void checkFunctionType(int i, Object obj) {
        // null always passes. For example, a Function2 lambda checked against 1 fails and throws
        // with a message that ends in Function1.
        if (obj != null && !isFunctionOfArity(i, obj)) {
            throwClassCast(obj, "kotlin.jvm.functions.Function" + i);
            throw null;
        }
    }

    public static boolean isFunctionOfArity(int i, Object obj) {
        // Objects that are not FunctionMarker never match.
        if (obj instanceof FunctionMarker) {
            int i2 = -1;
            // ArityFunction is checked first, so its reported arity wins even if the object also
            // implements one of Function0 to Function3. Markers that match none of these get -1.
            if (obj instanceof ArityFunction) {
                i2 = ((ArityFunction) obj).getArity();
            } else if (obj instanceof Function0) {
                i2 = 0;
            } else if (obj instanceof Function1) {
                i2 = 1;
            } else if (obj instanceof Function2) {
                i2 = 2;
            } else if (obj instanceof Function3) {
                i2 = 3;
            }
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    public static void throwClassCast(Object obj, String str) {
        String str2;
        // The message uses the runtime class name, or null, followed by cannot be cast to and the
        // expected type.
        if (obj == null) {
            str2 = "null";
        } else {
            str2 = obj.getClass().getName();
        }
        ClassCastException classCastException = new ClassCastException(str2 + " cannot be cast to " + str);
        // The exception is passed to Checks.sanitizeStackTrace together with this class's name
        // before it is thrown.
        Checks.sanitizeStackTrace(classCastException, FunctionTypes.class.getName());
        throw classCastException;
    }
}
