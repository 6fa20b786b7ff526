package com.soltefen.ai.listener;

import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.Set;

import listener.AIPhotoBatch;

/**
 * Lets an {@link AIListener} be SolteFenAI's single scan listener ({@link AIPhotoBatch}): each scan
 * event is passed on to the wrapped listener; a stopped scan arrives as onUserStop.
 */
public class AIListenerBatch implements AIPhotoBatch {
    private final AIListener target;

    public AIListenerBatch(AIListener target) {
        this.target = target;
    }

    /** Wraps the listener; null stays null, so it can clear SolteFenAI's listener. */
    public static AIPhotoBatch of(AIListener target) {
        return target == null ? null : new AIListenerBatch(target);
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onError(int code, String message) {
        target.onError(code, message);
    }

    @Override
    public void onEntitiesChanged(Set<AIFaceEntity> entities) {
        target.onInsertToDB(entities);
    }

    @Override
    public void onFinish(int finish, int effective, int personFace, Set<AIFaceEntity> entities) {
        target.onCompleted(finish, effective, personFace, entities);
    }

    @Override
    public void onProgress(AIFaceEntity entity, boolean isChild, int progress, int finish, int effective, int totalCount) {
        target.onProgress(entity, isChild, progress, finish, effective, totalCount);
    }

    @Override
    public void onStop(int finish, int effective, int personFace, Set<AIFaceEntity> entities) {
        target.onUserStop(finish, effective, personFace, entities);
    }
}
