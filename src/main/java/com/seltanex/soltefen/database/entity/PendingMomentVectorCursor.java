/*
 * Writes PendingMomentVector entities into an ObjectBox store and reads back their ids. put reads
 * each string property and gives a null one property id 0, so the store skips it instead of
 * storing it. It then hands the values over in two collect calls, with momentId passed to the
 * second. The id the second call returns is written back into the entity. Factory builds one
 * cursor per transaction, and ID_GETTER reads momentId for getId.
 */
package com.seltanex.soltefen.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for &quot;PendingMomentVector&quot;.
 */
public final class PendingMomentVectorCursor extends Cursor<PendingMomentVector> {
    /**
     * Shared with the entity info, so getId reads the same momentId field that put writes back.
     */
    private final static PendingMomentVector_.PendingMomentVectorIdGetter ID_GETTER = PendingMomentVector_.__ID_GETTER;

    /**
     * Property ids are copied once when the class loads; put uses them to tag each value it hands
     * to the store.
     */
    private final static int __ID_ownerId = PendingMomentVector_.ownerId.id;
    private final static int __ID_babyId = PendingMomentVector_.babyId.id;
    private final static int __ID_service = PendingMomentVector_.service.id;
    private final static int __ID_coverPath = PendingMomentVector_.coverPath.id;
    private final static int __ID_videoPath = PendingMomentVector_.videoPath.id;
    private final static int __ID_retryAt = PendingMomentVector_.retryAt.id;
    private final static int __ID_localPath = PendingMomentVector_.localPath.id;
    private final static int __ID_sourcePath = PendingMomentVector_.sourcePath.id;

    public PendingMomentVectorCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, PendingMomentVector_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PendingMomentVector entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(PendingMomentVector entity) {
        String service = entity.getService();
        // An id of 0 marks the slot as unused, so a null service is left out of the write rather
        // than stored; the other string properties below follow the same pattern.
        int __id13 = service != null ? __ID_service : 0;
        String coverPath = entity.getCoverPath();
        int __id14 = coverPath != null ? __ID_coverPath : 0;
        String videoPath = entity.getVideoPath();
        int __id15 = videoPath != null ? __ID_videoPath : 0;
        String localPath = entity.getLocalPath();
        int __id17 = localPath != null ? __ID_localPath : 0;

        // Properties are written in two chunks; the second one completes the put and returns the ID.
        collect400000(cursor, 0, 1, __id13, service, __id14, coverPath, __id15, videoPath, __id17, localPath);

        String sourcePath = entity.getSourcePath();
        int __id19 = sourcePath != null ? __ID_sourcePath : 0;

        // ownerId, babyId and retryAt are longs with no null case, so they are always written with
        // their real ids; the trailing 0, null and 0 pairs fill unused slots.
        long __assignedId = collect313311(cursor, entity.getMomentId(), 2, __id19, sourcePath, 0, null, 0, null, 0, null, __ID_ownerId, entity.getOwnerId(), __ID_babyId, entity.getBabyId(), __ID_retryAt, entity.getRetryAt(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its record instead of
        // inserting a new one.
        entity.setMomentId(__assignedId);

        return __assignedId;
    }

    /**
     * Exposed through PendingMomentVector_.__CURSOR_FACTORY so the store can create a cursor bound
     * to a given transaction.
     */
    public static final class Factory implements CursorFactory<PendingMomentVector> {
        @Override
        public Cursor<PendingMomentVector> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PendingMomentVectorCursor(tx, cursor, boxStore);
        }
    }
}
