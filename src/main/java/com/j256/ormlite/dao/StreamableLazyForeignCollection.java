/*
 * Exposes a lazily loaded foreign collection as a Java stream or as a spliterator, each built over
 * a fresh closeable iterator taken from the parent collection. When the stream closes, the
 * iterator is passed to f4.a_2.b. If building either wrapper throws, iterator.j() is called and
 * the same error is rethrown.
 */
package com.j256.ormlite.dao;

import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StreamableLazyForeignCollection<T, ID> extends LazyForeignCollection<T, ID> {
    private static final long serialVersionUID = 1288122099601287859L;

    public StreamableLazyForeignCollection(h_2 dao, Object parent, Object parentId, b4.g_2 foreignFieldType, String orderColumn, boolean orderAscending) {
        super(dao, parent, parentId, foreignFieldType, orderColumn, orderAscending);
    }

    @Override
    public Stream<T> stream() {
        CloseableIterator iterator = closeableIterator();
        try {
            // the iterator is closed when the stream is closed
            return (Stream) StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, 0), false).onClose(new Runnable() {
                @Override
                public void run() {
                    f4.a_2.b(iterator);
                }
            });
        } catch (Error | RuntimeException e) {
            iterator.j();
            throw e;
        }
    }

    @Override
    public d spliterator() {
        CloseableIterator iterator = closeableIterator();
        try {
            // Each call takes a new iterator, so two spliterators never share a position.
            return new e(iterator);
        } catch (Error | RuntimeException e) {
            iterator.j();
            throw e;
        }
    }
}
