/*
 * Marker interface that extends ORMLite PreparedStmt without adding members.
 */
package app.db;

public interface FieldArgument extends com.j256.ormlite.stmt.PreparedStmt {
}
