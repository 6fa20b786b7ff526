/*
 * Stand-in for ObjectBox's CursorFactory (io.objectbox:objectbox-java), which the generated
 * *Cursor.Factory classes implement. The stand-in store never opens cursors, so nothing calls it.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
