/*
 * Mutable holder pairing an activity result code with its returned Intent.
 */
package app.model;

import android.content.Intent;

public class ActivityResultData {
    public Intent data;
    public int resultCode;
}
