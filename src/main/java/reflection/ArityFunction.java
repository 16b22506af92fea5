/*
 * Function marker that reports how many parameters the function takes; FunctionTypes reads it to
 * check arity.
 */
package reflection;

import functiontype.FunctionMarker;

public interface ArityFunction extends FunctionMarker {
    int getArity();
}
