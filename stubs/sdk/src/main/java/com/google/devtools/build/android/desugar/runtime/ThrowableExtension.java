/*
 * Stand-in for ThrowableExtension, the helper that Android's desugar tool injects into code built
 * for old Android versions (it is in no published artifact). On this platform Throwable has
 * these methods itself, so the calls pass straight through.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
