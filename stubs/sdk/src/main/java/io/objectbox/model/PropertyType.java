/*
 * Stand-in for ObjectBox's PropertyType (io.objectbox:objectbox-java, generated from its model
 * schema): the property types MyObjectBox names. The values only label the model; the stand-in
 * store reads fields as they are.
 */
package io.objectbox.model;

public final class PropertyType {
    public static final short Bool = 1;
    public static final short Long = 6;
    public static final short Float = 7;
    public static final short String = 9;
    public static final short FloatVector = 28;

    private PropertyType() {
    }
}
