package app.db;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;

/**
 * Interface for accessing the value of an argument holder.
 *
 */
public interface ArgumentHolder {

	/**
	 * Return sql type of the argument.
	 */
	SqlType getSqlType();

	/**
	 * Return field type of the argument.
	 */
	com.j256.ormlite.field.FieldType getFieldType();

	/**
	 * Sets the column name and field type information.
	 */
	void setMetaInfo(String columnName, com.j256.ormlite.field.FieldType fieldType);

	/**
	 * Returns the value held by this {@link ArgumentHolder}.
	 */
	Object getArgumentValue() throws SQLException;

    /**
     * Stores the value this holder returns; an implementation may refuse, as the null holder does
     * by throwing.
     */
    void setValue(Object data);
}
