/*
 * Writes MomentVector objects to the store in two native calls: the float array first, then the
 * long-sized fields, with the second call completing the row. The key is momentId, not the id
 * field, so put passes getMomentId() as the key and writes the returned id back into momentId.
 */
package com.seltanex.soltefen.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MomentVectorCursor extends Cursor<MomentVector> {
    private static final MomentVector_.MomentVectorIdGetter ID_GETTER = MomentVector_.__ID_GETTER;

    private final static int __ID_id = MomentVector_.id.id;
    private final static int __ID_babyId = MomentVector_.babyId.id;
    private final static int __ID_reported = MomentVector_.reported.id;
    private final static int __ID_vector_int8 = MomentVector_.vector_int8.id;


    public MomentVectorCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MomentVector_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MomentVector entity) {
        return ID_GETTER.momentIdOf(entity);
    }

    @Override
    public long put(MomentVector entity) {
        int __id4 = entity.getVector_int8() != null ? __ID_vector_int8 : 0;

        collectFloatArray(cursor, 0, PUT_FLAG_FIRST,
                __id4, __id4 != 0 ?entity.getVector_int8() : null);

        // collect004000 has only long slots, so reported goes in as 1 or 0; the fourth slot is
        // left at id 0 and unused.
        long __assignedId = collect004000(cursor, entity.getMomentId(), PUT_FLAG_COMPLETE,
                __ID_id, entity.getId(), __ID_babyId, entity.getBabyId(), __ID_reported, entity.getReported() ? 1 : 0, 0, 0);
        entity.setMomentId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<MomentVector> {
        @Override
        public Cursor<MomentVector> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MomentVectorCursor(tx, cursor, boxStore);
        }
    }
}
