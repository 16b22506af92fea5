package functions;

import functiontype.FunctionMarker;

/**
 * A function of two arguments.
 */
public interface Function2 extends FunctionMarker {
    Object invoke(Object first, Object second);
}
