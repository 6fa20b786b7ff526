/*
 * Stand-in for ML Kit's Translator (com.google.mlkit:translate, Google Maven only): translates text
 * between the languages of its options.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;

public interface Translator {

    Task<String> translate(String text);

    /** Releases the translator; this stand-in holds nothing to release. */
    default void close() {
    }
}
