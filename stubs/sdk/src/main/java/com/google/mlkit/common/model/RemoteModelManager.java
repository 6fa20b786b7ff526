/*
 * Stand-in for ML Kit's RemoteModelManager (com.google.mlkit:common, Google Maven only). ML Kit's
 * model store is not available in this build, so no model ever counts as downloaded.
 */
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RemoteModelManager {

    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /** Always completes with false: ML Kit's model store is not part of this build. */
    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(Boolean.FALSE);
    }
}
