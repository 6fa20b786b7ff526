/*
 * Argument holder whose value is always null. It reports the STRING SQL type and no field type,
 * ignores metadata, and rejects setValue with UnsupportedOperationException.
 */
package app.db;

import com.j256.ormlite.field.SqlType;

/** Argument holder that always holds a null value.
 *
 */
public class NullArgumentHolder implements ArgumentHolder {

	@Override
	public SqlType getSqlType() {
		return SqlType.STRING;
	}

	@Override
	public com.j256.ormlite.field.FieldType getFieldType() {
		return null;
	}

	@Override
	public void setMetaInfo(String columnName, com.j256.ormlite.field.FieldType fieldType) {
		// ignored
	}

	@Override
	public Object getArgumentValue() {
		return null;
	}

    @Override
    public void setValue(Object data) {
        throw new UnsupportedOperationException("Cannot set null on " + this.getClass());
    }
}
