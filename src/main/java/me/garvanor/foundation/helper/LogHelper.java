/*
 * Gives a log tag from a class's simple name and logging entry points whose bodies are empty, so
 * every logging call does nothing and any message string is built and discarded; mDebug is fixed
 * at false.
 */
package me.garvanor.foundation.helper;

public class LogHelper {
    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static final boolean mDebug = false;

    public static void v(String tag, String format, Object... args){
    }

    public static void i(String tag, String message){
    }

    public static void i(String tag, String format, Object... args){
    }

    public static void w(String tag, String format, Object... args){
    }

    public static void d(String tag, String msg){
    }

    public static void d(String tag, String format, Object... args) {
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg){
    }

    public static void e(String tag, String format, Object... args) {
    }

    public static void e(String tag, String msg, Throwable tr){
    }
}
