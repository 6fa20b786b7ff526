package app.db;

/**
 * Marker interface that extends ORMLite PreparedStmt without adding members.
 */
public interface RowArgument extends com.j256.ormlite.stmt.PreparedStmt {
}
