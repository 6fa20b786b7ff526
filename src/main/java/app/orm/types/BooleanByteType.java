/*
 * Maps a Java Boolean to a single-byte ORMLite column, storing true as 1 and false as 0. A shared
 * INSTANCE avoids creating a new mapper for each field.
 */
package app.orm.types;

import com.j256.ormlite.field.FieldType;

import com.j256.ormlite.field.SqlType;

import com.j256.ormlite.support.DatabaseResults;

public class BooleanByteType extends com.j256.ormlite.field.types.BaseDataType {
    public static final BooleanByteType INSTANCE = new BooleanByteType();

    public BooleanByteType() {
        super(SqlType.BYTE);
    }

    public static BooleanByteType getInstance() {
        return INSTANCE;
    }

    @Override
    public SqlType getSqlType() {
        return SqlType.BYTE;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
        return Byte.valueOf(((Boolean) javaObject).booleanValue() ? (byte) 1 : (byte) 0);
    }

    @Override
    public Object parseDefaultString(FieldType fieldType, String defaultStr) {
        // parseBoolean accepts only "true" in any case, so a default of "TRUE" gives 1 but "1"
        // gives 0.
        return ((byte)(Boolean.parseBoolean(defaultStr) ? (byte) 1 : 0));
    }

    @Override
    public Object resultToSqlArg(FieldType fieldType, DatabaseResults results, int columnPos) throws java.sql.SQLException {
        return results.getByte(columnPos);
    }

    @Override
    public Object sqlArgToJava(FieldType fieldType, Object sqlArg2, int columnPos) {
        // Only a byte of 1 reads as true, so a stored 2 or -1 becomes false.
        return Boolean.valueOf(((byte)sqlArg2) == 1);
    }
}
