/*
 * Wraps java.lang.reflect lookups so that callers get null or false instead of checked exceptions.
 * It loads classes by name, creates instances with a constructor chosen by argument count, calls
 * methods found by name alone, and sets int fields searched up the class hierarchy. Errors are
 * printed as stack traces and swallowed, and members are made accessible before use.
 */
package com.seltanex.soltefen.helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectionUtils {

    public static Class loadClass(String name) {
        Class clazz = null;
        try {
            // On ClassNotFoundException the method returns null, so callers must check the result.
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static Object newInstance(Class clazz, Object... args) {
        if (clazz != null) {
            Constructor[] constructors = clazz.getDeclaredConstructors();
            // A null varargs array counts as zero arguments, so only a no-parameter constructor
            // matches it.
            int count = args == null? 0 : args.length;
            Constructor constructor = null;
            // falls back to the last declared constructor when none has a matching parameter count
            for (Constructor con : constructors) {
                constructor = con;
                // Only the parameter count is compared, not the types: with constructors (int) and
                // (String) and one argument, whichever comes first in the array is used.
                if (con.getGenericParameterTypes().length == count) {
                    break;
                }
            }

            if (constructor != null) {
                constructor.setAccessible(true);
                try {
                    return constructor.newInstance(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Object invokeMethod(Object object, Class clazz, String method, Object... args) {
        if (clazz != null && method != null) {
            for (Method m :clazz.getDeclaredMethods()) {
                // Matches by name only, so among overloads the first one found is invoked; if that
                // invoke fails, the method returns null without trying the others.
                if (method.equals(m.getName())) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(object, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static boolean setIntField(Object obj, String fieldName, int value) {
        if(obj == null)
            return false;

        boolean result = true;
        Class cla = obj.getClass();
        Field field = null;
        // Checks the runtime class first and then each superclass, so a field declared in a parent
        // class is also found.
        while (cla!=null&&field==null) {

            try {
                field = cla.getDeclaredField(fieldName);
            }
            catch (NoSuchFieldException e) {
                cla =  cla.getSuperclass();
            }
        }
        if(field == null)
            return false;

        try {
            field.setAccessible(true);
            // If the field can't accept an int value, the exception is caught and false is
            // returned.
            field.setInt(obj, value);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }


        return result;
    }
}
