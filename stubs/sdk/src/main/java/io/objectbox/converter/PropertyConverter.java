/*
 * Stand-in for ObjectBox's PropertyConverter (io.objectbox:objectbox-java): turns a field's value
 * into the value stored and back. Implemented by the app's MomentListConverter.
 */
package io.objectbox.converter;

public interface PropertyConverter<P, D> {
    P convertToEntityProperty(D databaseValue);

    D convertToDatabaseValue(P entityProperty);
}
