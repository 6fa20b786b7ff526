/*
 * Looks up fields and methods of a class named by its fully qualified name. Every lookup failure
 * becomes a null or false result rather than an exception.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     * Returns a field declared directly on the named class, at any access level. Inherited fields
     * are not found. The result is null when the class cannot be loaded or has no such field.
     */
    public static Field getField(String className, String fieldName) {
        Field field = null;
        try {
            Class c = Class.forName(className);
            field = c.getDeclaredField(fieldName);
        } catch (Exception e) {
            field = null;
        }

        return field;
    }

    /**
     * Returns a method declared directly on the named class, matched by name and parameter types.
     * It is null when the class or the method is not found.
     */
    public static Method getMethod(String className, String methodName, Class[] args) {
        Method method = null;
        try {
            Class c = Class.forName(className);
            method = c.getDeclaredMethod(methodName, args);
        } catch (Exception e) {
            method = null;
        }

        return method;
    }

    /**
     * Unlike getMethod above, this uses public lookup, so inherited public methods count and
     * non-public ones do not. A null args array means a lookup with no parameters.
     */
    public static boolean hasMethod(String className, String methodName, Class[] args) {
        boolean hasMethod = false;
        try {
            Class c = Class.forName(className);
            Method method = args != null ? c.getMethod(methodName, args) : c.getMethod(methodName);
            if (method != null) {
                hasMethod = true;
            }
        } catch (Exception e) {
            hasMethod = false;
        }

        return hasMethod;
    }
}
