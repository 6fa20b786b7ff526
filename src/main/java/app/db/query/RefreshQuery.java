package app.db.query;

import field.FieldType;

import com.j256.ormlite.dao.h_2;
import com.j256.ormlite.dao.l_2;

import database.DatabaseConnection;

import table.TableConfig;

import java.sql.SQLException;

public class RefreshQuery extends StatementBase {

    public RefreshQuery(h_2 connectionSource, TableConfig tableInfo, String statement, FieldType[] argFieldTypes, FieldType[] resultFieldTypes) {
        super(connectionSource, tableInfo, statement, argFieldTypes, resultFieldTypes, "refresh");
    }

    public static RefreshQuery create(h_2 connectionSource, TableConfig tableInfo) throws SQLException {
        FieldType idField = tableInfo.getIdField();
        if (idField == null) {
            throw new SQLException("Cannot refresh " + tableInfo.getTableName() + " because it doesn't have an id field");
        }
        // The id field is the single argument type, so a table without one is rejected above.
        String statement = StatementBase.buildStatement(connectionSource.f().A(), tableInfo, idField);

        return new RefreshQuery(connectionSource, tableInfo, statement, new FieldType[]{tableInfo.getIdField()}, tableInfo.getFieldTypes());
    }

    public int refreshObject(DatabaseConnection databaseResults, Object data, l_2 objectCache) {
        Object id = idField.extractValue(data);

        // Returns 0 and leaves data untouched when no row matches the id; returns 1 after copying.
        Object result = super.queryForId(databaseResults, id, null);
        if (result == null) {
            return 0;
        } else {
            // copy every non-id field value from the freshly loaded row into the given object
            for (FieldType fieldType : resultFieldTypes) {
                // The id is skipped because it is the lookup key and already matches.
                if (fieldType != idField) {
                    fieldType.assignField(connectionSource, data, fieldType.extractValue(result),
                            false, objectCache);
                }
            }
            return 1;
        }
    }
}
