package app.callback2;

import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.Set;

/**
 * {@link EntityListener} for callers that only care about some events: every call does nothing
 * unless overridden. A finished scan is also reported as {@link #onScanFinished} and each
 * processed face as {@link #onFaceDetected}, the two calls most observers need.
 */
public class DefaultEntityListener implements EntityListener {

    /** The scan ran to its end; receives the counts and faces of {@link #onCompleted}. */
    public void onScanFinished(int babyFaceCount, int adultCount, int totalCount, Set<AIFaceEntity> entities) {
    }

    /** One face was processed; receives the values of {@link #onProgress}. */
    public void onFaceDetected(AIFaceEntity entity, boolean child, int progress, int babyFaceCount,
                               int adultFaceCount, int fileCount) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(AIFaceEntity entity, boolean child, int progress, int babyFaceCount,
                           int adultFaceCount, int fileCount) {
        onFaceDetected(entity, child, progress, babyFaceCount, adultFaceCount, fileCount);
    }

    @Override
    public void onInsertToDB(Set<AIFaceEntity> entities) {
    }

    @Override
    public void onCompleted(int babyFaceCount, int adultCount, int totalCount, Set<AIFaceEntity> entities) {
        onScanFinished(babyFaceCount, adultCount, totalCount, entities);
    }

    @Override
    public void onStop(int babyFaceCount, int adultFaceCount, int totalFaceCount, Set<AIFaceEntity> entities) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
