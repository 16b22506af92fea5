package reflection;

/**
 * Renders a lambda as the function interface it implements, without the package.
 */
public final class LambdaRenderer {
    private LambdaRenderer() {
    }

    public static String renderLambdaToString(LambdaBase lambda) {
        Class[] interfaces = lambda.getClass().getInterfaces();
        String rendered = interfaces.length == 0 ? lambda.getClass().getName() : interfaces[0].getName();
        return rendered.startsWith("functions.") ? rendered.substring("functions.".length()) : rendered;
    }
}
