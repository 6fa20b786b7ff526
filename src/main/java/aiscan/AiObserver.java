package aiscan;

import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.Set;

import listener.AIPhotoBatch;

/**
 * A listener of an AI face scan ({@link AIPhotoBatch}) whose callbacks do nothing, so a screen
 * overrides only those it needs. Stored faces and the end of a run are forwarded as the interface
 * describes: {@link #onInsertToDB} to {@link #onEntitiesChanged}, {@link #onCompleted} to
 * {@link #onFinish}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AiObserver implements AIPhotoBatch {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onEntitiesChanged(Set entities) {
    }

    @Override
    public void onFinish(int finish, int effective, int personFace, Set entities) {
    }

    @Override
    public void onProgress(AIFaceEntity entity, boolean isChild, int progress, int finish, int effective, int totalCount) {
    }

    @Override
    public void onStop(int finish, int effective, int personFace, Set entities) {
    }

    @Override
    public void onInsertToDB(Set entities) {
        onEntitiesChanged(new java.util.LinkedHashSet(entities));
    }

    @Override
    public void onCompleted(int babyFaceCount, int adultCount, int totalCount, Set entities) {
        onFinish(babyFaceCount, adultCount, totalCount, new java.util.LinkedHashSet(entities));
    }
}
