/*
 * Writes AISearchRecord objects into the store and reads their ids, using the property ids held in
 * AISearchRecord_. A put goes out in two native calls: the first sends the four plain string
 * fields, and the second sends the converted moment list, babyId and the optional float ratio,
 * then completes the row and returns its id, which is copied back onto the object. The nested
 * factory is how AISearchRecord_ hands the store a new cursor for a transaction.
 */
package com.seltanex.soltefen.database.entity;

import com.seltanex.soltefen.database.helper.MomentListConverter;
import com.seltanex.soltefen.models.MapMoment;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class AISearchRecordCursor extends Cursor<AISearchRecord> {
    private static final AISearchRecord_.AISearchRecordIdGetter ID_GETTER = AISearchRecord_.__ID_GETTER;

    /**
     * Turns the List<MapMoment> into the String that the resultMoments column holds; one instance
     * serves every put on this cursor.
     */
    private final MomentListConverter resultMomentsConverter = new MomentListConverter();

    private final static int __ID_babyId = AISearchRecord_.babyId.id;
    private final static int __ID_keyWord = AISearchRecord_.keyWord.id;
    private final static int __ID_question = AISearchRecord_.question.id;
    private final static int __ID_questionPic = AISearchRecord_.questionPic.id;
    private final static int __ID_questionPicRatio = AISearchRecord_.questionPicRatio.id;
    private final static int __ID_resultContent = AISearchRecord_.resultContent.id;
    private final static int __ID_resultMoments = AISearchRecord_.resultMoments.id;


    public AISearchRecordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AISearchRecord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AISearchRecord entity) {
        return ID_GETTER.recordIdOf(entity);
    }

    @Override
    public long put(AISearchRecord entity) {
        // A null field gets property id 0, which marks its slot as unused so nothing is written
        // for it; e.g. a record with keyWord null and question "hi" sends id 0 with null for
        // keyWord and id 2 with "hi" for question.
        int __id7 = entity.getKeyWord() != null ? __ID_keyWord : 0;
        int __id9 = entity.getQuestion() != null ? __ID_question : 0;
        int __id10 = entity.getQuestionPic() != null ? __ID_questionPic : 0;
        int __id13 = entity.getResultContent() != null ? __ID_resultContent : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id7, __id7 != 0 ?  entity.getKeyWord() : null,
                __id9, __id9 != 0 ?  entity.getQuestion() : null,
                __id10, __id10 != 0 ?  entity.getQuestionPic() : null,
                __id13, __id13 != 0 ?  entity.getResultContent() : null);

        List<MapMoment> resultMoments = entity.getResultMoments();
        int __id14 = resultMoments != null ? __ID_resultMoments : 0;
        String resultMoments__converted = __id14 != 0 ?  resultMomentsConverter.convertToDatabaseValue(resultMoments) : null;

        Float questionPicRatio = entity.getQuestionPicRatio();
        int __id8 = questionPicRatio != null ? __ID_questionPicRatio : 0;

        // entity.getId() is passed as the key and the id this call returns is stored back on the
        // object; the many zero slots are simply unused positions in the fixed parameter layout of
        // collect313311.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id14, resultMoments__converted, 0, null, 0, null, 0, null,
                __ID_babyId, entity.getBabyId(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __id8, __id8 != 0 ?  questionPicRatio.floatValue() : 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<AISearchRecord> {
        @Override
        public Cursor<AISearchRecord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AISearchRecordCursor(tx, cursor, boxStore);
        }
    }
}
