/*
 * Finds a no-argument method declared on exactly the named class, lifts its access check and calls
 * it. Inherited methods are not found, and target may be null for a static method.
 */
package com.telbedor.simkey.base.app_tools;

import java.lang.reflect.Method;

/**
 * Calls a method that is not public, by name.
 */
public class ReflectUtils {
    /**
     * Calls the no-argument method methodName of className on target and returns its result.
     */
    public static Object invoke(String className, Object target, String methodName) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            // Every lookup or invocation failure, including an exception thrown by the method
            // itself, is wrapped in an unchecked exception that names the class and method.
            throw new IllegalStateException(className + "." + methodName, e);
        }
    }
}
