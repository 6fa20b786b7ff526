/*
 * Stand-in for ObjectBox's Cursor (io.objectbox:objectbox-java), the base of the generated
 * *Cursor classes. In the library, put(entity) hands the entity's values to native collect*
 * methods that write the row. The stand-in Box keeps objects as they are and never opens a cursor,
 * so the collect methods here are no-ops that answer the key they are given.
 */
package io.objectbox;

import java.io.Closeable;

public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    @Override
    public void close() {
    }

    protected static long collect400000(long cursor, long keyId, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return keyId;
    }

    protected static long collect313311(long cursor, long keyId, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return keyId;
    }

    protected static long collect004000(long cursor, long keyId, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return keyId;
    }

    protected static long collectFloatArray(long cursor, long keyId, int flags, int id, float[] value) {
        return keyId;
    }
}
