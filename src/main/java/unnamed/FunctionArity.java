/*
 * Checks by reflection, at run time, that an object can act as a function of a given arity before
 * it is used as one.
 */
package unnamed;

import java.lang.reflect.Method;

public final class FunctionArity {
    /** Returns f when it is null or has a public invoke taking arity arguments; else a ClassCastException. */
    public static Object check(int arity, Object f) {
        if (f == null) {
            return null;
        }
        // getMethods includes inherited public methods, so any public invoke with the right
        // parameter count passes, whatever its parameter types.
        for (Method method : f.getClass().getMethods()) {
            if (method.getName().equals("invoke") && method.getParameterCount() == arity) {
                return f;
            }
        }
        throw new ClassCastException(f + " is not a function of " + arity + " arguments");
    }
}
