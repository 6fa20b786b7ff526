package app.db2;

import java.sql.SQLException;

/**
 * value holds the single argument the action needs, such as an entity, an id or a table name. call
 * receives the connection as a plain Object. V is the type of value, R what call returns.
 *
 * @param <V> type of the argument in {@link #value}
 * @param <R> type of the result of {@link #call}
 */
public abstract class DbAction<V, R> {

    public V value;

    public DbAction() {
    }

    public DbAction(V value) {
        this.value = value;
    }

    public abstract R call(Object c) throws SQLException;
}
