/*
 * Base for lambdas that carry a fixed arity. toString delegates rendering to
 * LambdaRenderer.renderLambdaToString and passes the result to Checks.checkExpressionNotNull
 * before returning it.
 */
package reflection;

import java.io.Serializable;

public abstract class LambdaBase implements ArityFunction, Serializable {
    public final int arity;

    public LambdaBase(int i) {
        this.arity = i;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Only throws when the factory is null.
        ReflectionSupport.factory.getClass();
        String rendered = LambdaRenderer.renderLambdaToString(this);
        Checks.checkExpressionNotNull(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
