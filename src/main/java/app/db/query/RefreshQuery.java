/*
 * Reloads a stored object's column values from the database by its id and writes them back into
 * that same instance. create checks that the table has an id field, builds a select-by-id
 * statement, and sets the id as the only argument and every mapped field as a result column.
 * refreshObject then takes the object's id, runs the query, and copies each non-id field from the
 * loaded row into the caller's object. It returns 1 if a row was found and 0 if not.
 */
package app.db.query;

import com.j256.ormlite.field.FieldType;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;

import com.j256.ormlite.support.DatabaseConnection;

import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

public class RefreshQuery extends com.j256.ormlite.stmt.mapped.MappedQueryForFieldEq {

    public RefreshQuery(Dao connectionSource, TableInfo tableInfo, String statement, FieldType[] argFieldTypes, FieldType[] resultFieldTypes) {
        super(connectionSource, tableInfo, statement, argFieldTypes, resultFieldTypes, "refresh");
    }

    public static RefreshQuery create(Dao connectionSource, TableInfo tableInfo) throws SQLException {
        FieldType idField = tableInfo.getIdField();
        // Refresh looks rows up by id, so a table without one is rejected here, before any
        // statement is built.
        if (idField == null) {
            throw new SQLException("Cannot refresh " + tableInfo.getTableName() + " because it doesn't have an id field");
        }
        String statement = buildStatement(connectionSource.getConnectionSource().getDatabaseType(), tableInfo, idField);

        // The id field is the single query argument, while every mapped field is read back from
        // the result.
        return new RefreshQuery(connectionSource, tableInfo, statement, new FieldType[]{tableInfo.getIdField()}, tableInfo.getFieldTypes());
    }

    public int refreshObject(DatabaseConnection databaseResults, Object data, ObjectCache objectCache) throws SQLException {
        Object id = idField.extractJavaFieldValue(data);

        Object result = super.execute(databaseResults, id, null);
        // A null result means no row has this id; data is left untouched and 0 tells the caller
        // nothing was refreshed.
        if (result == null) {
            return 0;
        } else {
            // copy every non-id field value from the freshly loaded row into the given object
            for (FieldType fieldType : resultsFieldTypes) {
                // The id is skipped because it was the lookup key and already matches the value in
                // data.
                if (fieldType != idField) {
                    fieldType.assignField(connectionSource, data, fieldType.extractJavaFieldValue(result),
                            false, objectCache);
                }
            }
            return 1;
        }
    }
}
