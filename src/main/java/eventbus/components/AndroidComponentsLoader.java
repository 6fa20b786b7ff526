/*
 * Checks at runtime whether Android components are present and builds them by reflection. Each
 * method turns lookup or construction failures into false or null instead of throwing, so callers
 * can test for Android without a hard dependency on it.
 */
package eventbus.components;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidComponentsLoader {

    // Reading a static field forces the implementation class to load.
    public static boolean hasAndroidComponents() {
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Loading by name throws ClassNotFoundException or NoClassDefFoundError when the class
            // is absent or cannot be linked, and both map to false.
            Class.forName(AndroidComponentsImpl.class.getName());
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

    public static EventBusComponents loadAndroidComponents() {
        try {
            Class<?> classOfAndroidComponents = AndroidComponentsImpl.class;
            Class.forName(AndroidComponentsImpl.class.getName());
            // Requires a public no-argument constructor. Any failure, including the cast to
            // EventBusComponents, is caught as a Throwable and yields null.
            EventBusComponents androidComponents = (EventBusComponents) classOfAndroidComponents.getConstructor().newInstance();
            return androidComponents;
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            // The static getMainLooper is invoked by reflection with a null receiver. A non-null
            // result means a main looper exists.
            Object mainLooper = looperClass.getDeclaredMethod("getMainLooper").invoke(null);
            return mainLooper != null;
        } catch (ClassNotFoundException e) {
            // Not an Android version
            return false;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

}
