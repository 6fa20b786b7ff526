package app.db2;

import java.sql.SQLException;

/**
 * value holds the single argument the action needs, such as an entity, an id or a table name. call
 * receives the connection as a plain Object.
 */
public abstract class DbAction {

    public Object value;

    public DbAction() {
    }

    public DbAction(Object value) {
        this.value = value;
    }

    public abstract Object call(Object c) throws SQLException;
}
