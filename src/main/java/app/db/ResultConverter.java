package app.db;

/**
 * Maps the current row of database results to one object.
 */
public interface ResultConverter {
    Object fromResult(com.j256.ormlite.support.DatabaseResults resultSet);
}
