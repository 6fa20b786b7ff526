/*
 * Stand-in for ML Kit's Translation (com.google.mlkit:translate, Google Maven only). ML Kit's
 * on-device translation is not available in this build: the translators it hands out fail every
 * translate() with an exception, so callers take their no-translation path.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Translation {

    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return text -> Tasks.forException(new UnsupportedOperationException(
                "ML Kit translation (" + options.getSourceLanguage() + " -> "
                        + options.getTargetLanguage() + ") is not available in this build"));
    }
}
