/*
 * Stand-in for ML Kit's TranslateLanguage (com.google.mlkit:translate, Google Maven only): the
 * language codes the app names (BCP-47 language tags, as in ML Kit).
 */
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {

    public static final String ENGLISH = "en";

    private TranslateLanguage() {
    }
}
