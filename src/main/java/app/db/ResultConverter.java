package app.db;

/**
 * Builds one object from the given database results.
 */
public interface ResultConverter {
    Object fromResult(database.DatabaseResults resultSet);
}
