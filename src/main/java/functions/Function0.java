package functions;

import functiontype.FunctionMarker;

/**
 * A function of 0 arguments; FunctionTypes only tests for it.
 */
public interface Function0 extends FunctionMarker {
}
