package functions;

import functiontype.FunctionMarker;

/**
 * A function of 1 arguments; FunctionTypes only tests for it.
 */
public interface Function1 extends FunctionMarker {
}
