package functions;

import functiontype.FunctionMarker;

/**
 * A function of 3 arguments; FunctionTypes only tests for it.
 */
public interface Function3 extends FunctionMarker {
}
