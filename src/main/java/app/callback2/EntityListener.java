package app.callback2;

import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.Set;

/**
 * Observer of the AI face scan run by {@code SolteFenAI} (registered with its addObserver). All
 * calls arrive on the main thread: the start, one progress call per processed face, the faces
 * written to the database, and the end of the run (completed or stopped) or an error.
 */
public interface EntityListener {

    void onStart();

    /**
     * One face was processed.
     *
     * @param child          whether it is a child's face
     * @param progress       scan progress
     * @param babyFaceCount  children's faces found so far
     * @param adultFaceCount adults' faces found so far
     * @param fileCount      photos scanned so far
     */
    void onProgress(AIFaceEntity entity, boolean child, int progress, int babyFaceCount,
                    int adultFaceCount, int fileCount);

    /** The faces found so far were written to the database. */
    void onInsertToDB(Set<AIFaceEntity> entities);

    /** The scan ran to its end. */
    void onCompleted(int babyFaceCount, int adultCount, int totalCount, Set<AIFaceEntity> entities);

    /** The scan was stopped before its end; same counts as {@link #onCompleted}. */
    void onStop(int babyFaceCount, int adultFaceCount, int totalFaceCount, Set<AIFaceEntity> entities);

    void onError(int code, String message);
}
