/*
 * Opens the upload queue screen from any given Context by sending an explicit Intent to
 * UploadQueueActivity.
 */
package com.seltanex.soltefen.helper;

import android.content.Context;
import android.content.Intent;

import com.seltanex.soltefen.views.upload.queue.mvp.UploadQueueActivity;

public class IntentHelper {

    public static void startUploadQueueActivity(Context context) {
        Intent intent2Queue = new Intent(context, UploadQueueActivity.class);
        context.startActivity(intent2Queue);
    }
}
